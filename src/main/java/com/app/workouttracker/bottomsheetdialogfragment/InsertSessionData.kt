package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import com.app.workouttracker.R
import com.app.workouttracker.util.showSnackbar
import com.google.firebase.database.DatabaseReference

/**
 * Insert the session data to the server (firebase) [EditWorkoutBottomSheet.insertSessionData]
 * @see EditWorkoutBottomSheet.insertSessionData
 * @param firebaseReference the firebase reference
 * @param sheet the bottom sheet
 */
internal fun insertSessionData(firebaseReference: DatabaseReference, sheet: EditWorkoutBottomSheet)
{
    // setValue replaces the whole node keyed by the session id with mSession. Fields missing from
    // mSession are not kept.
    firebaseReference
        .child(sheet.mSession.sessionId)
        .setValue(sheet.mSession)
        .addOnCompleteListener {
            // The callback is run and the sheet is dismissed only on success. On failure the
            // progress bar is hidden and the user is told, and the sheet stays open.
            if (it.isSuccessful){
                sheet.progressDialogHelper.hideProgressbar()
                sheet.myCallback?.invoke()
                sheet.dismiss()
                Log.i("res","insert session success")
            }else{
                sheet.progressDialogHelper.hideProgressbar()
                sheet.binding.root.showSnackbar(sheet.getString(R.string.something_went_wrong))
                Log.i("res","insert session failure "+it.exception?.message)
            }
        }
}
