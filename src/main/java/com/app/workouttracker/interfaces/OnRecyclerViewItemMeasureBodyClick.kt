package com.app.workouttracker.interfaces

/**
 * Callbacks for a body-measurement row's analytics and add-data actions.
 */
interface OnRecyclerViewItemMeasureBodyClick {
    fun onAnalyticsClick(position: Int)
    fun onAddDataClick(position: Int)
}
