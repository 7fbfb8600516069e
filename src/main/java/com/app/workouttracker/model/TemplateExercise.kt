package com.app.workouttracker.model

import com.google.firebase.database.Exclude

/**
 * Every parameter has a default, giving Firebase its required no-argument constructor.
 */
data class TemplateExercise(
    var templateExerciseId:Long = 0,
    var templateExerciseOrderId:Long = 0,
    var templateExerciseName:String = "",
    var templateExerciseNote:String = "",
    var templateExerciseCategoryId:Long = 0,
    var templateExerciseCategoryName:String = "",
    var templateExerciseBodypartId:Long = 0,
    var templateExerciseBodypartName:String = "",
    var templateExerciseSets:ArrayList<TemplateExerciseSet>? = null
){
    /**
     * Both accessors are excluded, so these four fields are never written to or read from the
     * database.
     */
    @get:Exclude @set:Exclude var templateExerciseNoteEnable:Boolean? = false
    @get:Exclude @set:Exclude var templateExerciseRestTime:Long? = 0
    @get:Exclude @set:Exclude var templateExerciseImageName:String = ""
    @get:Exclude @set:Exclude var templateExerciseImageUrl:String = ""

    /**
     * A copy whose set list holds copies of the sets, each keeping its setCompleted, so changes to
     * the copy leave this exercise and its sets as they are.
     */
    fun copyWithSets() = copy(templateExerciseSets = templateExerciseSets?.mapTo(ArrayList()) { set -> set.copy().apply { setCompleted = set.setCompleted } })
}
