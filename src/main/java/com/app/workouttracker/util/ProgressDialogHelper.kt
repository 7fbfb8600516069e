package com.app.workouttracker.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.app.workouttracker.dialogfragment.ProgressDialog

class ProgressDialogHelper(private val fragmentManager: FragmentManager) {
    private var progressDialog = ProgressDialog.getProgressDialog()

    fun showProgressbar(show: Boolean = true, enableProgressPercent: Boolean = false) {
        Log.i("res", "progress show")
        // Shows only when no dialog exists yet, none is waiting for show's commit (the tag is set
        // from show until the dialog is removed), and the manager can still commit transactions.
        if (progressDialog.dialog == null && progressDialog.tag == null && !fragmentManager.isDestroyed) {
            progressDialog.show(fragmentManager, "progressDialog")
        }
        if (show == false) {
            // show commits asynchronously; the 100 ms delay lets the dialog be created before
            // these calls reach it.
            Handler(Looper.getMainLooper()).postDelayed({
                progressDialog.hideAnimation()
            }, 100)
        }
        if (enableProgressPercent) {
            Handler(Looper.getMainLooper()).postDelayed({
                progressDialog.enableProgressPercentage()
            }, 100)
        }
    }

    fun hideProgressbar() {
        Log.i("res", "progress hide")
        // A dialog still waiting for show's commit has no dialog yet but its tag; dismissing it
        // then removes it right after it is added.
        if (progressDialog.dialog != null && progressDialog.dialog!!.isShowing || progressDialog.dialog == null && progressDialog.tag != null) {
            progressDialog.dismiss()
        }
    }

    fun setProgressPercent(percent: Int) {
        progressDialog.setProgressPercent(percent)
    }
}
