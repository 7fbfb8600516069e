package com.app.workouttracker.interfaces

/**
 * Callbacks for marking a set done and choosing a set's type.
 */
interface OnRecyclerViewItemWorkoutExerciseSetClick {
    fun onSetDoneClick()
    fun onSetTypeClick(position: Int)
}
