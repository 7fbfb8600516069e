/*
 * Room entity for one body part row, keyed by a caller-supplied bodypartId, with a nullable name
 * column.
 */
package com.app.workouttracker.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.app.workouttracker.util.Constant

@Entity(tableName = Constant.bodypartTable)
class BodypartTable(
    @PrimaryKey
    var bodypartId: Long = 0,
    @ColumnInfo(name = "bodypart_name")
    var bodypartName: String? = null
){
    @Ignore
    var bodypartNumber: Long = 0
}
