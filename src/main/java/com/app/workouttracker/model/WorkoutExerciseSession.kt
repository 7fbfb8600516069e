/*
 * Mutable record of one exercise session: a string id, a Long start time and its sets.
 */
package com.app.workouttracker.model

import java.util.ArrayList

data class WorkoutExerciseSession(
    var workoutExerciseSessionId: String = "",
    var workoutExerciseSessionStartTime: Long = 0,
    var workoutExerciseSessionSets: ArrayList<WorkoutExerciseSet>? = null
)
