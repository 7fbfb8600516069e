/*
 * Room entity holding one set from an exercise's earlier session: weight and distance kept as
 * decimal text, reps and time as numbers.
 */
package com.app.workouttracker.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.app.workouttracker.util.Constant

@Entity(tableName = Constant.exercisePreviousSetTable)
class ExercisePreviousSetTable(
    @ColumnInfo(name = "exercise_id")
    var exerciseId: Long = 0,
    @ColumnInfo(name = "set_order_id")
    var exerciseSetOrderId: Long = 0,
    @ColumnInfo(name = "weight")
    var exerciseSetWeight: String = "0.0",
    @ColumnInfo(name = "reps")
    var exerciseSetReps: Long = 0,
    @ColumnInfo(name = "distance")
    var exerciseSetDistance: String? = "0.0",
    @ColumnInfo(name = "time")
    var exerciseSetTime: Long = 0,
){
    @PrimaryKey(autoGenerate = true)
    var exercisePreviousNumber: Long = 0
}
