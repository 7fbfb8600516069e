package com.app.workouttracker.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.benchPress
import com.app.workouttracker.bottomsheetdialogfragment.RecordHistoryBottomSheet
import com.app.workouttracker.detailTab
import com.app.workouttracker.launchDetail
import com.app.workouttracker.signIn
import com.app.workouttracker.laidOut
import com.app.workouttracker.twoBenchPressWorkouts
import org.junit.Assert.assertEquals
import org.junit.Test

class ExerciseRecordFragmentTest : AppTestCase() {

    @Test
    fun goalHistoryListsTheSessionsThatSetEachRecord() {
        signIn()
        twoBenchPressWorkouts()
        val goals = detailTab<ExerciseRecordFragment>(launchDetail(benchPress), 3)
        waitFor("records") { goals.binding.buttonExerciseRecordGoalHistory.visibility == View.VISIBLE }
        goals.binding.buttonExerciseRecordGoalHistory.performClick()
        idle()
        val sheet = goals.childFragmentManager.findFragmentByTag("RecordHistoryBottomSheet") as RecordHistoryBottomSheet
        assertEquals("Bench Press", sheet.binding.textViewExerciseRecordHistoryTitle.text.toString())
        val rows = sheet.binding.recyclerViewRecordHistory.laidOut().map { row ->
            row.findViewById<RecyclerView>(com.app.workouttracker.R.id.recyclerViewItemExerciseRecord).laidOut().map { texts(it).first() }
                .let { listOf(texts(row).first()) + it }
        }
        assertEquals(listOf(listOf("Max Volume", "400.00 kg"), listOf("Max Weight", "55.00 kg", "40.00 kg"), listOf("Max Reps", "10 reps")), rows)
    }
}
