/*
 * Writes one workout exercise to Firebase under its id and runs the caller's callback only after
 * the write succeeds. A failure is only logged, so the callback is not run and the caller gets no
 * other signal.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import com.app.workouttracker.model.WorkoutExercise
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DatabaseReference

fun saveWorkoutExercise(
    firebaseReference: DatabaseReference,
    workoutExercise: WorkoutExercise,
    mCallback: () -> Unit
) {
    // The id is converted to a string because child keys are strings.
    firebaseReference.child(workoutExercise.workoutExerciseId.toString())
        .setValue(workoutExercise).addOnCompleteListener {
            onSaveWorkoutExerciseComplete(
                mCallback,
                it
            )
        }
}

private fun onSaveWorkoutExerciseComplete(mCallback: () -> Unit, task: Task<Void>) {
    if (task.isSuccessful) {
        mCallback()
        Log.i("res", "insert workout exercise success")
    } else {
        Log.i("res", "insert workout exercise failure " + task.exception?.message)
    }
}
