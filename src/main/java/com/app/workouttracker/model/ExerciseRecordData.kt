/*
 * Pairs one recorded value, kept as text, with a Long date.
 */
package com.app.workouttracker.model

data class ExerciseRecordData(var recordData: String = "", var recordDate: Long = 0)
