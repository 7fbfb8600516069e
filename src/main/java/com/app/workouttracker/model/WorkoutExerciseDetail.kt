/*
 * Mutable record of a workout exercise with its category id, order id and a set list that defaults
 * to null.
 */
package com.app.workouttracker.model

import java.util.ArrayList

data class WorkoutExerciseDetail(
    var workoutExerciseId: Long = 0,
    var workoutExerciseName: String = "",
    var workoutExerciseCategoryId: Long = 0,
    var workoutExerciseOrderId: Long = 0,
    var workoutExerciseSetList: ArrayList<WorkoutExerciseSet>? = null
)
