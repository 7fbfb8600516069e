/*
 * Robolectric tests of the exercise detail's records tab, which is pager page 3, and its goal
 * history sheet, both using the two stored Bench Press workouts. The first test opens the sheet
 * and reads each record's title, followed by the values of the sessions that set it. The second
 * test recreates the activity while the sheet is open and checks that the sheet does not come
 * back.
 */
package com.app.workouttracker.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.activity.ExerciseDetailActivity
import com.app.workouttracker.benchPress
import com.app.workouttracker.bottomsheetdialogfragment.RecordHistoryBottomSheet
import com.app.workouttracker.detailTab
import com.app.workouttracker.launchDetail
import com.app.workouttracker.signIn
import com.app.workouttracker.laidOut
import com.app.workouttracker.twoBenchPressWorkouts
import com.app.workouttracker.util.Constant
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

class ExerciseRecordFragmentTest : AppTestCase() {

    @Test
    fun goalHistoryListsTheSessionsThatSetEachRecord() {
        signIn()
        twoBenchPressWorkouts()
        val goals = detailTab<ExerciseRecordFragment>(launchDetail(benchPress), 3)
        // The history button is visible only once the records have loaded.
        waitFor("records") { goals.binding.buttonExerciseRecordGoalHistory.visibility == View.VISIBLE }
        goals.binding.buttonExerciseRecordGoalHistory.performClick()
        idle()
        val sheet = goals.childFragmentManager.findFragmentByTag("RecordHistoryBottomSheet") as RecordHistoryBottomSheet
        assertEquals("Bench Press", sheet.binding.textViewExerciseRecordHistoryTitle.text.toString())
        // Each row becomes its title, followed by the first text of each of its inner items.
        val rows = sheet.binding.recyclerViewRecordHistory.laidOut().map { row ->
            row.findViewById<RecyclerView>(com.app.workouttracker.R.id.recyclerViewItemExerciseRecord).laidOut().map { texts(it).first() }
                .let { listOf(texts(row).first()) + it }
        }
        // Max Weight lists two values because both sessions raised it: 40 first, then 55, shown
        // newest first. Friday's 400 volume only ties Monday's, and its best of 8 reps is under
        // 10, so Max Volume and Max Reps list one value each.
        assertEquals(listOf(listOf("Max Volume", "400.00 kg"), listOf("Max Weight", "55.00 kg", "40.00 kg"), listOf("Max Reps", "10 reps")), rows)
    }

    @Test
    fun goalHistoryRecreatedWithTheScreenClosesItself() {
        signIn()
        twoBenchPressWorkouts()
        // The activity is built through a controller rather than launchDetail, so it can be
        // recreated. The exercise travels as JSON under Constant.Exercise_Model.
        val screen = Robolectric.buildActivity(ExerciseDetailActivity::class.java, Intent(context, ExerciseDetailActivity::class.java)
            .putExtra(Constant.Exercise_Model, Gson().toJson(benchPress))).setup()
        val goals = detailTab<ExerciseRecordFragment>(screen.get(), 3)
        waitFor("records") { goals.binding.buttonExerciseRecordGoalHistory.visibility == View.VISIBLE }
        goals.binding.buttonExerciseRecordGoalHistory.performClick()
        idle()
        // Recreating restores fragments from saved state, which would bring the open sheet back
        // with them.
        screen.recreate()
        settle()
        val recreated = screen.get().supportFragmentManager.fragments.first { it is ExerciseRecordFragment }
        // If the check fails, the message lists the child fragments, showing what came back.
        assertNull(recreated.childFragmentManager.fragments.toString(), recreated.childFragmentManager.findFragmentByTag("RecordHistoryBottomSheet"))
    }
}
