/*
 * Robolectric tests of the exercise detail's History tab, which is pager page 1, and of
 * ExerciseHistoryAdapter. openHistory signs in, stores the two Bench Press workouts and waits for
 * both session rows. The tests check the goal badges on each set, that a recycled row drops the
 * sets of its earlier session, and that detaching and reattaching the fragment lists each session
 * once.
 */
package com.app.workouttracker.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.benchPress
import com.app.workouttracker.detailTab
import com.app.workouttracker.launchDetail
import com.app.workouttracker.signIn
import com.app.workouttracker.laidOut
import com.app.workouttracker.twoBenchPressWorkouts
import com.app.workouttracker.set
import com.app.workouttracker.dayOfThisMonth
import com.app.workouttracker.adapter.ExerciseHistoryAdapter
import com.app.workouttracker.model.WorkoutExerciseSessionDetail
import org.junit.Assert.assertEquals
import org.junit.Test

class ExerciseHistoryFragmentTest : AppTestCase() {

    /** Bench Press's History tab once its two workouts are listed. */
    private fun openHistory(): ExerciseHistoryFragment {
        signIn()
        twoBenchPressWorkouts()
        val history = detailTab<ExerciseHistoryFragment>(launchDetail(benchPress), 1)
        waitFor("history") { history.binding.recyclerViewExerciseHistory.adapter?.itemCount == 2 }
        return history
    }

    @Test
    fun goalMarksFlagSetsThatBeatEveryEarlierSessionSkippingWarmUps() {
        val history = openHistory()
        // For each session row, this lays out its inner sets list and keeps only each set's badge
        // labels. Rows come newest first. Friday's 50 × 8 = 400 only equals Monday's 40 × 10 = 400
        // and gets no Volume badge, so a record must be strictly higher. Friday's 55 × 6 beats 40
        // kg but neither 400 nor 10 reps. Monday, the earliest session, has nothing to beat, so
        // its one set takes all three badges.
        val goals = history.binding.recyclerViewExerciseHistory.laidOut().map { row ->
            row.findViewById<RecyclerView>(com.app.workouttracker.R.id.recyclerViewItemExerciseHistorySets).laidOut()
                .map { set -> texts(set).filter { it in listOf("Volume", "Weight", "Reps") } }
        }
        // Friday: warm-up, 50 x 8 (ties the volume of 400), 55 x 6 (heaviest so far); Monday: 40 x 10
        assertEquals(listOf(listOf(listOf(), listOf(), listOf("Weight")), listOf(listOf("Volume", "Weight", "Reps"))), goals)
    }

    @Test
    fun recycledRowOfASessionWithoutSetsShowsNoSets() {
        val adapter = ExerciseHistoryAdapter(1, arrayListOf(
            WorkoutExerciseSessionDetail("s1", "Monday", dayOfThisMonth(1), arrayListOf(set("40.0", 10))),
            WorkoutExerciseSessionDetail("s2", "Friday", dayOfThisMonth(2))))
        val holder = adapter.createViewHolder(android.widget.FrameLayout(context), 0)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1) // the Monday row recycled for Friday, which has no sets
        val sets = holder.itemView.findViewById<RecyclerView>(com.app.workouttracker.R.id.recyclerViewItemExerciseHistorySets)
        // The elvis operator treats an inner list left without an adapter as empty. Either way, no
        // set from Monday may remain.
        assertEquals(0, sets.adapter?.itemCount ?: 0)
    }

    @Test
    fun aRebuiltViewListsEachSessionOnce() {
        val history = openHistory()
        val before = history.exerciseHistoryAdapter
        history.parentFragmentManager.beginTransaction().detach(history).commitNow()
        history.parentFragmentManager.beginTransaction().attach(history).commitNow()
        // A new adapter instance shows the view was rebuilt, and two or more rows show that its
        // data arrived.
        waitFor("history again") { history.exerciseHistoryAdapter !== before && history.exerciseHistoryAdapter.itemCount >= 2 }
        repeat(10) { Thread.sleep(30); idle() } // lets any further fetch land
        // Exactly two names are expected. A rebuilt view that appended a new fetch to the old list
        // would show four.
        assertEquals(listOf("Friday", "Monday"), history.exerciseSessionDetailList.map { it.workoutExerciseSessionName })
    }
}
