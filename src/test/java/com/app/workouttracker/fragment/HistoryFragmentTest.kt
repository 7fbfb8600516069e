/*
 * Robolectric tests of the home screen's History tab on the tall PHONE screen, with workouts
 * stored through putWorkout at second-based timestamps. The first test checks today's workout with
 * its goal count and set text, that the calendar offers no future days, and that picking a day
 * lists that day's workout. The second test leaves the tab so its fragment is dropped, then comes
 * back. It checks that goals are not counted twice and that the shared view model's loaded sets
 * are not converted again.
 */
package com.app.workouttracker.fragment

import com.app.workouttracker.openHome
import com.app.workouttracker.signIn
import android.widget.CalendarView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.util.Calendar

@Config(qualifiers = PHONE)
class HistoryFragmentTest : AppTestCase() {

    @Test
    fun calendarShowsTodaysAndAChosenDaysWorkoutsWithGoals() {
        val home = openHome("ann@x.y")
        // Workout times are stored in seconds, so milliseconds are divided by 1000.
        val now = System.currentTimeMillis() / 1000
        val twoDaysAgo = Calendar.getInstance().apply { add(Calendar.DATE, -2); set(Calendar.HOUR_OF_DAY, 10) }
        putWorkout("s1", twoDaysAgo.timeInMillis / 1000, "Old Day", 1, "Bench Press", 1, set("1", "40.0", 8))
        // The expected 3 Goals come from comparing against the 40 × 8 set two days earlier. 50 ×
        // 10 beats the weight (50 > 40), the reps (10 > 8) and the volume (500 > 320), while 45 ×
        // 6 = 270 beats none of them.
        putWorkout("s2", now - 60, "Chest Day", 1, "Bench Press", 1, set("1", "50.0", 10), set("2", "45.0", 6))
        home.binding.imageViewHomeHistory.performClick()
        val history = home.tab<HistoryFragment>()
        waitFor("today's workout") { history.binding.recyclerViewHistory.rows() == 1 }
        settle()
        val screen = texts(history.binding.root)
        // " 2 x Bench Press" keeps the leading space the row shows. If a text is missing, the
        // message prints everything on screen.
        assertTrue(screen.toString(), screen.containsAll(listOf("Today", "Chest Day", "3 Goals", " 2 x Bench Press", "50.00 kg x 10")))

        val calendar = history.binding.historyCalender.getChildAt(0) as CalendarView
        // A maxDate below now plus 86,400,000 ms means no later day can be picked.
        assertTrue("no future days", calendar.maxDate < System.currentTimeMillis() + 86_400_000)
        history.binding.historyCalender.pickDay(twoDaysAgo)
        settle()
        // After the pick, the list holds only that day's workout.
        assertEquals(1, history.binding.recyclerViewHistory.rows())
        assertTrue(texts(history.binding.root).contains("Old Day"))
    }

    @Test
    fun comingBackToHistoryCountsGoalsOnceAndLeavesLoadedSetsInTheUsersUnits() {
        signIn("ann@x.y")
        // Units are stored before Home opens, so the first load already converts into pounds and
        // miles.
        preference.writeString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.LBS)
        preference.writeString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.MILE)
        putWorkout("s1", System.currentTimeMillis() / 1000 - 60, "Chest Day", 1, "Bench Press", 1, WorkoutExerciseSet("1", 1, "50.0", 10, "5.0", 0))
        val home = openHome()
        (home.binding.viewPagerHome.getChildAt(0) as RecyclerView).setItemViewCacheSize(0) // a page left is dropped at once
        // The pager cache is set to zero just above, so leaving the tab drops the fragment. The
        // model is scoped to the activity, so it outlives the fragment and keeps the list it
        // loaded.
        val model = ViewModelProvider(home)[AppViewModel::class.java]
        home.binding.imageViewHomeHistory.performClick()
        val first = home.tab<HistoryFragment>()
        waitFor("goals") { settle(); texts(first.binding.root).contains("3 Goals") }
        // This value is kept to compare by identity after the return, and to read its set at the
        // end.
        val loaded = model.workoutExerciseListForHistory.value!!
        // This is the session object shown the first time; its goal count is checked again after
        // the return.
        val session = first.sessionList.single()

        home.binding.imageViewHomeSetting.performClick()
        waitFor("history dropped") { settle(); !first.isAdded }
        // Leaving must remove the fragment's observer; otherwise the returning fragment would add
        // a second one.
        assertFalse(model.workoutExerciseListForHistory.hasObservers())
        home.binding.imageViewHomeHistory.performClick()
        val history = home.tab<HistoryFragment>()
        // A new list instance in the model shows that the data was fetched again rather than
        // reused.
        waitFor("reloaded") { settle(); model.workoutExerciseListForHistory.value !== loaded && history.binding.recyclerViewHistory.rows() == 1 }
        settle()
        assertTrue(texts(history.binding.root).toString(), texts(history.binding.root).contains("3 Goals"))
        // The count must be 3, not 6, so recounting on return replaces the first count instead of
        // adding to it.
        assertEquals(3, session.sessionGoalCount) // the loaded session, counted again on coming back
        val set = loaded.single().workoutExerciseSessionList!!.single().workoutExerciseSessionSets!!.single()
        // Each value of the first load has been converted once. A second pass on return would have
        // applied toLBS and toMILE to values already converted.
        assertEquals(listOf(50.0.toLBS.toString(), 5.0.toMILE.toString()), listOf(set.workoutExerciseSetWeight, set.workoutExerciseSetDistance))
    }
}
