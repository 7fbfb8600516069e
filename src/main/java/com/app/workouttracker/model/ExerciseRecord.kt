/*
 * Named list of ExerciseRecordData entries; defaults allow a no-argument constructor.
 */
package com.app.workouttracker.model

data class ExerciseRecord(var recordName: String = "", var recordList: ArrayList<ExerciseRecordData> = ArrayList())
