/*
 * Room data access object for the local exercise catalogue, previous-set history, collections,
 * body parts and categories. Each table has an insert, a delete-all, and a select. Only
 * getExercises returns LiveData; the other selects and the session updates are plain functions
 * that run blocking on the calling thread.
 */
package com.app.workouttracker.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.workouttracker.util.Constant

@Dao
interface UserDao {

    /**
     * REPLACE makes this an upsert on exercise_id; the returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExercise(exerciseTable: ExerciseTable): Long
    @Query("DELETE FROM " + Constant.exerciseTable)
    suspend fun removeExercises(): Int
    /**
     * The LiveData re-runs the query and emits again whenever the exercise table changes.
     */
    @Query("SELECT * FROM " + Constant.exerciseTable)
    fun getExercises(): LiveData<List<ExerciseTable>>
    /**
     * exercise_id is the primary key, so the list holds one row or is empty.
     */
    @Query ("SELECT * FROM " + Constant.exerciseTable + " WHERE exercise_id =:exerciseId")
    fun getExercise(exerciseId: Long): List<ExerciseTable>
    /**
     * Returns the number of rows changed: 1 when the id exists, 0 when it does not.
     */
    @Query("UPDATE " + Constant.exerciseTable + " SET sessions = sessions + 1 WHERE exercise_id =:exerciseId")
    fun incrementExerciseSession(exerciseId: Long): Int
    @Query("UPDATE " + Constant.exerciseTable + " SET sessions = sessions - 1 WHERE exercise_id =:exerciseId")
    fun decrementExerciseSession(exerciseId: Long): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertExercisePreviousSet(exercisePreviousSetTable: ExercisePreviousSetTable): Long
    /**
     * Clears the history of a single exercise, leaving other exercises' previous sets in place.
     */
    @Query("DELETE FROM " + Constant.exercisePreviousSetTable + " WHERE exercise_id =:exerciseId")
    suspend fun removeExercisePreviousSets(exerciseId: Long): Int
    @Query("DELETE FROM " + Constant.exercisePreviousSetTable)
    suspend fun removeExercisePrevious(): Int
    /**
     * Ordered only by exercise_id; the query gives no order among sets of the same exercise.
     */
    @Query("SELECT * FROM " + Constant.exercisePreviousSetTable + " ORDER BY exercise_id ASC")
    fun getExercisePreviousSet(): List<ExercisePreviousSetTable>
    /**
     * REPLACE overwrites a collection whose primary key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCollection(workoutCollectionTable: WorkoutCollectionTable): Long
    @Query("DELETE FROM " + Constant.collectionTable)
    suspend fun removeCollections(): Int
    @Query("SELECT * FROM " + Constant.collectionTable)
    fun getCollections(): List<WorkoutCollectionTable>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBodypart(bodypartTable: BodypartTable): Long
    @Query("DELETE FROM " + Constant.bodypartTable)
    suspend fun removeBodyparts(): Int
    @Query("SELECT * FROM " + Constant.bodypartTable)
    fun getBodyparts(): List<BodypartTable>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(categoryTable: CategoryTable): Long
    @Query("DELETE FROM " + Constant.categoryTable)
    suspend fun removeCategories(): Int
    @Query("SELECT * FROM " + Constant.categoryTable)
    fun getCategories(): List<CategoryTable>


}
