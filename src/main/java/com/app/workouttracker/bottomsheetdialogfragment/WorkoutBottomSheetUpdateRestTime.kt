/*
 * Sends a field map to the stored template exercise keyed by its id and runs the callback only on
 * success. A failure is logged without the error message, and the callback is not run.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import com.app.workouttracker.model.TemplateExercise
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DatabaseReference

fun updateRestTime(
    firebaseReference: DatabaseReference,
    templateExercise: TemplateExercise,
    map: Map<String, Any>,
    mCallback: () -> Unit
) {
    // updateChildren changes only the keys in the map and leaves the child's other stored fields
    // untouched.
    firebaseReference.child(templateExercise.templateExerciseId.toString())
        .updateChildren(map)
        .addOnCompleteListener {
            onUpdateRestTimeComplete(mCallback, it)
        }
}

private fun onUpdateRestTimeComplete(mCallback: () -> Unit, task: Task<Void>) {
    if (task.isSuccessful) {
        mCallback()
        Log.i("res", "update rest time success")
    } else {
        Log.i("res", "update rest time failure")
    }
}
