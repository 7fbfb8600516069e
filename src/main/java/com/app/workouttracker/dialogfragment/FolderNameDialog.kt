/*
 * Shows a dialog that asks for a folder or template name and passes the trimmed text to a callback
 * when Save is tapped. getFolderNameDialog sets the callback, the starting name and two mode flags
 * on a new instance before it is shown, and onViewCreated renders through initData. A non-empty
 * starting name switches the title to rename or create wording, and templateOn is checked before
 * templateCreate. Save rejects blank input with a snackbar, and folder names matching two fixed
 * names are also rejected.
 */
package com.app.workouttracker.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.DialogFolderNameBinding
import com.app.workouttracker.util.showSnackbar

class FolderNameDialog : DialogFragment() {

    lateinit var binding: DialogFolderNameBinding
    /**
     * Assigned only by getFolderNameDialog; the Save handler depends on it, and a dialog
     * recreated without it closes itself.
     */
    private lateinit var myCallback: (name: String) -> Unit
    /**
     * An empty name leaves the layout's default texts in place, even when templateCreate is set.
     */
    private var name = ""
    private var templateOn: Boolean = false
    private var templateCreate: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.styleDialogNormal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFolderNameBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreated (rotation, restored process) never got the factory's
        // callback or its name and flags, so it closes instead of showing.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        initData()
    }

    private fun initData() {
        // The title, subtitle, hint and pre-filled text only change when a starting name was
        // given.
        if (name.isNotEmpty()) {
            if (templateOn) {
                binding.textViewFolderNameTitle.setText(R.string.rename_template)
                binding.textViewFolderNameSubTitle.setText(R.string.template_name)
                binding.editTextFolderNameEnterName.setHint(R.string.enter_template_name)

            } else if (templateCreate) {
                binding.textViewFolderNameTitle.setText(R.string.create_template)
                binding.textViewFolderNameSubTitle.setText(R.string.template_name)
                binding.editTextFolderNameEnterName.setHint(R.string.enter_template_name)

            } else {
                // Folder rename changes only the title; the subtitle and hint keep the layout
                // defaults.
                binding.textViewFolderNameTitle.setText(R.string.rename_folder)
            }
            binding.editTextFolderNameEnterName.setText(name)
        }


        binding.imageViewFolderNameClose.setOnClickListener {
            dismiss()
        }

        binding.buttonFolderNameSave.setOnClickListener {
            // Input made only of whitespace counts as empty after trim.
            if (binding.editTextFolderNameEnterName.text.toString().trim().isEmpty()) {
                if (templateOn || templateCreate) {
                    binding.root.showSnackbar(getString(R.string.enter_template_name))

                } else {
                    binding.root.showSnackbar(getString(R.string.enter_folder_name))

                }
            } else {
                // Template names skip the fixed-name check that folder names get.
                if (templateOn || templateCreate) {
                    myCallback.invoke(binding.editTextFolderNameEnterName.text.toString().trim())
                    dismiss()
                } else {
                    // Matching uses the trimmed text and ignores case, so " your templates " is
                    // refused as a folder name.
                    if (binding.editTextFolderNameEnterName.text.toString().trim()
                            .equals("Your Templates", ignoreCase = true)
                        || binding.editTextFolderNameEnterName.text.toString().trim()
                            .equals("Demo Templates", ignoreCase = true)
                    ) {
                        binding.root.showSnackbar(getString(R.string.folder_name_already))
                    } else {
                        myCallback.invoke(binding.editTextFolderNameEnterName.text.toString().trim())
                        dismiss()
                    }
                }
            }

        }
    }

    companion object {
        /**
         * Holds the most recently built instance; each factory call replaces it.
         */
        private var folderNameDialog: FolderNameDialog? = null

        /**
         * With all defaults except the callback, the dialog creates a new folder using the
         * layout's own texts.
         */
        fun getFolderNameDialog(
            mName: String = "", mTemplateOn: Boolean = false, mTemplateCreate: Boolean = false,
            mCallback: (name: String) -> Unit,
        ): FolderNameDialog? {
            folderNameDialog = FolderNameDialog()
            folderNameDialog?.myCallback = mCallback
            folderNameDialog?.name = mName
            folderNameDialog?.templateOn = mTemplateOn
            folderNameDialog?.templateCreate = mTemplateCreate
            return folderNameDialog
        }

    }
}
