/*
 * Lets a user ask Firebase Authentication to send a password-reset email. Taps on the back image
 * and the submit button both go through onClick, and submit runs validateData. validateData checks
 * the email field first for blank input and then for address format, and calls send only when both
 * checks pass. send needs a connection, shows a progress dialog while Firebase handles the
 * request, then hides it and reports the result in a snackbar.
 */
package com.app.workouttracker.fragment

import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.FragmentForgotPasswordBinding
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class ForgotPasswordFragment : Fragment(), View.OnClickListener {
    lateinit var binding: FragmentForgotPasswordBinding
    lateinit var progressDialogHelper: ProgressDialogHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentForgotPasswordBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before setListener wires the submit button, so the helper already exists by the
        // time a click can reach send.
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        initData()
        setListener()
    }

    private fun initData() {}

    private fun setListener() {
        binding.imageViewBackForgot.setOnClickListener(this)
        binding.buttonForgotSubmit.setOnClickListener(this)
    }

    /**
     * Dispatches by view id; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageViewBackForgot -> requireActivity().onBackPressed()
            R.id.buttonForgotSubmit -> {
                validateData()
            }
        }
    }

    private fun validateData() {
        when {
            // Input of only spaces counts as empty here, and clear() then removes it, e.g. "   "
            // becomes "".
            binding.editTextForgotEmail.text.toString().trim().isEmpty() -> {
                binding.editTextForgotEmail.text?.clear()
                binding.root.showSnackbar(getString(R.string.enter_email))
            }

            // The trimmed text is matched here, as send() sends it trimmed.
            !Patterns.EMAIL_ADDRESS.matcher(binding.editTextForgotEmail.text.toString().trim())
                .matches() -> {
                binding.root.showSnackbar(getString(R.string.enter_valid_email))
            }

            else -> {
                send()
            }
        }
    }

    private fun send() {
        // With no connection, no request is made and only the no-internet dialog appears, so the
        // progress dialog is shown only on the path whose listener hides it.
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            Firebase.auth.sendPasswordResetEmail(binding.editTextForgotEmail.text.toString().trim())
                .addOnCompleteListener { task ->
                    // The user may have left the screen while the request was pending.
                    if (!isAdded) return@addOnCompleteListener
                    progressDialogHelper.hideProgressbar()
                    // On failure, the exception message from Firebase is logged and also shown to
                    // the user as it is.
                    if (task.isSuccessful) {
                        binding.root.showSnackbar(
                            getString(R.string.password_reset_email_sent_successfully)
                        )
                    } else {
                        Log.e("res", "firebase error " + task.exception)
                        binding.root.showSnackbar(task.exception?.message!!)
                    }
                }
        } else {
            requireContext().dialogNoInternet()
        }
    }
}
