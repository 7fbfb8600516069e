/*
 * Shows the title of the first intro page with its trailing part in the primary colour. The colour
 * span starts at the length of the shorter tone_your_self string and runs to the end of the full
 * tone_your_self_better title. The shorter string is therefore expected to be a prefix of the
 * title. The spanned text is then set on the title view.
 */
package com.app.workouttracker.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.FragmentIntro1Binding

class Intro1Fragment : Fragment() {
    lateinit var binding: FragmentIntro1Binding
    lateinit var spannableStringBuilderTitle: SpannableStringBuilder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentIntro1Binding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
    }

    private fun initData() {
        setTextSpanTitle()
    }

    private fun setTextSpanTitle() {
        spannableStringBuilderTitle = SpannableStringBuilder(getString(R.string.tone_your_self_better))

        // setSpan throws IndexOutOfBoundsException if the start length is greater than the end
        // length; INCLUSIVE_INCLUSIVE would also colour text inserted at either edge.
        spannableStringBuilderTitle.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_primary
                )
            ),
            getString(R.string.tone_your_self).length,
            getString(R.string.tone_your_self_better).length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.textViewTitleIntro1.movementMethod = LinkMovementMethod.getInstance()
        // BufferType.SPANNABLE keeps the text in the TextView as a Spannable, so the colour span
        // is kept after setText.
        binding.textViewTitleIntro1.setText(
            spannableStringBuilderTitle,
            TextView.BufferType.SPANNABLE
        )
    }
}
