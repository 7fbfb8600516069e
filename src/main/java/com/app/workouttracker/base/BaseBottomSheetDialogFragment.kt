package com.app.workouttracker.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets. isFullScreen (or fullscreen) opens the sheet expanded over the
 * whole height, isDraggable lets it be dragged down, cancelable lets back or outside touch close it,
 * and hasEditText resizes the sheet so the keyboard does not cover its fields.
 */
open class BaseBottomSheetDialogFragment(
    isFullScreen: Boolean = false,
    private val isDraggable: Boolean = true,
    private val hasEditText: Boolean = false,
    private val cancelable: Boolean = true,
    private val fullscreen: Boolean = isFullScreen
) : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        isCancelable = cancelable
        dialog.behavior.isDraggable = isDraggable
        if (fullscreen) {
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (hasEditText) {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        if (fullscreen) {
            (view?.parent as? View)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
