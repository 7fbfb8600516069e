/*
 * Robolectric tests of the exercise detail screen for Bench Press. One test seeds two finished
 * workouts and checks the four tabs in turn. The other test has no workouts and checks the empty
 * states of History, Charts and Goals. Each tab is opened through detailTab, which selects it and
 * waits for its page, and lists are read row by row through rows.
 */
package com.app.workouttracker.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.benchPress
import com.app.workouttracker.detailTab
import com.app.workouttracker.fragment.ExerciseChartFragment
import com.app.workouttracker.fragment.ExerciseHistoryFragment
import com.app.workouttracker.fragment.ExerciseInfoFragment
import com.app.workouttracker.fragment.ExerciseRecordFragment
import com.app.workouttracker.laidOut
import com.app.workouttracker.launchDetail
import com.app.workouttracker.openHome
import com.app.workouttracker.signIn
import com.app.workouttracker.twoBenchPressWorkouts
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ExerciseDetailActivityTest : AppTestCase() {

    /**
     * Lays the list out on a tall screen first so that every row is created, then returns each
     * row's visible texts in layout order.
     */
    private fun RecyclerView.rows(): List<List<String>> = laidOut().map { texts(it) }

    @Test
    fun tabsShowAboutHistoryChartsAndGoalsOfTheExercise() {
        signIn()
        twoBenchPressWorkouts()
        val detail = launchDetail(benchPress)
        assertEquals("Bench Press", detail.binding.textViewExerciseDetailTitle.text.toString())
        assertEquals(listOf("About", "History", "Charts", "Goals"), (0 until 4).map { detail.binding.tabLayoutExerciseDetail.getTabAt(it)!!.text.toString() })

        val about = detail.supportFragmentManager.fragments.first { it is ExerciseInfoFragment } as ExerciseInfoFragment
        // About needs no tab switch because its page already exists at launch. Each row's last
        // text is the numbered step, so step 0 reads "1. Lie on the bench and lower the bar to
        // your chest."
        assertEquals(benchPress.exerciseInstructions!!.mapIndexed { i, step -> "${i + 1}. $step" }, about.binding.recyclerViewExerciseInfo.rows().map { it.last() })

        val history = detailTab<ExerciseHistoryFragment>(detail, 1)
        waitFor("history") { history.binding.recyclerViewExerciseHistory.adapter?.itemCount == 2 }
        // Newest first: Friday (the 2nd) comes before Monday (the 1st).
        assertEquals(listOf("Friday", "Monday"), history.binding.recyclerViewExerciseHistory.rows().map { it.first() })

        val charts = detailTab<ExerciseChartFragment>(detail, 2)
        val chart = charts.binding.chartViewExerciseChart1
        waitFor("chart") { chart.chartOptions != null }
        // Friday's best is 8, not the 15 of its warm-up set, so warm-up sets are left out. points
        // has already dropped the zero values.
        assertEquals("best reps per day", listOf(10.0, 8.0), points(chart))

        val goals = detailTab<ExerciseRecordFragment>(detail, 3)
        waitFor("records") { goals.binding.buttonExerciseRecordGoalHistory.visibility == View.VISIBLE }
        val b = goals.binding
        // These values fit the sets without the warm-up. Best set volume is 40 × 10 = 50 × 8 =
        // 400, heaviest weight is 55, reps are 10 + 8 + 6 = 24, and total volume is 400 + 400 +
        // 330 = 1130.
        assertEquals(listOf("400.00 kg", "55.00 kg", "24", "1130.00 kg"),
            listOf(b.textViewExerciseRecordField1Data, b.textViewExerciseRecordField2Data, b.textViewExerciseRecordField3Data, b.textViewExerciseRecordField4Data).map { it.text.toString() })
        assertEquals(string(R.string.max_volume), b.textViewExerciseRecordField1.text.toString())
    }

    @Test
    fun exerciseWithoutWorkoutsShowsNoHistoryNoChartAndNoRecords() {
        signIn()
        openHome() // caches the exercises the chart falls back to
        val detail = launchDetail(benchPress)
        val history = detailTab<ExerciseHistoryFragment>(detail, 1)
        waitFor("no history") { history.binding.groupExerciseHistoryNoHistory.visibility == View.VISIBLE }
        val charts = detailTab<ExerciseChartFragment>(detail, 2)
        waitFor("no chart data") { charts.binding.groupExerciseChartNoData.visibility == View.VISIBLE }
        assertEquals(View.GONE, charts.binding.constraintLayoutExerciseChart1.visibility)
        val goals = detailTab<ExerciseRecordFragment>(detail, 3)
        // Nothing turns visible here to wait on, so a single idle lets the records load before the
        // button is checked.
        idle()
        assertEquals(View.GONE, goals.binding.buttonExerciseRecordGoalHistory.visibility)
    }

    /**
     * Each data entry is an [x, y] pair. Sorting by x puts the points in date order before the y
     * values are taken and the zeros are filtered out.
     */
    companion object {
        /** The chart's non-zero points, in date order. */
        @Suppress("UNCHECKED_CAST")
        fun points(chart: AAChartView): List<Double> =
            ((chart.chartOptions!!.chartModel.series!![0] as AASeriesElement).data as Array<Array<Double>>)
                .sortedBy { it[0] }.map { it[1] }.filter { it != 0.0 }
    }
}
