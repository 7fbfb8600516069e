/*
 * Receives a picked time plus a flag saying whether one was chosen, and writes it to the sheet's
 * exercise at the fixed list position.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import java.util.Calendar

class WorkoutBottomSheetExerciseOptionMenuCallback(private val sheet: WorkoutBottomSheet, private val position: Int): (Calendar, Boolean) -> Unit {

    override fun invoke(cal: Calendar, hasTime: Boolean) {
        // Setting the rest time
        if (hasTime) {
            // The Calendar's epoch milliseconds are stored as the rest time.
            sheet.templateExerciseList[position].templateExerciseRestTime = cal.timeInMillis
        } else {
            // When no time was chosen, the rest time is cleared to zero.
            sheet.templateExerciseList[position].templateExerciseRestTime = 0L
        }
    }
}
