/*
 * Pass-through layer between callers and UserDao: each method forwards its arguments unchanged and
 * returns the DAO's row id, row count or rows. Suspend wrappers around the DAO's blocking queries
 * do not change thread themselves, so the caller's coroutine context decides where those queries
 * run.
 */
package com.app.workouttracker.database

class UserRepository(private val userDao: UserDao) {

    /**
     * Fetched once when the repository is built, so every caller observes the same LiveData
     * instance.
     */
    val getExercises = userDao.getExercises()
    suspend fun insertExercise(exerciseTable: ExerciseTable): Long{ return userDao.insertExercise(exerciseTable) }
    suspend fun removeExercises(): Int{ return userDao.removeExercises() }
    /**
     * getExercise, the session updates and the list reads call blocking DAO functions directly
     * inside a suspend function.
     */
    suspend fun getExercise(exerciseId: Long): List<ExerciseTable>{ return userDao.getExercise(exerciseId) }
    suspend fun incrementExerciseSession(exerciseId: Long): Int{ return userDao.incrementExerciseSession(exerciseId) }
    /**
     * Returns 0 when no exercise has this id, as with the increment.
     */
    suspend fun decrementExerciseSession(exerciseId: Long): Int{ return userDao.decrementExerciseSession(exerciseId) }
    suspend fun insertExercisePreviousSet(exercisePreviousSetTable: ExercisePreviousSetTable): Long{ return userDao.insertExercisePreviousSet(exercisePreviousSetTable) }
    /**
     * Removes only the given exercise's previous sets; removeExercisePrevious below clears them
     * for all exercises.
     */
    suspend fun removeExercisePreviousSets(exerciseId: Long): Int{ return userDao.removeExercisePreviousSets(exerciseId) }
    suspend fun getExercisePreviousSet(): List<ExercisePreviousSetTable>{ return userDao.getExercisePreviousSet() }
    suspend fun removeExercisePrevious(): Int{ return userDao.removeExercisePrevious()}
    suspend fun insertBodypart(bodypartTable: BodypartTable): Long{ return userDao.insertBodypart(bodypartTable) }
    suspend fun removeBodyparts(): Int{ return userDao.removeBodyparts() }
    suspend fun getBodyparts(): List<BodypartTable>{ return userDao.getBodyparts() }
    suspend fun insertCategory(categoryTable: CategoryTable): Long{ return userDao.insertCategory(categoryTable) }
    suspend fun removeCategories(): Int{ return userDao.removeCategories() }
    suspend fun getCategories(): List<CategoryTable>{ return userDao.getCategories() }
    suspend fun insertCollection(workoutCollectionTable: WorkoutCollectionTable): Long{ return userDao.insertCollection(workoutCollectionTable) }
    suspend fun removeCollections(): Int{ return userDao.removeCollections() }
    suspend fun getCollections(): List<WorkoutCollectionTable>{ return userDao.getCollections() }

}
