/*
 * Describes one exercise set, with weight and distance held as decimal strings, and adds goal
 * flags that Firebase's object mapper ignores.
 */
package com.app.workouttracker.model

import com.google.firebase.database.Exclude

data class WorkoutExerciseSet(
    var workoutExerciseSetId: String = "",
    var workoutExerciseSetOrderId: Long = 0,
    var workoutExerciseSetWeight: String = "0.0",
    var workoutExerciseSetReps: Long = 0,
    var workoutExerciseSetDistance: String = "0.0",
    var workoutExerciseSetTime: Long = 0,
    var workoutExerciseSetType: String = "None"
) {
    /**
     * Annotating both getter and setter keeps Firebase from writing or reading this flag, so it
     * stays in memory only; the five goal flags below follow the same pattern.
     */
    @get:Exclude
    @set:Exclude
    var setVolumeGoal: Boolean = false

    @get:Exclude
    @set:Exclude
    var setWeightGoal: Boolean = false

    @get:Exclude
    @set:Exclude
    var setRepsGoal: Boolean = false

    @get:Exclude
    @set:Exclude
    var setPaceGoal: Boolean = false

    @get:Exclude
    @set:Exclude
    var setDistanceGoal: Boolean = false

    @get:Exclude
    @set:Exclude
    var setDurationGoal: Boolean = false
}
