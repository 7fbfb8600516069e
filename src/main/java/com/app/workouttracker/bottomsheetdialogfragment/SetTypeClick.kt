package com.app.workouttracker.bottomsheetdialogfragment

/**
 * Set the type of set [EditWorkoutBottomSheet.setWorkoutExerciseRecyclerView]
 * @see EditWorkoutBottomSheet.setWorkoutExerciseRecyclerView
 * @param sheet the bottom sheet
 * @param position the position of the exercise
 * @param setPosition the position of the set
 */
internal class SetTypeClick(
    private val sheet: EditWorkoutBottomSheet, private val position: Int, private val setPosition: Int)
    : (String) -> Unit
{
    override fun invoke(it: String) {
        // The set is changed in place. The adapter is notified at the exercise position, not the
        // set position, so the whole exercise row rebinds.
        sheet.templateExerciseList[position]
            .templateExerciseSets!![setPosition].templateExerciseSetType = it

        sheet.workoutExerciseAdapter.notifyItemChanged(position)
    }
}
