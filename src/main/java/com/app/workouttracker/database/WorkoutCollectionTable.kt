/*
 * Room entity for one workout collection row in the table named by Constant.collectionTable,
 * holding order, name, image name, body part and category ids, flags and an exercises string.
 */
package com.app.workouttracker.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.app.workouttracker.util.Constant

@Entity(tableName = Constant.collectionTable)
class WorkoutCollectionTable(
    var collectionId : Long = 0, var collectionOrderId: Long = 0, var collectionName : String = "",
    var collectionImageName : String = "", var collectionBodypartId : Long = 0,
    var collectionCategoryId :Long = 0, var collectionShow : Boolean = true,
    var collectionPaid : Boolean = false, var collectionPopular : Boolean = false,
    var collectionExercises : String = "",
) {
    /**
     * Room generates this key on insert while it is 0, so collectionId stays an ordinary column.
     */
    @PrimaryKey(autoGenerate = true)
    var workoutCollectionNumber : Long = 0L
}
