package com.app.workouttracker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.app.workouttracker.activity.SignUpActivity
import com.app.workouttracker.databinding.FragmentLoginBinding
import com.app.workouttracker.databinding.FragmentSignupBinding
import com.app.workouttracker.fragment.LoginFragment
import com.app.workouttracker.fragment.SignUpFragment
import org.robolectric.Shadows.shadowOf

/* Helpers for the onboarding and sign-in tests. */

internal fun EditText.type(text: String) = setText(text)

/** Answers the Google account chooser the activity opened; no [sub] = the user cancelled. */
internal fun answerGoogleSignIn(activity: SignUpActivity, sub: String? = null, email: String = "", name: String = "") {
    val request = shadowOf(activity).nextStartedActivityForResult ?: error("no Google sign-in started")
    val data = Intent()
    if (sub != null) {
        val claims = "{\"sub\":\"$sub\",\"email\":\"$email\"}".toByteArray()
        val token = "h." + Base64.encodeToString(claims, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".s"
        data.putExtra("googleSignInEmail", email).putExtra("googleSignInDisplayName", name).putExtra("googleSignInIdToken", token)
    }
    shadowOf(activity).receiveResult(request.intent, if (sub != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
}

/** Waits until the snackbar on [activity]'s screen reads [message], then until it has left. */
internal fun AppTestCase.assertSnackbar(activity: Activity, message: String) {
    fun shown(v: View): String? =
        if (v.id == com.google.android.material.R.id.snackbar_text) (v as TextView).text.toString()
        else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it)) } else null
    waitFor("snackbar \"$message\"") {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        shown(activity.window.decorView) == message
    }
    // then lets it time out, so the next message starts on an empty screen
    waitFor("snackbar \"$message\" to leave") {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        shown(activity.window.decorView) == null
    }
}

/** Taps the link part (the clickable span) of [text]. */
internal fun tapLink(text: TextView) =
    (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java)[0].onClick(text)

/** The email sign-up form, opened as the user does from the first sign-up screen. */
internal fun openEmailSignUp(signUp: SignUpActivity): FragmentSignupBinding {
    signUp.findViewById<View>(R.id.buttonSignUpMainSignUp).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return (signUp.supportFragmentManager.findFragmentByTag("SignUpFragment") as SignUpFragment).binding
}

/** The log-in form, opened from the first sign-up screen's "Log in" link. */
internal fun openLogin(signUp: SignUpActivity): FragmentLoginBinding {
    tapLink(signUp.findViewById(R.id.textViewSignUpMainAlreadyAccount))
    shadowOf(Looper.getMainLooper()).idle()
    return (signUp.supportFragmentManager.findFragmentByTag("LoginFragment") as LoginFragment).binding
}
