/*
 * Body part entry with id and name, defaulting to 0 and an empty string.
 */
package com.app.workouttracker.model

data class Bodypart(
    var bodypartId: Long = 0,
    var bodypartName: String = "",
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var bodypartSelected: Boolean = false
}
