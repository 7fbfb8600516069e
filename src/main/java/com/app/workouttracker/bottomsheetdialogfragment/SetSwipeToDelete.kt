package com.app.workouttracker.bottomsheetdialogfragment

/**
 * Swipe to delete set [EditWorkoutBottomSheet.setWorkoutExerciseRecyclerView]
 * @see EditWorkoutBottomSheet.setWorkoutExerciseRecyclerView
 * @param sheet the bottom sheet
 * @param position the position of the exercise
 * @param setPosition the position of the set
 */
internal class SetSwipeToDelete(
    private val sheet: EditWorkoutBottomSheet, private val position: Int, private val setPosition: Int)
    : () -> Unit
{
    override fun invoke() {
        // setPosition must be within the exercise's sets.
        sheet.templateExerciseList[position].templateExerciseSets?.removeAt(setPosition)

        // Removing the last set removes the whole exercise. Later exercises then shift down one
        // position.
        if (sheet.templateExerciseList[position].templateExerciseSets!!.isEmpty()) {
            sheet.templateExerciseList.removeAt(position)
            sheet.workoutExerciseAdapter.notifyItemRemoved(position)
        } else {
            // change set order id (order number)
            sheet.templateExerciseList[position].templateExerciseSets!!.forEachIndexed { index, set ->
                set.templateExerciseSetOrderId = (index + 1).toLong()
            }
            // Order ids are renumbered from 1 before the rebind. For example, deleting the second
            // of sets 1, 2, 3 leaves 1, 2.
            sheet.workoutExerciseAdapter.notifyItemChanged(position)
        }
    }
}
