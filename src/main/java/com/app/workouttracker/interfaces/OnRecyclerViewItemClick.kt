/*
 * Callback that reports a tapped list item by its name string.
 */
package com.app.workouttracker.interfaces

interface OnRecyclerViewItemClick {
    fun onItemClick(name: String)
}
