package com.app.workouttracker.interfaces

import android.view.View

/**
 * Callbacks from a workout exercise row: set swipe-delete, adding sets, exercise and option taps,
 * set type selection, and timer start, addressed by exercise and set positions.
 */
interface OnRecyclerViewItemWorkoutExerciseClick {
    fun onSetSwipeToDelete(position: Int,setPosition:Int)
    fun onAddSetClick(position: Int)
    fun onExerciseClick(position: Int)
    fun onExerciseOptionClick(position: Int, view: View)
    fun onSetTypeClick(position: Int, setPosition: Int)
    fun onTimerStart(position: Int)
}
