/*
 * Exercise category entry with id and name, defaulting to 0 and empty.
 */
package com.app.workouttracker.model

data class Category(
    var categoryId: Long = 0,
    var categoryName: String = "",
) {
    /**
     * Outside the constructor, so data-class equality and copy skip this flag.
     */
    var categorySelected: Boolean = false
}
