/*
 * Collects a height in centimetres and a weight from two ruler pickers during onboarding, saves
 * both to app preferences as strings, then asks the host activity to start sign-up. heightVal and
 * weight start at 165 and 65 and set each picker's first position. Each picker's onValueChange
 * then overwrites its value and refreshes a caption: feet and inches for height, pounds through
 * toLBS for weight. The button saves whatever the two fields hold when it is tapped.
 */
package com.app.workouttracker.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.workouttracker.activity.InitialPagesActivity
import com.app.workouttracker.databinding.FragmentInitialPage1Binding
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.toLBS
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener

class InitialPage1Fragment : Fragment() {
    lateinit var binding: FragmentInitialPage1Binding
    var heightVal: Int = 165
    var weight: Int = 65

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentInitialPage1Binding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    private fun initData() {
        binding.imageViewBackInitial1.visibility = View.GONE
        selectHeightRuler()
        selectWeightRuler()
        // The cast needs the host to be InitialPagesActivity; any other host throws
        // ClassCastException.
        binding.buttonSelectHeightWeight.setOnClickListener {
            // If getInstance returns null, the safe calls skip both writes and sign-up still
            // starts.
            val appPreference = AppPreference.getInstance(requireContext())
            appPreference?.writeString(
                Constant.SHAREDPREFERENCE_USER_WEIGHT,
                weight.toString()
            )
            appPreference?.writeString(
                Constant.SHAREDPREFERENCE_USER_HEIGHT,
                heightVal.toString()
            )
            (requireActivity() as InitialPagesActivity).startSignUp()
        }
    }

    private fun selectHeightRuler() {
        with(binding.rulerPickerSelectHeight) {
            // selectValue runs before the listener is attached, so this first position does not
            // pass through onValueChange.
            selectValue(heightVal)
            setValuePickerListener(object : RulerValuePickerListener {
                override fun onValueChange(selectedValue: Int) {
                    Log.i("res", "height value $selectedValue")
                    heightVal = selectedValue
                    // Convert the height in centimetres to feet and inches
                    val totalInches: Double = heightVal / 2.54
                    var realFeet = Math.floor(totalInches / 12.0).toInt()
                    var realInches = Math.ceil(totalInches - realFeet * 12).toInt()
                    // Ceil can push inches to 12, e.g. 182 cm is 71.65 in, giving 5 ft and
                    // ceil(11.65) = 12 in, which is carried over to 6 ft 0 in.
                    if (realInches == 12) {
                        realFeet++
                        realInches = 0
                    }

                    binding.textViewSelectHeightInFeet.text =
                        String.format("%d' feet %d'' inch", realFeet, realInches)

                }

                override fun onIntermediateValueChange(selectedValue: Int) {
                }
            })
        }
    }

    private fun selectWeightRuler() {
        with(binding.rulerPickerSelectWeight) {
            selectValue(weight)
            setValuePickerListener(object : RulerValuePickerListener {
                override fun onValueChange(selectedValue: Int) {
                    Log.i("res", "weight value $selectedValue")
                    weight = selectedValue
                    // String.format uses the default locale, so the decimal separator of the
                    // two-decimal pound value may be a comma.
                    binding.textViewSelectWeightInLbs.text =
                        String.format("%.2f lbs", weight.toDouble().toLBS)

                }

                override fun onIntermediateValueChange(selectedValue: Int) {
                }
            })
        }
    }
}
