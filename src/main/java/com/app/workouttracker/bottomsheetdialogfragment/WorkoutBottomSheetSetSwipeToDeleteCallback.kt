/*
 * Removes one set from the exercise at a fixed position. If no sets remain, the whole exercise is
 * removed; otherwise the remaining sets are renumbered and that row is redrawn.
 */
package com.app.workouttracker.bottomsheetdialogfragment

class WorkoutBottomSheetSetSwipeToDeleteCallback(private val sheet: WorkoutBottomSheet, private val position: Int, private val setPosition: Int): () -> Unit {

    override fun invoke() {
        val deletedSet = sheet.templateExerciseList[position].templateExerciseSets?.removeAt(setPosition)

        // Remove exercise if deleted set is the only remaining one of the exercise
        if (sheet.templateExerciseList[position].templateExerciseSets!!.isEmpty()) {
            // Removing the exercise shifts later exercises down by one, and notifyItemRemoved
            // keeps the adapter in step with that shift.
            sheet.templateExerciseList.removeAt(position)
            sheet.workoutExerciseAdapter.notifyItemRemoved(position)
        } else {
            // Order ids restart from 1; for example, deleting the second of three sets leaves ids
            // 1 and 2.
            sheet.templateExerciseList[position].templateExerciseSets!!.forEachIndexed { index, exerciseSet ->
                exerciseSet.templateExerciseSetOrderId = (index + 1).toLong()
            }
            sheet.workoutExerciseAdapter.notifyItemChanged(position)
        }
    }
}
