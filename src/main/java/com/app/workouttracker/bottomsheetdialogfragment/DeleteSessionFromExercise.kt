package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import com.app.workouttracker.util.Constant
import com.google.firebase.database.DatabaseReference

/**
 * Delete session from exercise on the data server (firebase) [EditWorkoutBottomSheet.deleteSessionFromExercise]
 * @see EditWorkoutBottomSheet.deleteSessionFromExercise
 * @param firebaseReference the firebase reference
 * @param sessionExerciseId the session exercise id
 * @param sheet the bottom sheet
 * @param mCallback the callback to be invoked when the session is deleted
 */
internal fun deleteSessionFromExercise(
    firebaseReference: DatabaseReference,
    sessionExerciseId: Long,
    sheet: EditWorkoutBottomSheet,
    mCallback: () -> Unit,
)
{
    // Deletes the node at exercise id / workoutExerciseSessionList / session id, including
    // everything beneath it. Other sessions in the list are untouched.
    firebaseReference.child(sessionExerciseId.toString()).child(
        Constant.workoutExerciseSessionList).child(sheet.mSession.sessionId).removeValue()
        .addOnCompleteListener {
        // The callback runs only on success. A failure is only logged, so the caller gets no
        // signal.
        if (it.isSuccessful){
            mCallback()
            Log.i("res","remove session from exercise success")
        }else{
            Log.i("res","remove session from exercise failure")
        }
    }
}
