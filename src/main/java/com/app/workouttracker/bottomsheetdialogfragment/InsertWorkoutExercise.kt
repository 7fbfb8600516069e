package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import com.app.workouttracker.R
import com.app.workouttracker.util.showSnackbar
import com.app.workouttracker.model.WorkoutExercise
import com.google.firebase.database.DatabaseReference

/**
 * Insert the workout exercise to the data server (firebase) [EditWorkoutBottomSheet.insertWorkoutExercise]
 * @see EditWorkoutBottomSheet.insertWorkoutExercise
 * @param firebaseReference the firebase reference
 * @param sheet the bottom sheet whose progress a failure ends
 * @param workoutExercise the workout exercise
 * @param mCallback the callback
 */
internal fun insertWorkoutExercise(firebaseReference: DatabaseReference,
                                   sheet: EditWorkoutBottomSheet,
                                   workoutExercise: WorkoutExercise,
                                   mCallback: () -> Unit)
{
    // The node is keyed by the id as a string. setValue overwrites any existing exercise with the
    // same id.
    firebaseReference
        .child(workoutExercise.workoutExerciseId.toString())
        .setValue(workoutExercise)
        .addOnCompleteListener {
        // The callback runs only on success. On failure the sheet's progress is hidden, the user is
        // told and the exception message, which may be null, is logged.
        if (it.isSuccessful){
            mCallback()
            Log.i("res","insert workout exercise success")
        }else{
            sheet.progressDialogHelper.hideProgressbar()
            sheet.binding.root.showSnackbar(sheet.getString(R.string.something_went_wrong))
            Log.i("res","insert workout exercise failure "+it.exception?.message)
        }
    }

}
