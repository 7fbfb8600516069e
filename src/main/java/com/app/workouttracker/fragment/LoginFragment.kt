/*
 * Lets a user sign in with email and password through Firebase Authentication, and hands sign-up,
 * forgotten password, Google sign-in and app start to the host SignUpActivity. onCreateView
 * inflates the binding, then onViewCreated creates the progress dialog helper, builds the
 * clickable sign-up text and attaches click listeners, so binding and progressDialogHelper exist
 * before any tap arrives. The login button runs validateData, which checks the fields in order and
 * calls logIn only when every check passes. logIn checks connectivity, shows the progress dialog
 * and handles the asynchronous Firebase result.
 */
package com.app.workouttracker.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.workouttracker.R
import com.app.workouttracker.activity.SignUpActivity
import com.app.workouttracker.databinding.FragmentLoginBinding
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

/**
 * One onClick serves every listener and dispatches by view id. The host activity must be
 * SignUpActivity, because each cast to it throws ClassCastException otherwise.
 */
class LoginFragment : Fragment(), View.OnClickListener {

    lateinit var binding: FragmentLoginBinding
    lateinit var progressDialogHelper: ProgressDialogHelper

    // Initialized in setTextSpanSignup
    lateinit var spannableStringBuilderSignup: SpannableStringBuilder

    //region System Callback Function
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLoginBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is set before setListener, because a login tap can reach logIn, which uses the
        // helper.
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)

        initData()
        setListener()
    }
    //endregion

    //region Our Defined Function
    private fun initData() {
        setTextSpanSignup()
    }

    private fun setTextSpanSignup() {

        val clickableSpanModule = object : ClickableSpan() {
            override fun onClick(textView: View) {
                (requireActivity() as SignUpActivity).addSignUpFragment()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ds.linkColor    // set the color here
                ds.isUnderlineText = true  // to make underline
            }
        }

        // The full string is expected to be the dont_have_an_account prefix plus one separator
        // character and then the link text.
        this.spannableStringBuilderSignup = SpannableStringBuilder(getString(R.string.dont_have_an_account_sign_up))

        // The span runs from one past the prefix length to the end. For example, a 24-character
        // prefix in a 32-character string gives indices 25 to 31.
        this.spannableStringBuilderSignup.setSpan(
            clickableSpanModule, getString(R.string.dont_have_an_account).length + 1,
            getString(R.string.dont_have_an_account_sign_up).length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        this.spannableStringBuilderSignup.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)),
            getString(R.string.dont_have_an_account).length + 1, getString(R.string.dont_have_an_account_sign_up).length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // sign-up link would not react.
        binding.textViewLoginDontHaveAccount.movementMethod = LinkMovementMethod.getInstance()
        binding.textViewLoginDontHaveAccount.setText(spannableStringBuilderSignup, TextView.BufferType.SPANNABLE)
    }

    private fun logIn() {

        if (requireContext().isInternetAvailable()) {

            progressDialogHelper.showProgressbar()

            Firebase.auth.signInWithEmailAndPassword(
                binding.editTextLoginEmail.text.toString().trim(),
                binding.editTextLoginPassword.text.toString().trim()
            )
                .addOnCompleteListener {

                    // The user may have left the screen while the request was pending.
                    if (!isAdded) return@addOnCompleteListener

                    // The dialog is hidden before branching, so it closes on both success and
                    // failure.
                    progressDialogHelper.hideProgressbar()

                    if (it.isSuccessful) {

                        // On success the stored user name is overwritten with an empty string
                        // before the activity starts the app.
                        AppPreference.getInstance(requireContext())!!.writeString(
                            Constant.SHAREDPREFERENCE_USER_NAME, ""
                        )

                        (requireActivity() as SignUpActivity).startApp()

                        binding.root.showSnackbar(getString(R.string.login_successfully))

                    } else {
                        Log.e("res", "firebase error ${it.exception}")
                        binding.root.showSnackbar(it.exception?.message!!)
                    }
                }
        } else {
            requireContext().dialogNoInternet()
        }
    }

    private fun validateData() {
        // Branches are tested top to bottom, and only the first failing check shows a message. A
        // tap therefore gives at most one snackbar, and logIn runs only from the else branch.
        when {
            binding.editTextLoginEmail.text.toString().trim().isEmpty() -> {
                // Clearing removes input that is only whitespace, so the field shows empty again.
                binding.editTextLoginEmail.text?.clear()
                binding.root.showSnackbar(getString(R.string.enter_email))
            }

            // This matches the trimmed text, the value logIn() sends.
            !Patterns.EMAIL_ADDRESS.matcher(binding.editTextLoginEmail.text.toString().trim()).matches() -> {
                binding.root.showSnackbar(getString(R.string.enter_valid_email))
            }

            binding.editTextLoginPassword.text.toString().trim().isEmpty() -> {
                binding.editTextLoginPassword.text?.clear()
                binding.root.showSnackbar(getString(R.string.enter_password))
            }

            // The length is counted after trimming. For example, " ab " becomes "ab" with 2
            // characters and is rejected, while "ab c " becomes "ab c" with 4 characters and
            // passes.
            binding.editTextLoginPassword.text.toString().trim().count() < 4 -> {
                binding.root.showSnackbar(getString(R.string.password_minimum_4_char_required))
            }

            else -> {
                logIn()
            }
        }
    }

    private fun setListener() {
        binding.imageViewBackLogin.setOnClickListener(this)
        binding.textViewLoginForgotPassword.setOnClickListener(this)
        binding.buttonLoginGoogle.setOnClickListener(this)
        binding.buttonLoginLogin.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.imageViewBackLogin -> {
                // Back navigation is left to the activity's normal back handling.
                requireActivity().onBackPressed()
            }

            R.id.textViewLoginForgotPassword -> {
                (requireActivity() as SignUpActivity).addForgotPasswordFragment()
            }

            R.id.buttonLoginGoogle -> {
                (requireActivity() as SignUpActivity).googleSignIn()
            }

            R.id.buttonLoginLogin -> {
                validateData()
            }
        }
    }
    //endregion
}
