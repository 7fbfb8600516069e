/*
 * Mutable record of a workout exercise with its category, rest-timer setting and recorded
 * sessions.
 */
package com.app.workouttracker.model

import java.util.ArrayList

/**
 * The session list defaults to null, not an empty list.
 */
data class WorkoutExercise(
    var workoutExerciseId: Long = 0,
    var workoutExerciseName: String = "",
    var workoutExerciseCategoryId: Long = 0,
    var workoutExerciseCategoryName: String = "",
    var workoutExerciseRestTimerOn: Boolean = false,
    var workoutExerciseRestTime: String = "",
    var workoutExerciseSessionList: ArrayList<WorkoutExerciseSession>? = null
)
