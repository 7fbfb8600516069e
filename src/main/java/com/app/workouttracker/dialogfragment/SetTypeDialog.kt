/*
 * Lets the user pick, switch or clear the type of a workout set, and shows help text for each
 * type. A caller builds the dialog through the companion factory, which stores the current type
 * and a callback. onViewCreated then tints the button for that type and routes every button to
 * onClick. A type button reports its choice through the callback and closes the dialog. The info
 * icons open a separate alert and leave this dialog open.
 */
package com.app.workouttracker.dialogfragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.DialogSetTypeBinding
import com.app.workouttracker.util.Constant

/**
 * SetTypeDialog is a DialogFragment for selecting a set type (Failed, Warm-up, Decreased)
 */
class SetTypeDialog : DialogFragment(), View.OnClickListener {

    // ViewBinding for the dialog
    lateinit var binding: DialogSetTypeBinding

    // Selected set type (failed, warm-up, decreased)
    var type: String = ""

    companion object {
        // Singleton instance for the dialog
        private var setTypeDialog: SetTypeDialog? = null

        // Factory method to get dialog instance
        fun getSetTypeDialog(type: String, mCallback: (String) -> Unit): SetTypeDialog? {
            // Each call replaces the stored instance with a fresh dialog, so the companion field
            // holds only the most recently built one.
            setTypeDialog = SetTypeDialog()
            setTypeDialog?.myCallback = mCallback   // Set callback
            setTypeDialog?.type = type              // Pass current set type
            return setTypeDialog
        }
    }

    // Callback function to return selected type
    private lateinit var myCallback: (String) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog window is created, which is why it sits in
        // onCreate rather than in a later callback.
        setStyle(STYLE_NORMAL, R.style.styleDialogNormal)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogSetTypeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreated (rotation, restored process) never got the factory's
        // callback or its current type, so it closes instead of showing.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        initData()      // Highlight selected type
        setListener()   // Set click listeners
    }

    /**
     * Highlight the currently selected set type
     */
    private fun initData() {

        // An empty or unrecognised type matches no branch, so no button is highlighted. At most
        // one button is ever tinted.
        when (type) {
            Constant.F -> binding.textViewSetTypeFailed.backgroundTintList =
                ContextCompat.getColorStateList(
                    requireContext(), R.color.color_primary
                )

            Constant.W -> binding.textViewSetTypeWarmup.backgroundTintList =
                ContextCompat.getColorStateList(
                    requireContext(), R.color.color_primary
                )

            Constant.D -> binding.textViewSetTypeDecreased.backgroundTintList =
                ContextCompat.getColorStateList(
                    requireContext(), R.color.color_primary
                )

        }
    }

    /**
     * Shows a simple info dialog with title and message
     */
    private fun dialogInfo(title: String, message: String) {

        // The OK handler is empty; the alert's button closes only the alert, leaving the set-type
        // dialog underneath still showing.
        AlertDialog.Builder(requireContext(), R.style.styleDialogAlert)
            .setTitle(title)
            .setMessage(message).setPositiveButton(
                getString(R.string.ok)
            ) { _: DialogInterface, _: Int -> }.show()
    }

    /**
     * Attach click listeners to buttons and info icons
     */
    private fun setListener() {

        // The fragment handles all seven views itself, and onClick tells them apart by view id.
        binding.imageViewSetTypeClose.setOnClickListener(this)
        binding.textViewSetTypeFailed.setOnClickListener(this)
        binding.textViewSetTypeWarmup.setOnClickListener(this)
        binding.textViewSetTypeDecreased.setOnClickListener(this)
        binding.imageViewInfoSetTypeFailed.setOnClickListener(this)
        binding.imageViewInfoSetTypeWarmup.setOnClickListener(this)
        binding.imageViewInfoSetTypeDecreased.setOnClickListener(this)

    }

    override fun onClick(p0: View?) {

        // A null view yields a null id, which matches no branch, so the click is ignored.
        when (p0?.id) {

            // Tapping the type that is already selected toggles it off. For example, with type
            // equal to Constant.F this sends None, while with Constant.W or an empty type it sends
            // Constant.F. The warm-up and decreased branches follow the same rule.
            R.id.textViewSetTypeFailed -> {

                if (type == Constant.F)
                    myCallback.invoke("None")
                else
                    myCallback.invoke(Constant.F)
                // The callback runs before dismiss, so the caller receives the choice while this
                // dialog is still attached.
                dismiss()
            }

            R.id.textViewSetTypeWarmup -> {

                if (type == Constant.W)
                    myCallback.invoke("None")
                else
                    myCallback.invoke(Constant.W)
                dismiss()
            }

            R.id.textViewSetTypeDecreased -> {

                if (type == Constant.D)
                    myCallback.invoke("None")
                else
                    myCallback.invoke(Constant.D)
                dismiss()
            }

            // Closing without choosing fires no callback, so the caller's stored type stays
            // unchanged.
            R.id.imageViewSetTypeClose -> dismiss()

            R.id.imageViewInfoSetTypeFailed -> dialogInfo(
                getString(R.string.about_failed), getString(
                    R.string.message_failed
                )
            )

            R.id.imageViewInfoSetTypeWarmup -> dialogInfo(
                getString(R.string.about_warmup), getString(
                    R.string.message_warmup
                )
            )

            R.id.imageViewInfoSetTypeDecreased -> dialogInfo(
                getString(R.string.about_decreased), getString(
                    R.string.message_decreased
                )
            )
        }
    }

}
