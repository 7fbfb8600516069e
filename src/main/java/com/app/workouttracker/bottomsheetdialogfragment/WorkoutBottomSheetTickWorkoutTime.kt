/*
 * Advances the sheet's elapsed workout time by Constant.oneSeconds per call and shows it as hours,
 * minutes and seconds. The displayed time therefore depends on how often the caller invokes this.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.TimeTools

// Set workout time. Formatting to Hour:Minute:Second
fun tickWorkoutTime(sheet: WorkoutBottomSheet) {
    sheet.currentTime += Constant.oneSeconds
    Log.i("res", "time " + sheet.currentTime)
    sheet.binding.textViewWorkoutTime.text =
        TimeTools.getHourMinuteSecondTimeByLong(sheet.currentTime)
}
