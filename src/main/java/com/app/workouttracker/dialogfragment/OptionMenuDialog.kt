/*
 * Shows up to three text options plus a close icon, and reports which option was tapped as a
 * number from 1 to 3. Callers get an instance from getOptionMenuDialog, which stores the callback
 * and the labels on a new fragment before it is shown. onViewCreated then fills the labels and
 * routes every view to onClick. The close icon dismisses without calling back, while each option
 * calls the callback and then dismisses.
 */
package com.app.workouttracker.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.DialogOptionMenuBinding

class OptionMenuDialog : DialogFragment(), View.OnClickListener {

    /**
     * Only the factory sets this. An instance built any other way leaves it uninitialized, and
     * onViewCreated treats that as the signal to close.
     */
    private lateinit var myCallback: (callbackNumber: Int) -> Unit
    var menuList = ArrayList<String>()    // [Option 1, Option 2, Option 3]

    companion object {
        private var optionMenuDialog: OptionMenuDialog? = null

        // Each call replaces the stored instance, so every call returns a fresh dialog.
        fun getOptionMenuDialog(menuList: ArrayList<String>,
                                mCallback: (callbackNumber: Int) -> Unit): OptionMenuDialog? {
            optionMenuDialog = OptionMenuDialog()
            optionMenuDialog?.myCallback = mCallback
            optionMenuDialog?.menuList = menuList
            return optionMenuDialog
        }
    }

    lateinit var binding: DialogOptionMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.styleDialogNormal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogOptionMenuBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreated (rotation, restored process) never got the factory's
        // callback or its menu entries, so it closes instead of showing.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        initData()
        setListener()
    }

    private fun initData() {
        with (binding) {
            // menuList must hold at least one entry, and entries past the third are ignored. With
            // two labels the third row is hidden, so only callbacks 1 and 2 can fire.
            textViewOptionMenu1.text = menuList[0]

            if(menuList.size == 1) {
                textViewOptionMenu2.visibility = View.GONE
                textViewOptionMenu3.visibility = View.GONE
            }
            else if(menuList.size == 2) {
                textViewOptionMenu2.text = menuList[1]
                textViewOptionMenu3.visibility = View.GONE
            }
            else {
                textViewOptionMenu2.text = menuList[1]
                textViewOptionMenu3.text = menuList[2]
            }

        }
    }

    private fun setListener() {
        with (binding) {
            imageViewOptionMenuClose.setOnClickListener(this@OptionMenuDialog)
            textViewOptionMenu1.setOnClickListener(this@OptionMenuDialog)
            textViewOptionMenu2.setOnClickListener(this@OptionMenuDialog)
            textViewOptionMenu3.setOnClickListener(this@OptionMenuDialog)
        }
    }

    override fun onClick(p0: View?) {
        when(p0?.id) {
            R.id.imageViewOptionMenuClose -> dismiss()
            // The callback runs before dismiss, so the caller handles the choice while the dialog
            // is still attached.
            R.id.textViewOptionMenu1 -> { myCallback(1); dismiss() }
            R.id.textViewOptionMenu2 -> { myCallback(2); dismiss() }
            R.id.textViewOptionMenu3 -> { myCallback(3); dismiss() }
        }
    }


}
