/*
 * Tests open the profile tab on the home screen and check its header texts, its weekly workout
 * chart, and that it drops its observers when the pager removes it. Workouts are written to the
 * server with putWorkout before home opens. The chart is read from the chart view's model once
 * that model has 8 categories.
 */
package com.app.workouttracker.fragment

import com.app.workouttracker.openHome
import com.app.workouttracker.signIn
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.model.User
import com.app.workouttracker.util.Constant
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = PHONE)
class ProfileFragmentTest : AppTestCase() {

    @Test
    fun profileShowsNameInitialsEmailAndWorkoutsPerWeek() {
        signIn("ann@x.y")
        val now = System.currentTimeMillis() / 1000
        // Timestamps are in seconds: s1 is 8 days old, while s2 and s3 are one and two minutes
        // old.
        putWorkout("s1", now - 8 * 86_400, "Legs", 3, "Leg Press", 3, set("1", "80.0", 10))
        putWorkout("s2", now - 60, "Chest Day", 1, "Bench Press", 1, set("1", "50.0", 10))
        putWorkout("s3", now - 120, "Arms", 2, "Dumbbell Curl", 2, set("1", "10.0", 10))
        val home = openHome()
        home.binding.imageViewHomeProfile.performClick()
        val profile = home.tab<ProfileFragment>()
        // Waiting for 8 categories means the chart was built from loaded data rather than an empty
        // model.
        waitFor("chart") { profile.binding.chartProfileWorkouts.chartModel?.categories?.size == 8 }
        assertTrue(texts(profile.binding.root).containsAll(listOf("AL", "Ann Lee", "ann@x.y")))
        val workouts = profile.binding.chartProfileWorkouts.chartModel!!.series!!.single() as AASeriesElement
        assertEquals("Workouts", workouts.name)
        // The two recent workouts give 2.0 in the last bucket and the 8-day-old one gives 1.0 in
        // the bucket before it; all earlier buckets stay 0.
        assertEquals(listOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 2.0), workouts.data!!.toList())
    }

    @Test
    fun aGuestSeesNoEmailAndAMissingNameComesFromTheUserRecord() {
        signIn()
        // A guest record holds only a name. The stored name is cleared, so the fragment has to
        // read it from the user record.
        Firebase.database.getReference(Constant.UserList).child(signedInUid).setValue(User(signedInUid, "Guest User"))
        preference.writeString(Constant.SHAREDPREFERENCE_USER_NAME, "")
        val home = openHome()
        home.binding.imageViewHomeProfile.performClick()
        val profile = home.tab<ProfileFragment>()
        waitFor("name") { profile.binding.textViewProfileUserName.text.toString() == "Guest User" }
        // The initials are the first letters of the two words of the name.
        assertEquals("GU", profile.binding.textViewProfileUserNameFirst.text.toString())
        // A guest has no email, so the email line is removed from the layout.
        assertEquals(View.GONE, profile.binding.textViewProfileUserEmail.visibility)
        // The name read from the server is also written back into preferences.
        assertEquals("Guest User", preference.readString(Constant.SHAREDPREFERENCE_USER_NAME, ""))
    }

    @Test
    fun leavingTheTabTakesItsObserversAlong() {
        val home = openHome("ann@x.y")
        (home.binding.viewPagerHome.getChildAt(0) as RecyclerView).setItemViewCacheSize(0) // a page left is dropped at once
        home.binding.imageViewHomeProfile.performClick()
        val profile = home.tab<ProfileFragment>()
        waitFor("chart") { profile.binding.chartProfileWorkouts.chartModel != null }
        home.binding.imageViewHomeExercise.performClick()
        // settle() in the poll lets the pager drop the uncached page.
        waitFor("profile dropped") { settle(); !profile.isAdded }
        val model = ViewModelProvider(home)[AppViewModel::class.java]
        // Neither the user nor the start-weekday LiveData may keep an observer after the profile
        // fragment is gone.
        assertFalse(model.user.hasObservers() || model.startWeekday.hasObservers())
    }
}
