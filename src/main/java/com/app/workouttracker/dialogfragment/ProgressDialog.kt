/*
 * Shows a progress view that cannot be cancelled, with percentage text the caller can turn on and
 * update. getProgressDialog returns the instance kept in the companion and creates one only when
 * none is stored. The hide and percentage methods write through binding, so they need the view to
 * exist first.
 */
package com.app.workouttracker.dialogfragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.DialogProgressBinding

class ProgressDialog : DialogFragment() {

    companion object {
        private var progressDialog: ProgressDialog? = null

        /**
         * Once an instance is stored, every later call returns it, so callers share one dialog.
         */
        fun getProgressDialog(): ProgressDialog {
            if(progressDialog != null)
                return progressDialog!!

            synchronized (this) {
                return ProgressDialog().also { progressDialog = it }
            }
        }
    }

    lateinit var binding: DialogProgressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.styleDialogWrapContent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogProgressBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    private fun initData() {
        Log.i("res", "init dialog")

        // prevent cancelling the dialog with the back button.
        dialog?.setCancelable(false)
        // prevent cancelling the dialog by touching outside.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Only hides the animation view; the dialog stays open until it is dismissed.
     */
    fun hideAnimation() {
        binding.progressAnimation.visibility = View.GONE
    }

    /**
     * Starts the label at 0 so it shows a value before the first setProgressPercent call; for
     * example, setProgressPercent(42) then shows "Progress 42 %".
     */
    fun enableProgressPercentage() {
        Log.i("res", "enable")
        binding.textViewProgress.visibility = View.VISIBLE
        binding.textViewProgress.text = "Progress 0 %"
    }

    fun setProgressPercent(percent: Int) {
        Log.i("res", "set")
        binding.textViewProgress.text = "Progress $percent %"
    }

}
