/*
 * Immutable pairing of an integer image value with a setting name.
 */
package com.app.workouttracker.model

data class Setting(
    val settingImg: Int,
    val settingName: String,
)
