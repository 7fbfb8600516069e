/*
 * Shows a dialog for entering or editing one measurement value with a date, and reports the result
 * through a callback. getAddMeasurementDialog builds the instance and sets its fields.
 * onViewCreated then fills the views and attaches this class as the click listener for every
 * button. The date field starts from the factory, can be changed by the date picker, and is read
 * on save. Save checks the entered text before calling back, while delete calls back at once with
 * only the flag set.
 */
package com.app.workouttracker.dialogfragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.DialogAddMeasurementBinding
import com.app.workouttracker.util.dateFormat6
import com.app.workouttracker.util.showSnackbar
import java.util.Calendar

class AddMeasurementDialog  : DialogFragment(), View.OnClickListener {

    lateinit var binding : DialogAddMeasurementBinding
    /**
     * Save calls it as (entered text, chosen date in millis, false) and delete calls it as ("", 0,
     * true). Only the factory assigns it.
     */
    private lateinit var myCallback : (title : String, date: Long, delete : Boolean) -> Unit
    private var title = ""
    private var editOn = false
    private var value = ""
    private var date = System.currentTimeMillis()

    companion object {
        private var addMeasurementDialog : AddMeasurementDialog? = null

        // Each call creates a fresh dialog and overwrites the shared reference, which onDestroy
        // clears. Settings go into fields, not fragment arguments.
        fun getAddMeasurementDialog(title : String = "", editOn : Boolean = false, value : String = "", date : Long = System.currentTimeMillis(),mCallback : ((title : String, date: Long, delete : Boolean) -> Unit)): AddMeasurementDialog? {
            addMeasurementDialog = AddMeasurementDialog()
            addMeasurementDialog?.myCallback = mCallback
            addMeasurementDialog?.title = title
            addMeasurementDialog?.editOn = editOn
            addMeasurementDialog?.value = value
            addMeasurementDialog?.date = date
            return addMeasurementDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog window is created in later lifecycle
        // steps.
        setStyle(STYLE_NORMAL,R.style.styleDialogNormal)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (addMeasurementDialog === this) addMeasurementDialog = null
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAddMeasurementBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreated (rotation, restored process) never got the factory's
        // callback or its title, value and date, so it closes instead of showing.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        initData()
        setListener()
    }

    private fun initData() {
        // In add mode the layout keeps its own title, empty input, button text and hidden delete
        // button.
        if (editOn) {
            binding.textViewAddMeasurementTitle.setText(R.string.edit_measurement)
            binding.editTextEnterValueAddMeasurement.setText(value)
            binding.buttonAddMeasurementSave.text = "Update"
            binding.buttonAddMeasurementDelete.visibility = View.VISIBLE
        }
        binding.textViewAddMeasurementTypeName.text = title
        binding.textViewAddMeasurementDateValue.text = date.dateFormat6()
    }

    private fun dialogDatePicker() {
        val c = Calendar.getInstance()
        // The picker opens on the stored date rather than today.
        c.timeInMillis = date
        val datePickerDialog = DatePickerDialog(
            requireContext(),R.style.styleDialogDatePicker, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val selectedCal = Calendar.getInstance()
                selectedCal[Calendar.YEAR] = year
                selectedCal[Calendar.MONTH] = monthOfYear
                selectedCal[Calendar.DAY_OF_MONTH] = dayOfMonth

                date =selectedCal.timeInMillis
                binding.textViewAddMeasurementDateValue.text = date.dateFormat6()
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )
        // Days after today are disabled, so a measurement cannot be dated in the future.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }


    private fun setListener() {
        binding.imageViewFolderNameClose.setOnClickListener(this)
        binding.buttonAddMeasurementSave.setOnClickListener(this)
        binding.buttonAddMeasurementDelete.setOnClickListener(this)
        binding.textViewAddMeasurementDateValue.setOnClickListener(this)
    }


    override fun onClick(p0: View?) {
        when(p0?.id) {
            // Closing sends nothing to the callback, and any date picked is discarded with the
            // dialog.
            R.id.imageViewFolderNameClose -> dismiss()
            R.id.buttonAddMeasurementDelete -> {
                // The caller has to check the delete flag first, because the title and date passed
                // here are empty placeholders.
                myCallback.invoke("",0,true)
                dismiss()
            }
            R.id.buttonAddMeasurementSave -> {
                var dataValid = true
                // For example, "" or "   " fails here, "abc" or "0.0" fails on the next check, and
                // "72.5" or "-3" passes.
                if (binding.editTextEnterValueAddMeasurement.text.toString().trim().isEmpty()){dataValid = false}
                // Text that is not a number counts as invalid, like zero
                else if ((binding.editTextEnterValueAddMeasurement.text.toString().trim().toDoubleOrNull() ?: 0.0) == 0.0){dataValid = false}
                if (!dataValid) {
                    binding.root.showSnackbar(getString(R.string.enter_value))
                } else {
                    // The untrimmed text is sent, so " 72.5 " passes validation but reaches the
                    // callback with its spaces.
                    myCallback.invoke(binding.editTextEnterValueAddMeasurement.text.toString(),date,false)
                    dismiss()
                }
            }
            R.id.textViewAddMeasurementDateValue -> {
                // A chosen date only updates the field and label, and the callback is not called
                // until Save.
                dialogDatePicker()
            }
        }
    }
}
