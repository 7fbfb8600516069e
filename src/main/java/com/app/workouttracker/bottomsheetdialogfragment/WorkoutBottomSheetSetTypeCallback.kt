/*
 * Sets the type text of one set of one exercise and redraws that exercise's row so the new type
 * shows.
 */
package com.app.workouttracker.bottomsheetdialogfragment

class WorkoutBottomSheetSetTypeCallback(private val sheet: WorkoutBottomSheet, private val position: Int, private val setPosition: Int): (String) -> Unit {

    override fun invoke(typeText: String) {
        sheet.templateExerciseList[position].templateExerciseSets!![setPosition].templateExerciseSetType = typeText
        sheet.workoutExerciseAdapter.notifyItemChanged(position)
    }
}
