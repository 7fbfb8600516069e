/*
 * Writes the sheet's session to Firebase under its session id and reacts when the write completes.
 * On success it copies the edited exercise list into the template and opens the workout-complete
 * sheet built from the session and templates. On failure it shows an error snackbar. Both branches
 * hide the sheet's progress dialog.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import com.app.workouttracker.R
import com.app.workouttracker.util.showSnackbar
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DatabaseReference

// Save session's data
fun saveSession(firebaseReference: DatabaseReference, sheet: WorkoutBottomSheet) {
    // setValue replaces whatever is stored at that child, so saving the same session id again
    // overwrites the earlier data.
    firebaseReference.child(sheet.mSession.sessionId)
        .setValue(sheet.mSession).addOnCompleteListener {
            onSaveSessionComplete(sheet, it)
        }
}

private fun onSaveSessionComplete(sheet: WorkoutBottomSheet, task: Task<Void>) {
    // The completion sheet is shown only after a successful write; a failure hides the progress
    // and tells the user.
    if (task.isSuccessful) {
        // The template must carry the edited exercises before it is handed to the complete sheet
        // below.
        sheet.template.templateExercises = sheet.templateExerciseList
        // The !! throws if the factory returns null.
        val bottomSheetWorkoutComplete = WorkoutCompleteBottomSheet.getBottomSheetWorkoutComplete(
            sheet.mSession,
            sheet.template,
            sheet.startTemplate,
            WorkoutBottomSheetDismissCallback(sheet)
        )!!
        // Showing it through the sheet's childFragmentManager makes it a child of this sheet.
        bottomSheetWorkoutComplete.show(
            sheet.childFragmentManager,
            "WorkoutCompleteBottomSheet"
        )
        sheet.progressDialogHelper.hideProgressbar()
        Log.i("res", "insert session success")
    } else {
        sheet.progressDialogHelper.hideProgressbar()
        sheet.binding.root.showSnackbar(sheet.getString(R.string.something_went_wrong))
        Log.i("res", "insert session failure " + task.exception?.message)
    }
}
