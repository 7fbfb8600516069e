/*
 * Groups one exercise session's id, name, numeric start time and nullable list of sets.
 */
package com.app.workouttracker.model

data class WorkoutExerciseSessionDetail(
    var workoutExerciseSessionId: String = "",
    var workoutExerciseSessionName: String = "",
    var workoutExerciseStartDate: Long = 0,
    var workoutExerciseSessionSets: ArrayList<WorkoutExerciseSet>? = null
)
