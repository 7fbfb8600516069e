/*
 * Robolectric tests of the password reset form reached from the Log In page. openForgotPassword
 * creates an account, signs out, taps the forgot-password link and returns the form's binding. The
 * tests then type an email, submit it, and check either the snackbar or which fragments remain.
 */
package com.app.workouttracker.fragment

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.activity.SignUpActivity
import com.app.workouttracker.databinding.FragmentForgotPasswordBinding
import com.app.workouttracker.openLogin
import com.app.workouttracker.assertSnackbar
import com.app.workouttracker.type
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Test

class ForgotPasswordFragmentTest : AppTestCase() {

    /** The reset form, reached from Log In, with an account for bob@x.y signed out. */
    private fun openForgotPassword(signUp: SignUpActivity): com.app.workouttracker.databinding.FragmentForgotPasswordBinding {
        // Creating the account with Firebase signs it in, so signing out right after leaves the
        // account existing but signed out.
        Firebase.auth.createUserWithEmailAndPassword("bob@x.y", "secret"); Firebase.auth.signOut()
        openLogin(signUp).textViewLoginForgotPassword.performClick()
        idle()
        // The reset form is the last fragment added, on top of Log In.
        return (signUp.supportFragmentManager.fragments.last() as ForgotPasswordFragment).binding
    }

    @Test
    fun resetIsSentForAKnownEmailOnlyAfterTheChecks() {
        val signUp = launch(SignUpActivity::class.java)
        val form = openForgotPassword(signUp)
        fun send(email: String, expected: String) {
            form.editTextForgotEmail.type(email)
            form.buttonForgotSubmit.performClick()
            idle()
            assertSnackbar(signUp, expected)
        }
        // The checks run in order: blank input (spaces count as blank), then format, then whether
        // an account exists. Only the last call reaches the success message.
        send("  ", string(R.string.enter_email))
        send("bob@x", string(R.string.enter_valid_email))
        send("nobody@x.y", "No account exists for this email address.")
        send("bob@x.y", string(R.string.password_reset_email_sent_successfully))
    }

    @Test
    fun leavingBeforeTheResetAnswersDoesNotCrash() {
        val signUp = launch(SignUpActivity::class.java)
        val form = openForgotPassword(signUp)
        form.editTextForgotEmail.type("bob@x.y")
        form.buttonForgotSubmit.performClick()
        // Back is pressed before idle, so the reset's answer arrives after the form has left the
        // stack.
        signUp.onBackPressed() // before the answer arrives
        idle()
        assertEquals(0, signUp.supportFragmentManager.fragments.filterIsInstance<ForgotPasswordFragment>().size)
    }
}
