package com.app.workouttracker.interfaces

import android.view.View

/**
 * Callbacks for tapping a template row or its options anchor view.
 */
interface OnRecyclerViewItemTemplateClick {
    fun onTemplateClick(position: Int)
    fun onTemplateOptionClick(position: Int, view: View)
}
