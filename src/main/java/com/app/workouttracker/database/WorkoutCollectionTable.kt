package com.app.workouttracker.database

class WorkoutCollectionTable(
    var collectionId : Long = 0, var collectionOrderId: Long = 0, var collectionName : String = "",
    var collectionImageName : String = "", var collectionBodypartId : Long = 0,
    var collectionCategoryId :Long = 0, var collectionShow : Boolean = true,
    var collectionPaid : Boolean = false, var collectionPopular : Boolean = false,
    var collectionExercises : String = "",
) {
    /**
     * Kept out of the constructor, so every new instance starts it at zero.
     */
    var workoutCollectionNumber : Long = 0L
}
