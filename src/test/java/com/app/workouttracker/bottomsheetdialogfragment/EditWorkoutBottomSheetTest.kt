/*
 * Tests the sheet that edits a past workout, reached from today's history detail through its
 * option menu. A shared setup stores a two-exercise workout and opens the editor. The tests then
 * rename the workout, toggle set ticks and tap finish, and check what the server holds afterwards
 * and which messages the sheet shows when finish is refused.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.dialogfragment.OptionMenuDialog
import com.app.workouttracker.fragment.PHONE
import com.app.workouttracker.fragment.addToWorkout
import com.app.workouttracker.fragment.openTodaysDetail
import com.app.workouttracker.fragment.putWorkout
import com.app.workouttracker.fragment.rows
import com.app.workouttracker.serverValue
import com.app.workouttracker.fragment.set
import com.app.workouttracker.fragment.settle
import com.app.workouttracker.signIn
import com.app.workouttracker.fragment.signedInUid
import com.app.workouttracker.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = PHONE)
class EditWorkoutBottomSheetTest : AppTestCase() {

    /** Today's workout of Bench Press and Push Up, opened for editing from its detail. */
    private fun editTodaysWorkout(): Pair<HistoryDetailBottomSheet, EditWorkoutBottomSheet> {
        signIn("ann@x.y")
        // Timestamps are in seconds, and starting a minute ago puts the workout in today's
        // history. The 1 and 6 given here reappear below as exercise keys in the workout-exercise
        // list.
        putWorkout("s2", System.currentTimeMillis() / 1000 - 60, "Chest Day", 1, "Bench Press", 1, set("1", "50.0", 10))
        addToWorkout("s2", 6, "Push Up", 6, set("1", "0.0", 20))
        val (_, detail) = openTodaysDetail(exercises = 2)
        detail.binding.imageViewOptionHistoryDetail.performClick()
        idle()
        (detail.childFragmentManager.findFragmentByTag("HistoryDetailMenuDialog") as OptionMenuDialog).binding.textViewOptionMenu2.performClick()
        waitFor("edit sheet") { detail.childFragmentManager.findFragmentByTag("EditWorkoutBottomSheet") != null }
        settle()
        return detail to detail.childFragmentManager.findFragmentByTag("EditWorkoutBottomSheet") as EditWorkoutBottomSheet
    }

    /** The done tick of the first set of the exercise row named [name]. */
    private fun EditWorkoutBottomSheet.doneTick(name: String): View {
        val list = binding.recyclerViewWorkoutExercise
        // Only attached rows are searched, so the row must already be laid out.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (texts(row).contains(name)) {
                val sets = row.findViewById<RecyclerView>(R.id.recyclerViewItemWorkoutExerciseSet)
                return sets.getChildAt(0).findViewById(R.id.imageViewDoneItemExerciseSet)
            }
        }
        // The failure message lists every text in the list, to show which rows were there.
        error("no row $name in ${texts(list)}")
    }

    @Test
    fun editSavesTheWorkoutAndAnExerciseWithNoDoneSetLeavesIt() {
        val (detail, edit) = editTodaysWorkout()
        edit.binding.editTextWorkoutName.setText("Push Day")
        // Tapping this tick leaves Push Up with no done set, which drops it from the workout on
        // save.
        edit.doneTick("Push Up").performClick()
        edit.binding.imageViewWorkoutFinish.performClick()
        val session = "${Constant.SessionList}/$signedInUid/s2"
        waitFor("saved") { serverValue("$session/sessionName") == "Push Day" }
        // One exercise remains in the session; Bench Press keeps its link to s2 while Push Up's
        // goes.
        assertEquals(1, (serverValue("$session/sessionExerciseList") as List<*>).size)
        assertNull("removed, not blanked", serverValue("${Constant.WorkoutExerciseList}/$signedInUid/6/${Constant.workoutExerciseSessionList}/s2"))
        assertTrue(serverValue("${Constant.WorkoutExerciseList}/$signedInUid/1/${Constant.workoutExerciseSessionList}/s2") != null)
        waitFor("detail reloaded") { texts(detail.binding.root).contains("Push Day") }
    }

    @Test
    fun finishNeedsANameAndADoneSet() {
        val (_, edit) = editTodaysWorkout()
        val sheet = edit.dialog!!.window!!.decorView
        // A name made only of a space counts as missing.
        edit.binding.editTextWorkoutName.setText(" ")
        edit.binding.imageViewWorkoutFinish.performClick()
        settle()
        assertTrue(texts(sheet).contains(string(R.string.enter_workout_name)))

        edit.binding.editTextWorkoutName.setText("Chest Day")
        edit.doneTick("Push Up").performClick()
        // Unticking both first sets leaves the workout with no done set.
        edit.doneTick("Bench Press").performClick()
        edit.binding.imageViewWorkoutFinish.performClick()
        // the first message leaves before this one shows
        waitFor("sets message") { settle(); texts(sheet).contains(string(R.string.please_complete_sets_before_finishing)) }
        // Neither refusal saves the workout or closes the sheet.
        assertEquals("nothing written", "Chest Day", serverValue("${Constant.SessionList}/$signedInUid/s2/sessionName"))
        assertFalse(edit.isRemoving)
    }
}
