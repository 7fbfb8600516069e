/*
 * Holds one exercise's data; every constructor field has a default, so Kotlin generates the
 * no-argument constructor that Firebase mapping needs.
 */
package com.app.workouttracker.model

import com.google.firebase.database.Exclude

data class Exercise(
    var exerciseId: Long = 0,
    var exerciseOrderId: Long = 0,
    var exerciseShow: Boolean = true,
    var exercisePaid: Boolean = false,
    var exerciseName: String = "",
    var exerciseBodypartId: Long = 0,
    var exerciseCategoryId: Long = 0,
    var exerciseBodypartName: String = "",
    var exerciseCategoryName: String = "",
    var exerciseVideoUrl: String = "",
    var exerciseImageName: String = "",
    var exerciseInstructions: ArrayList<String>? = null
) {
    /**
     * These three body properties are excluded from Firebase reads and writes, and stay out of
     * data class equality and copy.
     */
    @get:Exclude
    @set:Exclude
    var exerciseSelected: Boolean = false

    @get:Exclude
    @set:Exclude
    var exerciseSessions: Long = 0

    @get:Exclude
    @set:Exclude
    var exerciseImageUrl: String = ""
}
