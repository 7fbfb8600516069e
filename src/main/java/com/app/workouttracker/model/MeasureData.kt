/*
 * Holds a value and a date as strings, with no defaults.
 */
package com.app.workouttracker.model

data class MeasureData(
    val measureDataValue: String,
    val measureDataDate: String
)
