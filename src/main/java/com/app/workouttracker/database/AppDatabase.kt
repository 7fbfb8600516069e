/*
 * Keeps one database per process and exposes its only DAO through getUserDao.
 */
package com.app.workouttracker.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's single Room database. Room.databaseBuilder finds AppDatabase_Impl by name.
 */
@Database(
    entities = [ExerciseTable::class, ExercisePreviousSetTable::class, BodypartTable::class, CategoryTable::class, WorkoutCollectionTable::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getUserDao(): UserDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // INSTANCE is volatile and checked again inside the lock, so two threads that both saw
            // null still build only one database.
            return INSTANCE ?: synchronized(this) {
                // The application context is used so the long-lived instance holds no Activity.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
