package com.app.workouttracker.fragment

import com.app.workouttracker.openHome
import android.widget.CalendarView
import com.app.workouttracker.AppTestCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.util.Calendar

@Config(qualifiers = PHONE)
class HistoryFragmentTest : AppTestCase() {

    @Test
    fun calendarShowsTodaysAndAChosenDaysWorkoutsWithGoals() {
        val home = openHome("ann@x.y")
        val now = System.currentTimeMillis() / 1000
        val twoDaysAgo = Calendar.getInstance().apply { add(Calendar.DATE, -2); set(Calendar.HOUR_OF_DAY, 10) }
        putWorkout("s1", twoDaysAgo.timeInMillis / 1000, "Old Day", 1, "Bench Press", 1, set("1", "40.0", 8))
        putWorkout("s2", now - 60, "Chest Day", 1, "Bench Press", 1, set("1", "50.0", 10), set("2", "45.0", 6))
        home.binding.imageViewHomeHistory.performClick()
        val history = home.tab<HistoryFragment>()
        waitFor("today's workout") { history.binding.recyclerViewHistory.rows() == 1 }
        settle()
        val screen = texts(history.binding.root)
        assertTrue(screen.toString(), screen.containsAll(listOf("Today", "Chest Day", "3 Goals", " 2 x Bench Press", "50.00 kg x 10")))

        val calendar = history.binding.historyCalender.getChildAt(0) as CalendarView
        assertTrue("no future days", calendar.maxDate < System.currentTimeMillis() + 86_400_000)
        history.binding.historyCalender.pickDay(twoDaysAgo)
        settle()
        assertEquals(1, history.binding.recyclerViewHistory.rows())
        assertTrue(texts(history.binding.root).contains("Old Day"))
    }
}
