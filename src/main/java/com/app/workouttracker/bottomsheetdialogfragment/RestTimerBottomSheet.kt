/*
 * Shows a rest countdown in a bottom sheet. The static factory sets `time` (milliseconds) and a
 * callback on a new instance before it is shown; when the view is created, `time == 0` shows
 * minute and second pickers, and any other value starts counting down at once. In picker mode, the
 * pickers write into `timeCal`, and the start button turns its minute and second into milliseconds
 * before calling `startTimer`. A non-null `countDownTimer` marks a running countdown: the sheet
 * plays a sound once near the end, and finishing, skipping or pressing back all cancel the timer
 * and dismiss the sheet.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.app.workouttracker.R
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.databinding.BottomsheetRestTimerBinding
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.TimeTools

import java.lang.reflect.Field
import java.util.Calendar

class RestTimerBottomSheet : BaseBottomSheetDialogFragment(
    true,
    false
), View.OnClickListener {

    lateinit var binding: BottomsheetRestTimerBinding
    /**
     * Total rest length in milliseconds; it serves as the countdown length and as the progress bar
     * maximum, and 0 selects picker mode.
     */
    var time = 0L
    /**
     * Non-null only while a countdown runs, so `onClick` uses it to decide between skipping and
     * starting.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Created on first use only, so the end-of-rest sound starts at most once per sheet.
     */
    var mediaPlayer: MediaPlayer? = null
    private var myCallback: (() -> Unit)? = null
    /**
     * Only its MINUTE and SECOND fields are read, as the picked rest length.
     */
    private var timeCal: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.styleBottomSheet
        )
    }

    companion object {
        private var restTimerBottomSheet: RestTimerBottomSheet? = null

        fun getBottomSheetRestTimer(time: Long = 0L, mCallback: () -> Unit): RestTimerBottomSheet? {
            restTimerBottomSheet = RestTimerBottomSheet()
            restTimerBottomSheet?.time = time
            restTimerBottomSheet?.myCallback = mCallback
            return restTimerBottomSheet
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetRestTimerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pickers and the timer are set up before the click listeners are attached.
        initData()
        setListener()
    }

    override fun onDestroy() {
        // A sheet closed by swipe, back or an outside tap stops its countdown too.
        countDownTimer?.cancel()
        // Frees the player if the closing sound was ever created.
        releaseMedia()
        super.onDestroy()
    }

    private fun releaseMedia() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release();
        }
    }

    private fun playSound() {
        // Ticks in the last two seconds all call this, and the null check keeps later calls from
        // creating and starting another player.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(requireContext(), R.raw.rest_timer)
            mediaPlayer?.start()
        }
    }

    private fun initData() {

        binding.apply {
            if (time == 0L) {
                progressBarRestTimer.progress = 0
                groupRestTimerSelectTime.visibility = View.VISIBLE
                groupRestTimerTime.visibility = View.GONE

                //rest timer default //Minute 02 //Seconds // 00

                timeCal.set(Calendar.MINUTE, 2)
                timeCal.set(Calendar.SECOND, 0)

                // A minute picker index equals its minute, and a second picker index is the
                // seconds divided by 5.
                val minuteValues = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9","10")
                val secondValues = arrayOf("0","5","10","15","20","25","30","35","40","45","50","55")

                binding.minutePickerRestTimer.apply {
                    minValue = 0
                    maxValue = 10
                    displayedValues = minuteValues
                    wrapSelectorWheel = true
                }
                binding.secondPickerRestTimer.apply {
                    minValue = 0
                    maxValue = 11
                    displayedValues = secondValues
                    wrapSelectorWheel = true
                }

                // Stops the pair from reaching 0:00: turning minutes to 0 while seconds are 0
                // snaps minutes to 1 instead.
                binding.minutePickerRestTimer.setOnValueChangedListener { picker, oldVal, newVal ->
                    if (newVal == 0 && timeCal.get(Calendar.SECOND) == 0) {
                        binding.minutePickerRestTimer.value = 1
                        timeCal.set(Calendar.MINUTE, minuteValues[1].toInt())
                    } else
                        timeCal.set(Calendar.MINUTE, minuteValues[newVal].toInt())
                }

                // The value is an index into secondValues, so index 3 means 15 s. With minutes at 0,
                // index 0 is replaced by index 1 (5 s).
                binding.secondPickerRestTimer.setOnValueChangedListener { picker, oldVal, newVal ->
                    if (newVal == 0 && timeCal.get(Calendar.MINUTE) == 0) {
                        binding.secondPickerRestTimer.value = 1
                        timeCal.set(Calendar.SECOND, secondValues[1].toInt())
                    } else
                        timeCal.set(Calendar.SECOND, secondValues[newVal].toInt())
                }

                /* Than you could set up the NumberPicker with some default values. */

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    setNumberPickerDividerColour(binding.minutePickerRestTimer)
                    setNumberPickerDividerColour(binding.secondPickerRestTimer)
                }
                // Works because `minuteValues[i]` is `i`, so the preset 2 selects "2".
                binding.minutePickerRestTimer.value = timeCal.get(Calendar.MINUTE)

                // Maps seconds back to a picker index (seconds / 5); with the 0 preset above,
                // index 0 is chosen, and a value that is not a multiple of 5 would leave the
                // picker unchanged.
                when (timeCal.get(Calendar.SECOND)) {
                    0 -> {
                        binding.secondPickerRestTimer.value = 0
                    }
                    5 -> {
                        binding.secondPickerRestTimer.value = 1
                    }
                    10 -> {
                        binding.secondPickerRestTimer.value = 2
                    }
                    15 -> {
                        binding.secondPickerRestTimer.value = 3
                    }
                    20 -> {
                        binding.secondPickerRestTimer.value = 4
                    }
                    25 -> {
                        binding.secondPickerRestTimer.value = 5
                    }
                    30 -> {
                        binding.secondPickerRestTimer.value = 6
                    }
                    35 -> {
                        binding.secondPickerRestTimer.value = 7
                    }
                    40 -> {
                        binding.secondPickerRestTimer.value = 8
                    }
                    45 -> {
                        binding.secondPickerRestTimer.value = 9
                    }
                    50 -> {
                        binding.secondPickerRestTimer.value = 10
                    }
                    55 -> {
                        binding.secondPickerRestTimer.value = 11
                    }
                }

            } else {
                startTimer()
            }
        }

    }

    /**
     * Replaces the picker's private `mSelectionDivider` drawable with a transparent colour. The
     * same assignment repeats once per child view, so a picker with no children is left unchanged.
     * Reflection failures are only logged.
     */
    fun setNumberPickerDividerColour(number_picker: NumberPicker) {
        val count = number_picker.childCount
        for (i in 0 until count) {
            try {
                val dividerField: Field = number_picker.javaClass.getDeclaredField("mSelectionDivider")
                dividerField.isAccessible = true
                dividerField.set(
                    number_picker,
                    ColorDrawable(ContextCompat.getColor(requireContext(), R.color.color_transparent))
                )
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

    /**
     * Switches the sheet from the pickers to the countdown view and fills the progress bar to
     * `time`, which then drains toward 0 on each tick.
     */
    private fun startTimer() {
        binding.groupRestTimerTime.visibility = View.VISIBLE
        binding.groupRestTimerSelectTime.visibility = View.GONE
        binding.buttonRestTimerStart.text = "Skip"
        // Shows the full length once, while each tick writes the remaining time to a separate text
        // view.
        binding.textViewRestTimerTimer.text = TimeTools.getHourMinuteSecondTimeByLong(time)
        binding.progressBarRestTimer.max = time.toInt()
        binding.progressBarRestTimer.progress = time.toInt()
        // Ticks every `Constant.oneSeconds` until `time` ms have passed, then `onFinish` runs.
        countDownTimer = object : CountDownTimer(time, Constant.oneSeconds) {
            override fun onTick(millisUntilFinished: Long) {
                // round up to the next 100 ms
                val roundOff = millisUntilFinished + 99
                // Integer division truncates, so 4937 ms becomes 5036 / 100 * 100 = 5000, while an
                // exact 4900 stays 4900.
                val roundOffSec = roundOff / 100 * 100
                binding.textViewRestTimerTimerCompleted.text =
                    TimeTools.getHourMinuteSecondTimeByLong(roundOffSec)
                binding.progressBarRestTimer.progress = roundOffSec.toInt()

                // Fires for every tick at or under 2000 ms, but `playSound` acts only on the first
                // one.
                if (roundOffSec <= 2000) {
                    playSound()
                }
                // Logs the remaining share of `time` as a percentage, for example 45000 left of
                // 90000 gives 50.
                Log.i("res", "${(roundOffSec * 100 / time).toInt()} $time $roundOffSec")
            }

            // Zeroes the display and then closes the sheet through the same path as skip and back.
            override fun onFinish() {
                binding.textViewRestTimerTimerCompleted.text = "0:0"
                binding.progressBarRestTimer.progress = 0
                finishTimer()
            }
        }.start()

    }

    /**
     * Clearing the field first makes the cancel in `onDestroy` do nothing after a normal finish,
     * skip or back press.
     */
    private fun finishTimer() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        dismiss()
    }

    private fun setListener() {
        binding.imageViewBackRestTimer.setOnClickListener(this)
        binding.buttonRestTimerStart.setOnClickListener(this)
    }

    /**
     * The back icon always closes the sheet. The start button skips a running countdown, and
     * otherwise it starts a countdown from the pickers.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.imageViewBackRestTimer -> finishTimer()
            R.id.buttonRestTimerStart -> if (countDownTimer != null) {
                finishTimer()
            } else {
                // The pickers' minute and second become milliseconds, for example 1 min 30 s gives
                // (60 + 30) * 1000 = 90000.
                time = (((timeCal.get(Calendar.MINUTE)*60).toLong() + timeCal.get(Calendar.SECOND))*1000)
                startTimer()
            }
        }
    }

}
