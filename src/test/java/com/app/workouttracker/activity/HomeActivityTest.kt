/*
 * Robolectric tests of HomeActivity for a signed-in user. They cover the first launch copying
 * server lists into the Room cache behind a progress dialog, when that cache is refreshed, and
 * what it keeps of the user's workouts. They also cover the offline case, ad and review failures
 * seen through the log, the notification permission request, and a destroyed Home no longer taking
 * server updates. Room is read through room, which runs each query off the main thread.
 */
package com.app.workouttracker.activity

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.finishedWorkout
import com.app.workouttracker.model.Folder
import com.app.workouttracker.model.Template
import com.app.workouttracker.openHome
import com.app.workouttracker.progressShowing
import com.app.workouttracker.room
import com.app.workouttracker.set
import com.app.workouttracker.signIn
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.TimeUnit

class HomeActivityTest : AppTestCase() {

    /**
     * True when any log line of the tag starts with start. Ad and review failures are checked this
     * way because they show only in the log.
     */
    private fun logged(tag: String, start: String) = ShadowLog.getLogsForTag(tag).any { it.msg.startsWith(start) }

    /**
     * Takes the last showing AlertDialog whose texts include the rating message, so no other alert
     * is mistaken for the prompt.
     */
    private fun ratingDialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(string(R.string.rating_message)) }

    @Test
    fun signedInLaunchCachesServerListsThenBottomButtonsSwitchTabs() {
        signIn()
        val home = launch(HomeActivity::class.java)
        assertTrue("progress while the cache fills", progressShowing(home))
        waitFor("home tabs") { home.binding.viewPagerHome.adapter != null }
        assertFalse(progressShowing(home))

        // Passes when the two exercise lookups return two rows between them, for example one each:
        // 1 + 1 + 6 = 8.
        assertEquals(8, room { getExercise(1).size + getExercise(8).size + 6 })
        assertEquals(listOf("Chest Day", "Strong Arms", "Leg Day", "Cardio"), room { getCollections() }.sortedBy { it.collectionOrderId }.map { it.collectionName })
        // A non-empty insert time marks the cache as filled; the refresh test below writes this
        // value by hand.
        assertTrue(preference.readString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, "").isNotEmpty())

        val b = home.binding
        val buttons = listOf(b.imageViewHomeExercise, b.imageViewHomeHistory, b.imageViewHomeWorkout, b.imageViewHomeProfile, b.imageViewHomeSetting)
        assertTrue(b.imageViewHomeExercise.isSelected)
        // Goes from the last page down, so each tap moves the pager off the page before it. Each
        // step also checks that only the tapped button is selected.
        for (page in listOf(4, 3, 2, 1, 0)) {
            buttons[page].performClick()
            idle()
            assertEquals(page, b.viewPagerHome.currentItem)
            assertEquals(listOf(page), buttons.indices.filter { buttons[it].isSelected })
        }
    }

    @Test
    fun cacheIsRefreshedOnlyWhenOlderThanConfiguredDays() {
        signIn()
        val day = TimeUnit.DAYS.toMillis(1)
        // Six days old counts as fresh: the tabs come straight from the cache with no progress
        // dialog, and the stored time is left as written.
        val sixDaysAgo = (System.currentTimeMillis() - 6 * day).toString()
        preference.writeString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, sixDaysAgo)
        val fresh = launch(HomeActivity::class.java)
        assertFalse(progressShowing(fresh))
        assertTrue("tabs at once from the cache", fresh.binding.viewPagerHome.adapter != null)
        idle()
        assertEquals(sixDaysAgo, preference.readString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, ""))

        // Seven days old triggers a refresh, which writes a new time and refills the four
        // collections.
        val sevenDaysAgo = (System.currentTimeMillis() - 7 * day).toString()
        preference.writeString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, sevenDaysAgo)
        launch(HomeActivity::class.java)
        waitFor("refreshed") { preference.readString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, "") != sevenDaysAgo }
        assertEquals(4, room { getCollections().size })
    }

    @Test
    fun cacheKeepsSessionCountAndNewestSetsOfTheUsersWorkouts() {
        signIn()
        val now = System.currentTimeMillis()
        finishedWorkout(1, "Bench Press", 1, "s1", "Monday", now - 2 * 86_400_000, listOf(set("40.0", 10)))
        finishedWorkout(1, "Bench Press", 1, "s2", "Friday", now - 86_400_000, listOf(set("50.0", 8), set("55.0", 6)))
        openHome()
        waitFor("previous sets") { room { getExercisePreviousSet().size } == 2 }
        // Bench Press (id 1) counts both sessions; exercise 2 was never done and counts none.
        assertEquals(2L, room { getExercise(1).first().exerciseSessions })
        assertEquals(0L, room { getExercise(2).first().exerciseSessions })
        // Only the newest session's sets are kept as previous sets: Friday's 50 × 8 and 55 × 6,
        // not Monday's 40 × 10.
        assertEquals(listOf("50.0" to 8L, "55.0" to 6L), room { getExercisePreviousSet() }.sortedBy { it.exerciseSetOrderId }.map { it.exerciseSetWeight to it.exerciseSetReps })
    }

    @Test
    fun offlineRefreshShowsNoInternetAndNoTabs() {
        signIn()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the launch shows the no-internet alert instead of filling the
        // cache, so no pager adapter is set and no insert time is stored.
        shadowOf(cm).setDefaultNetworkActive(false)
        val home = launch(HomeActivity::class.java)
        idle()
        assertTrue(texts(latestDialog()!!.window!!.decorView).contains(string(R.string.no_internet_connection)))
        assertNull(home.binding.viewPagerHome.adapter)
        assertEquals("", preference.readString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, ""))
    }

    @Test
    fun configDefaultsApplyAdsFindNoFillAndReviewTakesItsFailureBranch() {
        ShadowLog.stream = null
        signIn()
        preference.writeInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0) // not rated yet
        val home = openHome()
        assertEquals(1, preference.readInt(Constant.SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON, 0))
        assertEquals(1, preference.readInt(Constant.SHAREDPREFERENCE_CONFIG_VIDEO_PREVIEW_ON, 0))
        // The banner request fails with no fill, yet the banner view stays visible.
        assertTrue(logged("advt", "bannerAd failed No fill"))
        assertEquals(View.VISIBLE, home.binding.bannerAdHome.visibility)

        // After three taps, the log shows an interstitial request failing with no fill, the pager
        // is on page 1, and the rating prompt is showing.
        repeat(3) { home.binding.imageViewHomeHistory.performClick() }
        idle()
        assertTrue("2nd History tap asks for an interstitial", logged("advt", "interstitial error No fill"))
        assertEquals(1, home.binding.viewPagerHome.currentItem)
        val rating = ratingDialog()!!
        // Declining does not end the prompting: a new prompt appears once the clock has moved 30 s
        // on.
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // idleFor advances the main looper's clock, which runs the delayed post that shows the
        // prompt again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        val delayed = ratingDialog()!!
        assertTrue("rating prompt 30 s after launch", delayed !== rating)
        delayed.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("review failure") { logged("res", "inAppReview fail") }
        // The review fails in the test environment, so the prompt stays unrated (0) and Home stays
        // open.
        assertEquals(0, preference.readInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0))
        assertFalse(home.isFinishing)
    }

    @Test
    fun homeAsksForTheNotificationPermission() {
        // There is no sign-in first, so openHome signs in as a guest.
        val home = openHome()
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), shadowOf(home).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun closedHomeStopsListeningToFoldersTemplatesAndSessions() {
        signIn()
        // The controller is kept so Home can later be driven through pause, stop and destroy.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        waitFor("home tabs") { home.binding.viewPagerHome.adapter != null }
        home.binding.imageViewHomeHistory.performClick(); idle()
        home.binding.imageViewHomeWorkout.performClick(); idle()
        val model = ViewModelProvider(home)[AppViewModel::class.java]
        val lists = listOf(model.listenFolderList, model.listenUserTemplateList, model.listenSessionList)
        waitFor("listened lists") { lists.all { it.value != null } }
        // Snapshots the current values so their identity can be compared after the writes.
        val before = lists.map { it.value }
        controller.pause().stop().destroy()

        val uid = Firebase.auth.currentUser!!.uid
        // One write goes to each listened path (folder, template and session) after Home is
        // destroyed.
        Firebase.database.getReference(Constant.FolderList).child(uid).child("f1").setValue(Folder("f1", "Legs", 1))
        Firebase.database.getReference(Constant.UserTemplateList).child(uid).child("t1").setValue(Template("t1", "Push Day", "", "1", 1))
        finishedWorkout(1, "Bench Press", 1, "s1", "Morning", System.currentTimeMillis(), listOf(set("40.0", 10)))
        idle()
        // Identical references (===) mean no listener delivered a new value after destroy.
        assertTrue(lists.indices.all { lists[it].value === before[it] })
    }
}
