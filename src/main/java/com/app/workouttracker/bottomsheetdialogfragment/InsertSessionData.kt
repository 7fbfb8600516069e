package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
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
            // The progress bar is hidden, the callback is run and the sheet is dismissed only on
            // success. On failure they are left as they are.
            if (it.isSuccessful){
                sheet.progressDialogHelper.hideProgressbar()
                sheet.myCallback?.invoke()
                sheet.dismiss()
                Log.i("res","insert session success")
            }else{
                Log.i("res","insert session failure "+it.exception?.message)
            }
        }
}
