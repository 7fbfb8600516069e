/*
 * Turns millisecond durations into display text in three styles, and converts between CalendarDay
 * values and epoch milliseconds using the device's default Calendar. Every function stands alone,
 * keeps no state and can be called in any order.
 */
package com.app.workouttracker.util

import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.concurrent.TimeUnit

object TimeTools {
    /**
     * Leading zero units are dropped: 3,725,000 ms gives "1h 2m 05s", 120,000 gives "2m", 65,000
     * gives "1m 05s" and 5,000 gives "05s". Hours are not wrapped at 24.
     */
    fun getHourMinuteSecondTimeDurationByLong(millis: Long): String {
        val hour = TimeUnit.MILLISECONDS.toHours(millis)
        val minute =
            TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val second =
            TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return if (hour != 0L) {
            String.format("%dh %dm %02ds", hour, minute, second)
        } else {
            if (minute != 0L && second == 0L)
                String.format("%dm", minute)
            else if (minute != 0L)
            String.format("%dm %02ds", minute, second)
            else
                String.format("%02ds", second)
        }
    }

    /**
     * Gives clock-style text, with the hour field only when it is non-zero: 3,725,000 ms gives
     * "01:02:05" and 65,000 gives "01:05".
     */
    fun getHourMinuteSecondTimeByLong(millis: Long): String {
        val hour = TimeUnit.MILLISECONDS.toHours(millis)
        val minute =
            TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val second =
            TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return if (hour != 0L) {
            String.format("%02d:%02d:%02d", hour, minute, second)
        } else
            String.format("%02d:%02d", minute, second)
    }

    fun getTimeDifference(diff: Long): String {
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        val hours = TimeUnit.MILLISECONDS.toHours(diff) % 24
        val mins = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
        val secs = TimeUnit.MILLISECONDS.toSeconds(diff) % 60
        // The later checks replace this only when days is zero, so a non-zero day count keeps
        // three parts ("1day 0hour 5min ago") unless the next check drops the zero minutes.
        var dif = "${days}day ${hours}hour ${mins}min ago"
        if (days != 0L && hours != 0L && mins == 0L)
            dif = "${days}day ${hours}hour ago"
        // With zero days, 40,000 ms gives "40sec ago", 90,000 gives "1min 30sec ago", 7,200,000
        // gives "2hour ago" and 7,260,000 gives "2hour 1min ago".
        if (days == 0L && hours == 0L && mins == 0L)
            dif = "${secs}sec ago"
        else if (days == 0L && hours == 0L)
            dif = "${mins}min ${secs}sec ago"
        else if (days == 0L && mins == 0L)
            dif = "${hours}hour ago"
        else if (days == 0L)
            dif = "${hours}hour ${mins}min ago"
        return dif
    }


    /**
     * Only year, month and date are replaced, so the result keeps the time of day of the moment of
     * the call. CalendarDay months run from 1 while Calendar.MONTH runs from 0, hence the minus
     * one.
     */
    fun getMillisOfCalenderDay(calendarDay: CalendarDay): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, calendarDay.year)
        calendar.set(Calendar.MONTH, calendarDay.month - 1)
        calendar.set(Calendar.DATE, calendarDay.day)
        return calendar.timeInMillis
    }

    /**
     * This is the reverse of getMillisOfCalenderDay and adds one back to the 0-based Calendar
     * month.
     */
    fun getCalenderDayFromMillis(millis: Long): CalendarDay {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return CalendarDay.from(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DATE)
        )
    }
}
