/*
 * Shows a dialog for editing a start and end timestamp (epoch milliseconds) and hands the pair to
 * a callback when OK is tapped. The instance must come from getAdjustTimeDialog, which sets the
 * times, the automatic flag and the callback directly on it; onViewCreated then renders through
 * initData and attaches listeners. Tapping a time opens a date picker and then a time picker; the
 * chosen value is clamped against the other time or against now, and initData redraws. An endTime
 * of 0 means the session is still active, and the switch moves between that state and a fixed end
 * at the current time.
 */
package com.app.workouttracker.dialogfragment

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.DialogAdjustTimeBinding
import com.app.workouttracker.util.TimeTools
import com.app.workouttracker.util.dateFormat3
import java.util.Calendar

class AdjustTimeDialog : DialogFragment(), View.OnClickListener {

    lateinit var binding: DialogAdjustTimeBinding
    /**
     * When false, initData hides the automatic group and always treats endTime as a fixed end.
     */
    private var automaticEnabled: Boolean = true
    private var startTime: Long = 0
    /**
     * 0 means "still running" while automatic mode is on; initData then measures the duration up
     * to now.
     */
    private var endTime: Long = 0

    /**
     * Set only through getAdjustTimeDialog; a dialog recreated without it closes itself.
     */
    private lateinit var myCallback: (startTime: Long, endTime: Long) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.styleDialogNormal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAdjustTimeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreated (rotation, restored process) never got the factory's
        // callback or its times, so it closes instead of showing.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // initData sets the switch's checked state before setListener attaches its listener, so
        // this first render does not run the listener's clamping.
        initData()
        setListener()
    }

    private fun initData() {
        if (automaticEnabled) {
            binding.textViewAdjustTimeStartTime.text = startTime.dateFormat3()

            // The active duration is computed once per render and does not tick, so it only
            // refreshes when initData runs again.
            if (endTime == 0L) {
                binding.switchAdjustTimeAutomatic.isChecked = true
                binding.textViewAdjustTimeEndTime.text = "Currently Active"
                binding.textViewAdjustTimeDurationTime.text =
                    TimeTools.getHourMinuteSecondTimeByLong(System.currentTimeMillis() - startTime)

            } else {
                binding.switchAdjustTimeAutomatic.isChecked = false
                binding.textViewAdjustTimeEndTime.text = endTime.dateFormat3()
                binding.textViewAdjustTimeDurationTime.text =
                    TimeTools.getHourMinuteSecondTimeByLong(endTime - startTime)
            }

        } else {
            binding.switchAdjustTimeAutomatic.isChecked = false
            binding.groupAutomaticTime.visibility = View.GONE
            binding.textViewAdjustTimeStartTime.text = startTime.dateFormat3()
            binding.textViewAdjustTimeEndTime.text = endTime.dateFormat3()
            binding.textViewAdjustTimeDurationTime.text =
                TimeTools.getHourMinuteSecondTimeByLong(endTime - startTime)
        }

    }


    /**@param calenderInt 1 for Start Time Picker, 2 for End Time Picker */
    private fun dialogDatePicker(calenderInt: Int) {
        // Seeds the picker with the time being edited; any other calenderInt leaves it at the
        // current moment.
        val mCalendar = Calendar.getInstance()
        when (calenderInt) {
            1 -> {
                mCalendar.timeInMillis = startTime
            }
            2 -> {
                mCalendar.timeInMillis = endTime
            }
        }

        val datePickerDialog = DatePickerDialog(
            requireContext(), R.style.styleDialogDatePicker,
            { _, year, monthOfYear, dayOfMonth ->
                dialogTimePicker(calenderInt, year, monthOfYear, dayOfMonth)

            }, mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH], mCalendar[Calendar.DAY_OF_MONTH]
        )


        // Only the date is capped at today; a later hour on today can still be chosen in the time
        // picker.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    /**@param calenderInt 1 for Start Time Picker, 2 for End Time Picker */
    private fun dialogTimePicker(calenderInt: Int, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Only year, month, day, hour and minute are overwritten below, so the seconds and
        // milliseconds of the old start or end time carry over into the new value.
        val mCalendar = Calendar.getInstance()
        when (calenderInt) {
            1 -> {
                mCalendar.timeInMillis = startTime
            }
            2 -> {
                mCalendar.timeInMillis = endTime
            }
        }

        val timePickerDialog = TimePickerDialog(
            requireContext(),
            R.style.styleDialogTimePicker,
            { _, hourOfDay, minute ->

                mCalendar.set(Calendar.YEAR, year)
                mCalendar.set(Calendar.MONTH, monthOfYear)
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                mCalendar.set(Calendar.MINUTE, minute)

                // The span between start and end is kept within 24 hours (86400000 ms)
                when (calenderInt) {
                    1 -> {
                        startTime = mCalendar.timeInMillis
                        if (binding.switchAdjustTimeAutomatic.isChecked) {
                            // In automatic mode the start must lie between 24 hours ago and now;
                            // for example, at 10:00, picking 08:00 yesterday (26 hours ago)
                            // becomes 10:00 yesterday.
                            if (System.currentTimeMillis() < startTime) {
                                startTime = System.currentTimeMillis()

                            } else if (86400000L < System.currentTimeMillis() - startTime) {
                                startTime = System.currentTimeMillis() - 86400000

                            }
                        } else {
                            // With a fixed end, a start after the end moves to 24 hours before the
                            // end (end 12:00, start 13:00 becomes 12:00 the previous day); a span
                            // over 24 hours moves the end instead.
                            if (endTime < startTime) {
                                startTime = endTime - 86400000

                            } else if (86400000L < endTime - startTime) {
                                endTime = startTime + 86400000

                            }
                        }
                        initData()
                    }
                    2 -> {
                        endTime = mCalendar.timeInMillis
                        // An end before the start is pushed to start plus 24 hours; a span over 24
                        // hours pulls the start to end minus 24 hours.
                        if (endTime < startTime) {
                            endTime = startTime + 86400000

                        } else if (86400000L < endTime - startTime) {
                            startTime = endTime - 86400000

                        }
                        initData()
                    }
                }
            }, mCalendar[Calendar.HOUR_OF_DAY],
            mCalendar[Calendar.MINUTE], true
        )
        timePickerDialog.show()
    }

    private fun setListener() {
        binding.imageViewAdjustTimeClose.setOnClickListener(this)
        binding.buttonAdjustTimeOk.setOnClickListener(this)
        binding.textViewAdjustTimeStartTime.setOnClickListener(this)
        binding.textViewAdjustTimeEndTime.setOnClickListener(this)
        // Turning the switch on clears the end to 0 (active), and turning it off fixes the end at
        // now; both branches then pull the start to within 24 hours of now.
        binding.switchAdjustTimeAutomatic.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                endTime = 0
                if (86400000L < System.currentTimeMillis() - startTime) {
                    startTime = System.currentTimeMillis() - 86400000
                }
                initData()
            } else {
                endTime = System.currentTimeMillis()
                if (86400000L < System.currentTimeMillis() - startTime) {
                    startTime = System.currentTimeMillis() - 86400000
                }
                initData()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imageViewAdjustTimeClose -> {
                dismiss()
            }
            R.id.buttonAdjustTimeOk -> {
                // Hands back endTime as 0 when the switch is still on, meaning the session stays
                // active.
                myCallback.invoke(startTime, endTime)
                dismiss()
            }
            R.id.textViewAdjustTimeStartTime -> {
                dialogDatePicker(1)
            }
            R.id.textViewAdjustTimeEndTime -> {
                // The end time cannot be edited while automatic mode is on.
                if (!binding.switchAdjustTimeAutomatic.isChecked) {
                    dialogDatePicker(2)
                }
            }
        }
    }


    companion object {
        /**
         * Holds the most recently built instance; each factory call replaces it.
         */
        private var adjustTimeDialog: AdjustTimeDialog? = null

        /**
         * The values are written straight into fields, not fragment arguments, so a recreated
         * dialog lacks them, which is why onViewCreated checks myCallback.
         */
        fun getAdjustTimeDialog(
            startTime: Long,
            endTime: Long,
            automaticEnabled: Boolean = true, mCallback: (startTime: Long, endTime: Long) -> Unit,
        ): AdjustTimeDialog? {
            adjustTimeDialog = AdjustTimeDialog()
            adjustTimeDialog?.automaticEnabled = automaticEnabled
            adjustTimeDialog?.startTime = startTime
            adjustTimeDialog?.endTime = endTime
            adjustTimeDialog?.myCallback = mCallback
            return adjustTimeDialog
        }


    }


}
