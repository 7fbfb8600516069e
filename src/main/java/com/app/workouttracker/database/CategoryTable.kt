/*
 * Room entity for one exercise category row, keyed by a caller-supplied categoryId, with a
 * nullable name column.
 */
package com.app.workouttracker.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.app.workouttracker.util.Constant

@Entity(tableName = Constant.categoryTable)
class CategoryTable(
    @PrimaryKey
    var categoryId: Long = 0,
    @ColumnInfo(name = "category_name")
    var categoryName: String? = null
){
    @Ignore
    var categoryNumber: Long = 0
}
