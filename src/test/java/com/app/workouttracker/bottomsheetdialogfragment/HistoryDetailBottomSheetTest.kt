/*
 * Tests the detail sheet for one past workout, opened from Home's history list. Setup stores
 * yesterday's and today's Bench Press workouts and opens today's. The tests check what the sheet
 * lists, and that deleting today's workout through the option menu removes it from the server and
 * restores yesterday's sets as the previous ones.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.dialogfragment.OptionMenuDialog
import com.app.workouttracker.fragment.PHONE
import com.app.workouttracker.confirmAlert
import com.app.workouttracker.fragment.openTodaysDetail
import com.app.workouttracker.fragment.putWorkout
import com.app.workouttracker.room
import com.app.workouttracker.fragment.rows
import com.app.workouttracker.serverValue
import com.app.workouttracker.fragment.set
import com.app.workouttracker.fragment.settle
import com.app.workouttracker.signIn
import com.app.workouttracker.fragment.signedInUid
import com.app.workouttracker.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = PHONE)
class HistoryDetailBottomSheetTest : AppTestCase() {

    /** Two Bench Press workouts (yesterday's and today's), Home open on History, today's detail open. */
    private fun openTodaysDetail(): Pair<HomeActivity, HistoryDetailBottomSheet> {
        signIn("ann@x.y")
        val now = System.currentTimeMillis() / 1000
        putWorkout("s1", now - 86_400, "Old Day", 1, "Bench Press", 1, set("1", "40.0", 8))
        putWorkout("s2", now - 60, "Chest Day", 1, "Bench Press", 1, set("1", "50.0", 10), set("2", "45.0", 6))
        // The named argument picks the imported helper rather than this parameterless member.
        return openTodaysDetail(exercises = 1).also { settle() }
    }

    private fun HistoryDetailBottomSheet.menu(item: Int) {
        binding.imageViewOptionHistoryDetail.performClick()
        idle()
        val menu = childFragmentManager.findFragmentByTag("HistoryDetailMenuDialog") as OptionMenuDialog
        (if (item == 1) menu.binding.textViewOptionMenu1 else menu.binding.textViewOptionMenu2).performClick()
        idle()
    }

    @Test
    fun rowOpensTheWorkoutsDetailWithSetsAndGoals() {
        val (_, detail) = openTodaysDetail()
        // shown is passed as the message, so a failure prints every text on the sheet.
        val shown = texts(detail.binding.root)
        assertTrue(shown.toString(), shown.containsAll(listOf("Chest Day", "30m", "100.00 kg", "3 Goals", "Bench Press", "50.00 kg x 10")))
    }

    @Test
    fun deleteRemovesTheWorkoutAndBringsBackThePreviousSets() {
        val (_, detail) = openTodaysDetail()
        // While today's workout exists, its 50.0 set is the previous set.
        assertEquals("50.0", room { getExercisePreviousSet() }.first().exerciseSetWeight)
        detail.menu(1)
        confirmAlert()
        waitFor("workout deleted") { serverValue("${Constant.SessionList}/$signedInUid/s2") == null }
        assertNull(serverValue("${Constant.WorkoutExerciseList}/$signedInUid/1/${Constant.workoutExerciseSessionList}/s2"))
        // Only s2 goes; yesterday's s1 stays, and its 40.0 set becomes the previous one again.
        assertTrue(serverValue("${Constant.SessionList}/$signedInUid/s1") != null)
        waitFor("previous sets") { room { getExercisePreviousSet() }.map { it.exerciseSetWeight } == listOf("40.0") }
    }
}
