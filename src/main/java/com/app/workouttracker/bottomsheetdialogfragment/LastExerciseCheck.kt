/*
 * Invokes the sheet's insertSessionData only when index is the last position of its
 * templateExerciseList.
 */
package com.app.workouttracker.bottomsheetdialogfragment

internal class LastExerciseCheck(private val index: Int, private val sheet: WorkoutBottomSheet):
    () -> Unit
{
    override fun invoke() {
        if (index == sheet.templateExerciseList.size - 1)
        {
            sheet.insertSessionData()
        }
    }
}
