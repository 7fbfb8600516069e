/*
 * Runs the sign-up screen: it builds two partly clickable texts, one linking to the terms and
 * privacy pages and one switching to login, then checks the form fields and registers the user
 * with Firebase. Control goes from onViewCreated through initData and setListener, then onClick,
 * validateData, signUp and finally a Firebase completion listener that saves the username and
 * hands over to the host activity. binding, appPreference and progressDialogHelper are set up in
 * onCreateView and onViewCreated, and every later step relies on them. Whether the current
 * Firebase user is anonymous decides how sign-up, back and Google sign-in behave.
 */
package com.app.workouttracker.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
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

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.app.workouttracker.R
import com.app.workouttracker.activity.SignUpActivity
import com.app.workouttracker.databinding.FragmentSignupBinding
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class SignUpFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; every other method reads views through it, so using it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSignupBinding
    private lateinit var spannableStringBuilderLogin: SpannableStringBuilder
    lateinit var appPreference: AppPreference
    lateinit var spannableStringBuilderTerms: SpannableStringBuilder
    /**
     * Built in onViewCreated; signUp shows it and the Firebase completion listener hides it.
     */
    lateinit var progressDialogHelper: ProgressDialogHelper

    /* ===================================================================================
    * On create view
    * =================================================================================== */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be assigned here because onViewCreated and the span setters read views through
        // binding right after.
        binding = FragmentSignupBinding.inflate(inflater)
        return binding.root
    }

    /* ===================================================================================
    * On view created
    * =================================================================================== */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if getInstance returns null, so the screen fails at once rather than on
        // the first save.
        appPreference = AppPreference.getInstance(requireContext())!!
        // Uses the child fragment manager, so the progress dialog is tied to this fragment and not
        // to the activity.
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        initData()
        setListener()
    }

    /* ===================================================================================
    * Initialize data
    * =================================================================================== */
    private fun initData() {
        setTermsTextSpan()
        setTextSpanLogin()
    }

    /**
     * Span offsets come from the lengths of the partial strings by_joining_1 to by_joining_6,
     * which must be prefixes of the full sentence for the ranges to land on the right words. A
     * start of a prefix length + 1 skips the space after that prefix. For example, a 20-character
     * by_joining_1 and a 38-character by_joining_2 make the terms link cover indexes 21 to 37.
     * setSpan throws IndexOutOfBoundsException if an end is smaller than its start or goes past
     * the text.
     */
    private fun setTermsTextSpan() {
        val termsClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // ACTION_VIEW with no app able to open the URL raises ActivityNotFoundException;
                // it is caught and shown as a snackbar so the screen does not crash.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.terms_link)),
                        ),
                    )
                } catch (e: ActivityNotFoundException) {
                    binding.root.showSnackbar(getString(R.string.no_app_fount_to_open_url))
                }
            }

            // Draws the clickable part in the TextView's link color with an underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ds.linkColor
                ds.isUnderlineText = true
            }
        }
        val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.privacy_link)),
                        ),
                    )
                } catch (e: ActivityNotFoundException) {
                    binding.root.showSnackbar(getString(R.string.no_app_fount_to_open_url))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ds.linkColor
                ds.isUnderlineText = true
            }
        }
        spannableStringBuilderTerms = SpannableStringBuilder(getString(R.string.by_joining_workouts_you_are_agree))
        // EXCLUSIVE_INCLUSIVE means text inserted at the span's end would extend it, while text
        // inserted at its start would not.
        spannableStringBuilderTerms.setSpan(
            termsClickableSpan,
            getString(R.string.by_joining_1).length + 1,
            getString(R.string.by_joining_2).length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        // Covers the same range as the terms link, painting it in the primary color.
        spannableStringBuilderTerms.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_primary,
                ),
            ),
            getString(R.string.by_joining_1).length + 1,
            getString(R.string.by_joining_2).length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
        )

        // The privacy link runs from just after by_joining_3 to the end of the whole sentence.
        spannableStringBuilderTerms.setSpan(
            privacyClickableSpan,
            getString(R.string.by_joining_3).length + 1,
            getString(R.string.by_joining_workouts_you_are_agree).length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        spannableStringBuilderTerms.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_primary,
                ),
            ),
            getString(R.string.by_joining_3).length + 1,
            getString(R.string.by_joining_workouts_you_are_agree).length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
        )

        // Colors the plain connecting text between the two links white.
        spannableStringBuilderTerms.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.white)),
            getString(R.string.by_joining_4).length + 1,
            getString(R.string.by_joining_5).length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
        )
        // Starts exactly at the end of the previous white range, with no +1, so the two ranges
        // touch.
        spannableStringBuilderTerms.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.white)),
            getString(R.string.by_joining_5).length,
            getString(R.string.by_joining_6).length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
        )
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan onClick
        // handlers.
        binding.textViewSignUpByJoining.movementMethod = LinkMovementMethod.getInstance()
        binding.textViewSignUpByJoining.setText(spannableStringBuilderTerms, TextView.BufferType.SPANNABLE)
    }

    /**
     * Makes the part of the login sentence after already_have_an_account (plus one space)
     * clickable and primary colored, up to the end of the sentence.
     */
    private fun setTextSpanLogin() {
        val loginClickableSpan: ClickableSpan = object : ClickableSpan() {
            // The cast throws ClassCastException if the host activity is not SignUpActivity.
            override fun onClick(textView: View) {
                (requireActivity() as SignUpActivity).addLoginFragment()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ds.linkColor
                ds.isUnderlineText = true
            }
        }
        spannableStringBuilderLogin = SpannableStringBuilder(getString(R.string.already_have_an_account_log_in))
        spannableStringBuilderLogin.setSpan(
            loginClickableSpan,
            getString(R.string.already_have_an_account).length + 1,
            getString(R.string.already_have_an_account_log_in).length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        spannableStringBuilderLogin.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_primary)),
            getString(R.string.already_have_an_account).length + 1,
            getString(R.string.already_have_an_account_log_in).length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
        )
        binding.textViewSignUpAlreadyAccount.movementMethod = LinkMovementMethod.getInstance()
        binding.textViewSignUpAlreadyAccount.setText(spannableStringBuilderLogin, TextView.BufferType.SPANNABLE)
    }

    /* ===================================================================================
     * Method for sign up
     * =================================================================================== */
     private fun signUp() {
         // The connection is checked before the progress bar is shown, so returning here leaves no
         // spinner on screen.
         if (!requireContext().isInternetAvailable()){
             requireContext().dialogNoInternet()
             return
         }

         // From here the spinner stays up until one of the completion listeners hides it.
         progressDialogHelper.showProgressbar()
         // An anonymous user is upgraded by linking the email credential, which keeps the same
         // Firebase account; any other case, including no user, creates a new account.
         if (Firebase.auth.currentUser != null && Firebase.auth.currentUser?.isAnonymous!!) {
             // create Credential using email and password
             val credential = EmailAuthProvider.getCredential(
                 binding.editTextSignUpEmail.text.toString().trim(),
                 binding.editTextSignUpPassword.text.toString().trim()
             )

             // link Auth using above credential
             Firebase.auth.currentUser!!.linkWithCredential(credential)
                 .addOnCompleteListener { task ->
                     // The user may have left the screen while the request was pending.
                     if (!isAdded) return@addOnCompleteListener
                     // Hidden before the result is handled, so the spinner goes away on both
                     // success and failure.
                     progressDialogHelper.hideProgressbar()
                     if (task.isSuccessful) {
                         // The username is read from the field when the request completes, not
                         // when it was sent, and is saved only on success.
                         appPreference.writeString(
                             Constant.SHAREDPREFERENCE_USER_NAME,
                             binding.editTextSignUpUserName.text.toString().trim()
                         )
                         (requireActivity() as SignUpActivity).updateUserData()

                         binding.root.showSnackbar(getString(R.string.signup_successfully))
                     } else {
                         // Logs the whole exception under the tag "res"; the user only sees its
                         // message.
                         Log.e("res", "firebase error " + task.exception)
                         binding.root.showSnackbar(task.exception?.message!!)
                     }
                 }
         } else {
             // otherwise sign up like normally.
             Firebase.auth
                 .createUserWithEmailAndPassword(
                     binding.editTextSignUpEmail.text.toString().trim(),
                     binding.editTextSignUpPassword.text.toString().trim()
                 )
                 .addOnCompleteListener { task ->
                     // The user may have left the screen while the request was pending.
                     if (!isAdded) return@addOnCompleteListener
                     // Same handling as the linking branch, except that success calls startApp
                     // instead of updateUserData.
                     progressDialogHelper.hideProgressbar()
                     if (task.isSuccessful) {
                         appPreference.writeString(
                             Constant.SHAREDPREFERENCE_USER_NAME,
                             binding.editTextSignUpUserName.text.toString().trim()
                         )
                         (requireActivity() as SignUpActivity).startApp()
                         binding.root.showSnackbar(getString(R.string.signup_successfully))
                     } else {
                         Log.e("res", "firebase error " + task.exception)
                         binding.root.showSnackbar(task.exception?.message!!)
                     }
                 }
         }
     }

    /* ===================================================================================
    * Validation for data
    * =================================================================================== */
    private fun validateData() {
        // Checks run in order and only the first failing one shows its message; signUp runs only
        // when every check passes. For example, a username of " a " trims to "a", which has length
        // 1 and shows the minimum-2 message.
        when {
            binding.editTextSignUpUserName.text.toString().trim().isEmpty() -> {
                // A whitespace-only entry is cleared so that no stray spaces stay in the field.
                binding.editTextSignUpUserName.text?.clear()
                binding.root.showSnackbar(getString(R.string.enter_username))
            }
            binding.editTextSignUpUserName.text.toString().trim().length < 2 -> binding.root.showSnackbar(
                getString(R.string.username_minimum_2_char_required),
            )
            binding.editTextSignUpEmail.text.toString().trim().isEmpty() -> {
                binding.editTextSignUpEmail.text?.clear()
                binding.root.showSnackbar(getString(R.string.enter_email))
            }
            // The pattern is matched against the trimmed text, the email signUp sends.
            !Patterns.EMAIL_ADDRESS.matcher(binding.editTextSignUpEmail.text.toString().trim())
                .matches() -> binding.root.showSnackbar(getString(R.string.enter_valid_email))
            binding.editTextSignUpPassword.text.toString().trim().isEmpty() -> {
                binding.editTextSignUpPassword.text?.clear()
                binding.root.showSnackbar(getString(R.string.enter_password))
            }
            // The minimum of 4 is checked on the trimmed password, which is also what signUp
            // sends.
            binding.editTextSignUpPassword.text.toString().trim().length < 4 -> binding.root.showSnackbar(
                getString(R.string.password_minimum_4_char_required),
            )
            binding.editTextSignUpConfirmPassword.text.toString().trim().isEmpty() -> {
                binding.editTextSignUpConfirmPassword.text?.clear()
                binding.root.showSnackbar(getString(R.string.enter_confirm_password))
            }
            // Compares the untrimmed texts, so "abcd " and "abcd" count as a mismatch even though
            // both would be sent as "abcd".
            binding.editTextSignUpPassword.text.toString() != binding.editTextSignUpConfirmPassword.text.toString() -> binding.root.showSnackbar(
                getString(R.string.password_and_confirm_password_not_match),
            )

            // The terms checkbox is checked last, only after all the text fields pass.
            !binding.checkBoxJoining.isChecked -> binding.root.showSnackbar(
                getString(R.string.please_accept_terms_and_condition),
            )
            else -> {
                signUp()
            }
        }
    }

    /* ===================================================================================
    * Alert dialog reset sign up flow data
    * =================================================================================== */
    private fun dialogResetSignUp() {
        // Yes finishes the whole activity; No only closes the dialog.
        AlertDialog.Builder(requireContext(), R.style.styleDialogAlert)
            .setMessage(getString(R.string.are_you_want_to_reset_signup_flow))
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                requireActivity().finish()
            }
            .setNegativeButton(getString(R.string.no)) { _, _ ->
            }.show()
    }

    /* ===================================================================================
    * Set listener to views
    * =================================================================================== */
    private fun setListener() {
        // All three views route to this fragment's onClick, which tells them apart by id.
        binding.imageViewBackSignUp.setOnClickListener(this)
        binding.buttonSignUpGoogle.setOnClickListener(this)
        binding.buttonSignUpSignUp.setOnClickListener(this)
    }

    /**
     * A null view or an unlisted id matches no branch, so nothing happens.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imageViewBackSignUp -> {
                // For an anonymous user, back first asks whether to reset the sign-up flow;
                // otherwise it acts as a normal back press.
                if (Firebase.auth.currentUser != null && Firebase.auth.currentUser?.isAnonymous!!) {
                    dialogResetSignUp()
                } else {
                    requireActivity().onBackPressed()
                }
            }
            R.id.buttonSignUpGoogle -> {
                // Passes true only when the current user is anonymous; otherwise the no-argument
                // call is used.
                if (Firebase.auth.currentUser != null && Firebase.auth.currentUser?.isAnonymous!!) {
                    (requireActivity() as SignUpActivity).googleSignIn(true)
                } else {
                    (requireActivity() as SignUpActivity).googleSignIn()
                }
            }
            R.id.buttonSignUpSignUp -> {
                // Sign-up starts only through validation, so signUp never sees a failed form.
                validateData()
            }
        }
    }
}
