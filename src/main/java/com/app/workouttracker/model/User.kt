/*
 * Holds a user's profile: id, name, email, weight and height kept as strings, and the chosen
 * weight, distance and size units; every property has a default, so a no-argument instance is
 * possible.
 */
package com.app.workouttracker.model

data class User(var userId: String = "",
                var userName: String = "",
                var userEmail: String = "",
                var userWeight: String = "0",
                var userHeight: String = "0",
                var userWeightUnit: String = "KG",
                var userDistanceUnit: String = "KM",
                var userSizeUnit: String = "CM")
