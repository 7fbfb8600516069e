package com.app.workouttracker.model

import com.google.firebase.database.Exclude

data class MeasureBody(
    val measureBodyName : String = "",
    val measureBodyId : String = "",
    val measureBodyOrderId : Long = 0L,
    val measureBodyVisible : Boolean = true,
    val measureBodyUnit : String = ""
) {
    /**
     * Firebase neither stores nor reads this; it lives only in memory.
     */
    @get:Exclude @set:Exclude
    var measureBodyLastValue = ""
}
