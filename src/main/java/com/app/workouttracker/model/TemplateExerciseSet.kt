/*
 * One set in a template exercise, with weight and distance held as strings and reps and time as
 * longs.
 */
package com.app.workouttracker.model

data class TemplateExerciseSet(
    var templateExerciseSetId:String = "",
    var templateExerciseSetOrderId:Long = 0,
    var templateExerciseWeight:String = "0.0",
    var templateExerciseReps:Long = 0,
    var templateExerciseDistance:String = "0.0",
    var templateExerciseTime:Long = 0,
    var templateExerciseSetType:String = "None"
){
    /**
     * Declared outside the constructor, so copy(), equals and hashCode ignore it; copyWithSets
     * sets it on each copied set.
     */
    var setCompleted:Boolean? = false
}
