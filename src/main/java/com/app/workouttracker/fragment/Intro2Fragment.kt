/*
 * Shows the title of the second intro page with its trailing part in the primary colour. The
 * colour span starts at the length of the get_your_body string and ends at the length of the full
 * get_your_body_movements title. The shorter string is therefore expected to be a prefix of the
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
import com.app.workouttracker.databinding.FragmentIntro2Binding

class Intro2Fragment : Fragment() {
    lateinit var binding: FragmentIntro2Binding
    lateinit var spannableStringBuilderTitle: SpannableStringBuilder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = FragmentIntro2Binding.inflate(inflater)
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
        spannableStringBuilderTitle = SpannableStringBuilder(getString(R.string.get_your_body_movements))

        // If get_your_body were longer than the full title, setSpan would throw
        // IndexOutOfBoundsException because start would exceed end.
        spannableStringBuilderTitle.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_primary
                )
            ),
            getString(R.string.get_your_body).length,
            getString(R.string.get_your_body_movements).length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.textViewTitleIntro2.movementMethod = LinkMovementMethod.getInstance()
        // BufferType.SPANNABLE keeps the text in the TextView as a Spannable, so the colour span
        // is kept after setText.
        binding.textViewTitleIntro2.setText(
            spannableStringBuilderTitle,
            TextView.BufferType.SPANNABLE
        )
    }
}
