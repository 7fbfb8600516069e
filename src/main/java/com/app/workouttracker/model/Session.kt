/*
 * Workout session for Firebase with timestamps, duration, a weight string and a nullable exercise
 * list; defaults allow no-argument construction.
 */
package com.app.workouttracker.model

import com.google.firebase.database.Exclude

data class Session (
    var sessionId : String = "",
    var sessionName : String = "",
    var sessionNote: String = "",
    var sessionTemplateId : String = "",
    var sessionStartTimestamp : Long = 0,
    var sessionEndTimestamp : Long = 0,
    var sessionDuration : Long = 0,
    var sessionWeight: String = "0",
    var sessionExerciseList: ArrayList<SessionExercise>? = null,
) {
    /**
     * Not stored in Firebase and ignored by equals.
     */
    @get:Exclude @set:Exclude
    var sessionGoalCount : Int = 0
}
