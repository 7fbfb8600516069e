/*
 * Mutable record of one exercise within a session, with zero or empty defaults.
 */
package com.app.workouttracker.model

data class SessionExercise(
    var sessionExerciseId: Long = 0,
    var sessionExerciseName: String = "",
    var sessionExerciseOrderId: Long = 0,
    var sessionExerciseSets: Long = 0,
    var sessionExerciseBestSet: String = "",
    var sessionExerciseNote: String = "",)
