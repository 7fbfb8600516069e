/*
 * Saves the session only when the entry at the last exercise index finishes; for example, with
 * three exercises only index 2 calls insertSessionData.
 */
package com.app.workouttracker.bottomsheetdialogfragment

class WorkoutBottomSheetSessionEntryCallback(private val index: Int, private val sheet: WorkoutBottomSheet): () -> Unit {

    override fun invoke() {
        if (index == sheet.templateExerciseList.size - 1) {
            sheet.insertSessionData()
        }
    }
}
