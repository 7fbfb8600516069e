/*
 * Writes a whole workout exercise session to Firebase under its session id and runs the callback
 * only after a successful write. On failure only a log entry with the error message is made.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import com.app.workouttracker.model.WorkoutExerciseSession
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DatabaseReference

fun updateWorkoutExerciseSession(
    firebaseReference: DatabaseReference,
    workoutExerciseSession: WorkoutExerciseSession,
    mCallback: () -> Unit
) {
    // setValue replaces the entire stored node, so fields missing from the object are dropped. The
    // rest-time update instead uses updateChildren, which keeps the other fields.
    firebaseReference.child(workoutExerciseSession.workoutExerciseSessionId)
        .setValue(workoutExerciseSession)
        .addOnCompleteListener {
            onUpdateWorkoutExerciseSessionComplete(mCallback, it)
        }
}

private fun onUpdateWorkoutExerciseSessionComplete(
    mCallback: () -> Unit,
    task: Task<Void>
) {
    // The callback runs only after a successful write, so a step chained through it never runs
    // after a failed one.
    if (task.isSuccessful) {
        mCallback()
        Log.i("res", "insert workout exercise session success")
    } else {
        Log.i("res", "insert workout exercise session failure " + task.exception?.message)
    }
}
