/*
 * Lets the user pick a rest time of up to 10 minutes in 5-second steps and switch the rest alarm
 * on or off. getRestTimerDialog copies the caller's time into a private Calendar and stores the
 * callback. onViewCreated then sets up the two NumberPickers, loads them from that Calendar and
 * wires the buttons. Picker changes write straight into timeCal, and the on and off buttons pass
 * that Calendar with true or false to the callback before dismissing. The listeners keep the
 * chosen time from becoming 0:00.
 */
package com.app.workouttracker.dialogfragment

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.DialogRestTimerBinding
import java.util.Calendar

class RestTimerDialog : DialogFragment(), View.OnClickListener {

    private lateinit var myCallback: (timeCal: Calendar, timeAlarm: Boolean) -> Unit    // timeAlarm: on / off
    /**
     * Only its MINUTE and SECOND fields are read or changed here; the factory replaces it with a
     * copy of the caller's time.
     */
    private var timeCal = Calendar.getInstance()

    companion object {
        private var restTimerDialog: RestTimerDialog? = null

        fun getRestTimerDialog(mCal: Calendar,
                               mCallback: (timeCal: Calendar, timeAlarm: Boolean) -> Unit)
                                : RestTimerDialog? {
            restTimerDialog = RestTimerDialog()
            restTimerDialog?.timeCal = Calendar.getInstance()  // it must be setup before using restTimerDialog
            // Copying the millis keeps picker changes from altering the caller's Calendar.
            restTimerDialog?.timeCal?.timeInMillis = mCal.timeInMillis
            restTimerDialog?.myCallback = mCallback
            return restTimerDialog
        }
    }

    lateinit var binding: DialogRestTimerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.styleDialogNormal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogRestTimerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system recreated (rotation, restored process) never got the factory's
        // callback or its time, so it closes instead of showing.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        initData()
        setListener()
    }

    private fun initData() {
        with (binding) {
            // values shown by the pickers; the picker index maps to these
            val minuteDisplayValues = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
            // Index i of the second picker stands for i * 5 seconds, so index 11 means 55. The
            // minute picker's index equals its minute.
            val secondDisplayValues = arrayOf("0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55")
            minutePickerRestTimer.minValue = 0
            minutePickerRestTimer.maxValue = 10
            minutePickerRestTimer.displayedValues = minuteDisplayValues
            minutePickerRestTimer.wrapSelectorWheel = true
            secondPickerRestTimer.minValue = 0
            secondPickerRestTimer.maxValue = 11
            secondPickerRestTimer.displayedValues = secondDisplayValues
            secondPickerRestTimer.wrapSelectorWheel = true

            minutePickerRestTimer.setOnValueChangedListener { picker, oldVal, newVal ->
                // 0 minutes with 0 seconds is not allowed, so the minute moves to 1
                if(newVal == 0 && timeCal.get(Calendar.SECOND) == 0) {
                    // Setting the value from code does not fire this listener again, so the next
                    // line updates timeCal by hand. For example, moving to 0 minutes while seconds
                    // are 0 gives 1:00.
                    minutePickerRestTimer.value = 1
                    timeCal.set(Calendar.MINUTE, minuteDisplayValues[1].toInt())
                }
                else
                    timeCal.set(Calendar.MINUTE, minuteDisplayValues[newVal].toInt())
            }

            // in case of minute : 0, seconds should be from 5 ( 0 -> 5 -> 10 )
            secondPickerRestTimer.setOnValueChangedListener { picker, oldVal, newVal ->
                // if selected second value is not available, set selected value as available value
                if(newVal == 0 && timeCal.get(Calendar.MINUTE) == 0) {  // when minute is 0, second value can start from 5
                    // For example, with minutes at 0, moving the seconds to index 0 lands on index
                    // 1 instead, giving 0:05.
                    secondPickerRestTimer.value = 1
                    timeCal.set(Calendar.SECOND, secondDisplayValues[1].toInt())
                }
                else
                    timeCal.set(Calendar.SECOND, secondDisplayValues[newVal].toInt())
            }

            // Below API 23 the divider is made transparent through reflection; on newer versions
            // it is left alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setNumberPickerDividerColour(minutePickerRestTimer)
                setNumberPickerDividerColour(secondPickerRestTimer)
            }

            // apply timeCal value to NumberPicker
            minutePickerRestTimer.value = timeCal.get(Calendar.MINUTE)
            // For example, 1:30 puts the minute picker on 1 and the second picker on index 6. A
            // second count that is not a multiple of 5 matches no branch and leaves the second
            // picker where it is. These assignments come after the listeners are attached, but
            // values set from code do not trigger them.
            when(timeCal.get(Calendar.SECOND)) {
                0 -> secondPickerRestTimer.value = 0
                5 -> secondPickerRestTimer.value = 1
                10 -> secondPickerRestTimer.value = 2
                15 -> secondPickerRestTimer.value = 3
                20 -> secondPickerRestTimer.value = 4
                25 -> secondPickerRestTimer.value = 5
                30 -> secondPickerRestTimer.value = 6
                35 -> secondPickerRestTimer.value = 7
                40 -> secondPickerRestTimer.value = 8
                45 -> secondPickerRestTimer.value = 9
                50 -> secondPickerRestTimer.value = 10
                55 -> secondPickerRestTimer.value = 11
            }
        }
    }

    /**
     * Replaces the private mSelectionDivider field with a transparent drawable through reflection.
     * If the field is missing or cannot be written, the exception is logged and the divider stays
     * unchanged.
     */
    fun setNumberPickerDividerColour(number_picker: NumberPicker) {
        val numberPickerChildren = number_picker.childCount
        for (i in 0 until numberPickerChildren) {
            try {
                val selectionDivider = number_picker.javaClass.getDeclaredField("mSelectionDivider")
                selectionDivider.isAccessible = true
                // requireContext needs the fragment to be attached, which holds while
                // onViewCreated runs.
                selectionDivider.set(number_picker, ColorDrawable(ContextCompat.getColor(requireContext(), R.color.color_transparent)))
                number_picker.invalidate()
            } catch (e: NoSuchFieldException) {
                Log.w("setNumberPickerTxtClr", e)
            } catch (e: IllegalAccessException) {
                Log.w("setNumberPickerTxtClr", e)
            } catch (e: IllegalArgumentException) {
                Log.w("setNumberPickerTxtClr", e)
            }

        }
    }

    private fun setListener() {
        with (binding) {
            buttonOffRestTimer.setOnClickListener(this@RestTimerDialog)
            buttonOnRestTimer.setOnClickListener(this@RestTimerDialog)
            imageViewRestTimerClose.setOnClickListener(this@RestTimerDialog)

        }
    }

    override fun onClick(p0: View?) {
        when(p0?.id) {
            R.id.imageViewRestTimerClose -> dismiss()
            // The callback receives the dialog's own timeCal instance, and the close icon
            // dismisses without calling back.
            R.id.buttonOffRestTimer -> { myCallback(timeCal, false); dismiss() }
            R.id.buttonOnRestTimer -> { myCallback(timeCal, true); dismiss() }
        }
    }

}
