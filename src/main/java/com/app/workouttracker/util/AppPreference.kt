/*
 * Wraps the app's private "app_preference" SharedPreferences file in int and string getters and
 * setters. Callers reach them through one instance that the companion keeps once it is created.
 */
package com.app.workouttracker.util

import android.content.Context
import android.content.SharedPreferences

class AppPreference private constructor(context: Context) {

    /**
     * The application context is used, so the cached instance does not keep alive the Context
     * passed to getInstance, which is often an activity.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("app_preference", Context.MODE_PRIVATE)

    companion object {
        private var appPreference: AppPreference? = null

        fun getInstance(context: Context): AppPreference? {
            if (appPreference != null)
                return appPreference

            synchronized(this) {
                return AppPreference(context).also { appPreference = it }
            }
        }
    }

    fun readInt(key: String, default: Int): Int = preferences.getInt(key, default)

    fun writeInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * getString is nullable as Kotlin sees it, so a null result also falls back to default.
     */
    fun readString(key: String, default: String): String = preferences.getString(key, default) ?: default

    fun writeString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
