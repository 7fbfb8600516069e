/*
 * Wraps a WorkoutBottomSheet so that invoking it dismisses that sheet.
 */
package com.app.workouttracker.bottomsheetdialogfragment

class WorkoutBottomSheetDismissCallback(private val sheet: WorkoutBottomSheet): () -> Unit {

    override fun invoke() {
        sheet.dismiss()
    }
}
