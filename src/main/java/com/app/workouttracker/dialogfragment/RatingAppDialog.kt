/*
 * Asks whether the user wants to rate the app and reports the answer through a callback: 1 for
 * yes, 0 for cancel. getRatingAppDialog attaches the callback to a new fragment before it is
 * shown. Each button calls back and then dismisses.
 */
package com.app.workouttracker.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.DialogRatingAppBinding

class RatingAppDialog : DialogFragment() {

    /**
     * Stays uninitialized on any instance not built by the factory, which is what onViewCreated
     * checks.
     */
    private lateinit var myCallback: (callbackNumber: Int) -> Unit

    companion object {
        private var ratingAppDialog: RatingAppDialog? = null

        fun getRatingAppDialog(mCallback: (callbackNumber: Int) -> Unit): RatingAppDialog? {
            ratingAppDialog = RatingAppDialog()
            ratingAppDialog?.myCallback = mCallback
            return ratingAppDialog
        }
    }

    lateinit var binding: DialogRatingAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.styleDialogNormal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogRatingAppBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreated (rotation, restored process) never got the factory's
        // callback, so it closes instead of showing.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        initData()
    }

    private fun initData() {
        with(binding) {
            // The callback runs before dismiss, so the caller handles the answer while the
            // fragment is attached. Closing the dialog any other way sends no callback.
            textViewRatingYes.setOnClickListener { myCallback(1); dismiss() }
            textViewRatingCancel.setOnClickListener { myCallback(0); dismiss() }
        }
    }
}
