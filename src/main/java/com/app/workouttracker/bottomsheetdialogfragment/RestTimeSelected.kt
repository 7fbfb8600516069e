package com.app.workouttracker.bottomsheetdialogfragment

import com.app.workouttracker.model.TemplateExercise
import java.util.Calendar

/**
 * Rest time selected [EditWorkoutBottomSheet.exerciseOptionMenu]
 * @see EditWorkoutBottomSheet.exerciseOptionMenu
 * @param sheet the bottom sheet
 * @param position the position of the exercise
 */
internal class RestTimeSelected(
    private val sheet: EditWorkoutBottomSheet, private val position: Int)
    : (Calendar, Boolean) -> Unit
{
    override fun invoke(it: Calendar, isChecked: Boolean) {
        // Only the in-memory list changes here. Unchecking stores 0L instead of the picked time.
        // The position must be a valid index.
        if (isChecked) {
            sheet.templateExerciseList[position].templateExerciseRestTime =
                it.timeInMillis
        }else{
            sheet.templateExerciseList[position].templateExerciseRestTime =
                0L
        }
    }
}
