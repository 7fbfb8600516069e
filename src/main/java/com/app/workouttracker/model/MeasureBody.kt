/*
 * Body measurement type for Firebase; every field has a default, so a no-argument constructor
 * exists for deserialization.
 */
package com.app.workouttracker.model

import com.google.firebase.database.Exclude

data class MeasureBody(
    var measureBodyName : String = "",
    var measureBodyId : String = "",
    var measureBodyOrderId : Long = 0L,
    var measureBodyVisible : Boolean = true,
    var measureBodyUnit : String = ""
) {
    /**
     * Never written to or read from Firebase, and left out of equals and hashCode.
     */
    @get:Exclude @set:Exclude
    var measureBodyLastValue = ""
}
