/*
 * Room entity for one exercise in the catalogue, carrying its body part and category both as ids
 * and as copied names, media references, instructions and a session counter.
 * UserDao.incrementExerciseSession and decrementExerciseSession change only the sessions column,
 * in place, by exercise_id.
 */
package com.app.workouttracker.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.app.workouttracker.util.Constant

@Entity(tableName = Constant.exerciseTable)
class ExerciseTable(
    @PrimaryKey
    @ColumnInfo(name = "exercise_id")
    var exerciseId: Long = 0,
    @ColumnInfo(name = "order_id")
    var exerciseOrderId: Long = 0,
    @ColumnInfo(name = "show")
    var exerciseShow: Boolean = true,
    @ColumnInfo(name = "premium")
    var exercisePaid: Boolean = true,
    @ColumnInfo(name = "name")
    var exerciseName: String? = "",
    @ColumnInfo(name = "bodypart_id")
    var exerciseBodypartId: Long = 0,
    @ColumnInfo(name = "category_id")
    var exerciseCategoryId: Long = 0,
    @ColumnInfo(name = "bodypart_name")
    var exerciseBodypartName: String? = "",
    @ColumnInfo(name = "category_name")
    var exerciseCategoryName: String? = "",
    @ColumnInfo(name = "video_url")
    var exerciseVideoUrl: String? = "",
    @ColumnInfo(name = "image_name")
    var exerciseImageName: String? = "",
    @ColumnInfo(name = "instructions")
    var exerciseInstructions: String? = "",
    @ColumnInfo(name = "sessions")
    var exerciseSessions: Long = 0,
){
    @Ignore
    var exerciseNumber: Long = 0
}
