package com.app.workouttracker.interfaces

import android.view.View

/**
 * Callbacks for taps on folder options, templates in a folder, and template options, indexed by
 * folder and template position.
 */
interface OnRecyclerViewItemFolderClick {
    fun onFolderOptionClick(folderPosition: Int, view: View)
    fun onFolderTemplateClick(folderPosition: Int, templatePosition: Int)
    fun onFolderTemplateOptionClick(folderPosition: Int, templatePosition: Int, view: View)
}
