/*
 * One measured value with its timestamp, kept in Firebase.
 */
package com.app.workouttracker.model

import com.google.firebase.database.Exclude

data class MeasureBodyData (
    var measureBodyDataUniqueId : String = "",
    var measureBodyDataValue : String = "",
    var measureBodyDataTime : Long = 0L,
) {
    /**
     * Firebase skips this; it is only set in memory.
     */
    @get:Exclude @set:Exclude
    var measureBodyId = ""
}
