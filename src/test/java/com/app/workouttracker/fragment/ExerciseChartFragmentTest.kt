/*
 * Robolectric tests of the exercise detail's chart tab, which is pager page 2. Each test signs in,
 * stores Bench Press workouts, launches the detail and waits until the third chart has options. It
 * then reads each chart's plotted values through points. The first test checks the chart titles,
 * that each day gets one best point, and that a session older than the window is left out. The
 * second detaches and reattaches the fragment to check that the rebuilt view plots the same data
 * without counting any session twice.
 */
package com.app.workouttracker.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.activity.ExerciseDetailActivityTest.Companion.points
import com.app.workouttracker.benchPress
import com.app.workouttracker.dayOfThisMonth
import com.app.workouttracker.detailTab
import com.app.workouttracker.finishedWorkout
import com.app.workouttracker.launchDetail
import com.app.workouttracker.set
import com.app.workouttracker.signIn
import com.app.workouttracker.twoBenchPressWorkouts
import org.junit.Assert.assertEquals
import org.junit.Test

class ExerciseChartFragmentTest : AppTestCase() {

    @Test
    fun oneBestPointPerDayOfTheLastThreeMonths() {
        signIn()
        twoBenchPressWorkouts()
        // This adds a second session later on the same day as the existing 40 × 10 session. Its 30
        // × 12 = 360 kg raises that day's volume from 400 to 760. Its 12 reps become that day's
        // point on the reps chart, even though its own volume of 360 stays under the best set of
        // 400.
        finishedWorkout(1, "Bench Press", 1, "s3", "Evening", dayOfThisMonth(1) + 7_200_000, listOf(set("30.0", 12)))
        // This session is 200 × 86,400,000 ms, or 200 days, before the first of the month, which
        // is outside the three months shown. Its 100 × 20 set must add no third point to any list.
        finishedWorkout(1, "Bench Press", 1, "s4", "Long ago", dayOfThisMonth(1) - 200L * 86_400_000, listOf(set("100.0", 20)))
        val charts = detailTab<ExerciseChartFragment>(launchDetail(benchPress), 2)
        val b = charts.binding
        waitFor("charts") { b.chartViewExerciseChart3.chartOptions != null }
        assertEquals(listOf("Best set (reps)", "Best set", "Total volume (kg)"),
            listOf(b.textViewExerciseChart1Title, b.textViewExerciseChart2Title, b.textViewExerciseChart3Title).map { it.text.toString() })
        assertEquals(listOf(12.0, 8.0), points(b.chartViewExerciseChart1))
        assertEquals(listOf(400.0, 400.0), points(b.chartViewExerciseChart2))
        assertEquals("a day's volumes add up", listOf(760.0, 730.0), points(b.chartViewExerciseChart3))
        assertEquals(View.GONE, b.groupExerciseChartNoData.visibility)
    }

    @Test
    fun aRebuiltViewCountsEachSessionOnce() {
        signIn()
        twoBenchPressWorkouts()
        val charts = detailTab<ExerciseChartFragment>(launchDetail(benchPress), 2)
        waitFor("charts") { charts.binding.chartViewExerciseChart3.chartOptions != null }
        charts.recreateView()
        val volume = charts.binding.chartViewExerciseChart3
        waitFor("charts again") { volume.chartOptions != null }
        // Without s3, the first day holds only 40 × 10 = 400. A rebuilt view that fed each session
        // to the chart twice would show 800 and 1460 here.
        assertEquals("one point per day, each session counted once", listOf(400.0, 730.0), points(volume))
    }

    /** Takes the view down and builds it again on the same fragment, as a return from the back stack does. */
    private fun Fragment.recreateView() {
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }
}
