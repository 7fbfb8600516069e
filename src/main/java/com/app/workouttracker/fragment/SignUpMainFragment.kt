/*
 * Drives the sign-up landing screen. onCreateView inflates the binding, and onViewCreated then
 * hides the skip button for an anonymous Firebase user, makes the login part of the account prompt
 * clickable, and registers this fragment as the click listener for the three buttons. Each tap is
 * passed on to a method of the host activity, so the fragment must be attached to a
 * SignUpActivity, or the casts fail at runtime.
 */
package com.app.workouttracker.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.workouttracker.R
import com.app.workouttracker.activity.SignUpActivity
import com.app.workouttracker.databinding.FragmentSignupMainBinding
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class SignUpMainFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSignupMainBinding
    lateinit var spannableStringBuilderLogin: SpannableStringBuilder

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignupMainBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
        setListener()
    }

    private fun initData() {
        // The null check runs first so the !! cannot meet a null user; the skip button, which
        // starts guest login, is hidden when the current user is already anonymous.
        if (Firebase.auth.currentUser != null && (Firebase.auth.currentUser?.isAnonymous)!!)
            binding.buttonSkipMainSignUp.visibility = View.GONE
        setTextSpanLogin()
    }

    private fun setTextSpanLogin() {
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                (requireActivity() as SignUpActivity).addLoginFragment()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = textPaint.linkColor
                textPaint.isUnderlineText = true
            }
        }
        // Built on each call, so the text gets a fresh span set every time the view is created.
        spannableStringBuilderLogin =
            SpannableStringBuilder(
                getString(R.string.already_have_an_account_log_in)
            )
        spannableStringBuilderLogin.apply {
            // The span starts one character past the prefix string's length, which assumes the
            // full string is that prefix, one separator character and the link text; with a
            // 10-character prefix and a 17-character full string, indices 11 to 16 become
            // clickable.
            setSpan(
                clickableSpan,
                getString(R.string.already_have_an_account).length + 1,
                getString(R.string.already_have_an_account_log_in).length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_primary
                    )
                ),
                getString(R.string.already_have_an_account).length + 1,
                getString(R.string.already_have_an_account_log_in).length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // Without LinkMovementMethod the TextView sends no taps to the ClickableSpan.
        binding.textViewSignUpMainAlreadyAccount.movementMethod =
            LinkMovementMethod.getInstance()
        binding.textViewSignUpMainAlreadyAccount.setText(
            spannableStringBuilderLogin,
            TextView.BufferType.SPANNABLE
        )
    }

    private fun setListener() {
        binding.apply {
            buttonSignUpMainGoogle.setOnClickListener(this@SignUpMainFragment)
            buttonSignUpMainSignUp.setOnClickListener(this@SignUpMainFragment)
            buttonSkipMainSignUp.setOnClickListener(this@SignUpMainFragment)
        }
    }

    /**
     * Dispatches on the view id; a null view or an unknown id falls through and does nothing.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.buttonSignUpMainGoogle -> {
                (requireActivity() as SignUpActivity).googleSignIn()
            }
            R.id.buttonSignUpMainSignUp -> {
                (requireActivity() as SignUpActivity).addSignUpFragment()
            }
            R.id.buttonSkipMainSignUp -> {
                (requireActivity() as SignUpActivity).guestUserLogin()
            }
        }
    }
}
