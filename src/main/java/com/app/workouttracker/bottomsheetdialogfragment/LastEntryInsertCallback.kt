/*
 * Calls the sheet's insertSessionData only when this callback's index is the last position of the
 * sheet's templateExerciseList.
 */
package com.app.workouttracker.bottomsheetdialogfragment

internal class LastEntryInsertCallback(
    private val index: Int,
    private val sheet: EditWorkoutBottomSheet,
) : () -> Unit {
    override fun invoke() {
        invokeIfLast()
    }

    fun invokeIfLast() {
        if (index == sheet.templateExerciseList.size - 1) {
            sheet.insertSessionData()
        }
    }
}
