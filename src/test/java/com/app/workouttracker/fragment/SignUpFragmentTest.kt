/*
 * Tests of the email sign-up form cover account creation, guest conversion, each validation
 * message, leaving during a request and the back arrow. Weight and height stored in preferences
 * before the form is sent supply body data for the new user record. Results are read from Firebase
 * Auth, the server, started intents and preferences. fill() sends the form once per call, so a
 * test can walk through the checks in order.
 */
package com.app.workouttracker.fragment

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.activity.SignUpActivity
import com.app.workouttracker.databinding.FragmentSignupBinding
import com.app.workouttracker.openEmailSignUp
import com.app.workouttracker.serverValue
import com.app.workouttracker.assertSnackbar
import com.app.workouttracker.type
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SignUpFragmentTest : AppTestCase() {

    /**
     * Types every field, sets the terms box and presses sign up, then runs idle() so the snackbar
     * or navigation is there when the caller checks.
     */
    private fun FragmentSignupBinding.fill(name: String, email: String, password: String, confirm: String, terms: Boolean) {
        editTextSignUpUserName.type(name)
        editTextSignUpEmail.type(email)
        editTextSignUpPassword.type(password)
        editTextSignUpConfirmPassword.type(confirm)
        checkBoxJoining.isChecked = terms
        buttonSignUpSignUp.performClick()
        idle()
    }

    /** The user's weight entries on the server. */
    private fun weightEntries(uid: String) = (serverValue("${Constant.MeasurementBodyDataList}/$uid/${Constant.WeightId}") as Map<*, *>).values

    private fun signUpUntilHome(signUp: SignUpActivity) {
        openEmailSignUp(signUp).fill("Ann", "ann@x.y", "secret", "secret", true)
        waitFor("home") { signUp.isFinishing }
    }

    @Test
    fun signUpWithEmailWritesUserAndFirstWeightOnceAndReachesHome() {
        // Weight and height stored before sign-up must end up in the new user record.
        preference.writeString(Constant.SHAREDPREFERENCE_USER_WEIGHT, "70")
        preference.writeString(Constant.SHAREDPREFERENCE_USER_HEIGHT, "180")
        val signUp = launch(SignUpActivity::class.java)
        signUpUntilHome(signUp)

        val uid = Firebase.auth.currentUser!!.uid
        assertEquals(HomeActivity::class.java.name, startedActivityName(signUp))
        // The record holds exactly these fields, and units nobody chose fall back to KG, KM and
        // CM.
        assertEquals(mapOf("userId" to uid, "userName" to "Ann", "userEmail" to "ann@x.y", "userWeight" to "70", "userHeight" to "180",
            "userWeightUnit" to "KG", "userDistanceUnit" to "KM", "userSizeUnit" to "CM"), serverValue("${Constant.UserList}/$uid"))
        // Exactly one entry shows the first weight is written once.
        assertEquals(1, weightEntries(uid).size)
        assertEquals("ann@x.y", preference.readString(Constant.SHAREDPREFERENCE_USER_EMAIL, ""))
        assertEquals(1, preference.readInt(Constant.SHAREDPREFERENCE_INITIAL_PENDING, 0))
    }

    @Test
    fun guestWhoSignsUpKeepsUidAndIsConverted() {
        preference.writeString(Constant.SHAREDPREFERENCE_USER_WEIGHT, "70")
        val first = launch(SignUpActivity::class.java)
        // The skip button signs in a guest and goes home; the guest's uid is kept for comparison.
        first.findViewById<android.view.View>(R.id.buttonSkipMainSignUp).performClick()
        waitFor("guest home") { first.isFinishing }
        val guestUid = Firebase.auth.currentUser!!.uid

        // A second launch while the guest is signed in hides the skip button.
        val signUp = launch(SignUpActivity::class.java) // Settings' "Sign Up" row
        assertFalse(signUp.findViewById<android.view.View>(R.id.buttonSkipMainSignUp).isShown)
        signUpUntilHome(signUp)

        val user = Firebase.auth.currentUser!!
        // The account is linked to the guest, so the uid stays the same and the user is no longer
        // anonymous.
        assertEquals(guestUid, user.uid)
        assertFalse(user.isAnonymous)
        val home = shadowOf(signUp).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Home is started with GUEST_CONVERTED set to 1.
        assertEquals(1, home.getIntExtra(Constant.GUEST_CONVERTED, 0))
        val record = serverValue("${Constant.UserList}/$guestUid") as Map<*, *>
        assertEquals(listOf("Ann", "ann@x.y", "70"), listOf(record["userName"], record["userEmail"], record["userWeight"]))
        assertEquals(1, weightEntries(guestUid).size)
        assertEquals("ann@x.y", preference.readString(Constant.SHAREDPREFERENCE_USER_EMAIL, ""))
    }

    @Test
    fun eachFormCheckShowsItsMessageAndNothingIsCreated() {
        val signUp = launch(SignUpActivity::class.java)
        val form = openEmailSignUp(signUp)
        // Fields left out default to empty and the terms box to unchecked, so each call fails at
        // exactly the next check.
        fun check(message: Int, name: String, email: String = "", password: String = "", confirm: String = "", terms: Boolean = false) {
            form.fill(name, email, password, confirm, terms)
            assertSnackbar(signUp, string(message))
        }
        check(R.string.enter_username, "  ")
        // A blank name is also cleared from the field.
        assertEquals("", form.editTextSignUpUserName.text.toString())
        check(R.string.username_minimum_2_char_required, "A")
        check(R.string.enter_email, "Ann", " ")
        check(R.string.enter_valid_email, "Ann", "ann@x")
        // A trailing space on the email is accepted, and spaces alone do not count as a password.
        check(R.string.enter_password, "Ann", "ann@x.y ")
        check(R.string.enter_password, "Ann", "ann@x.y", " ")
        // Spaces around the password are ignored, which leaves three characters, one below the
        // minimum of four.
        check(R.string.password_minimum_4_char_required, "Ann", "ann@x.y", " abc ")
        check(R.string.enter_confirm_password, "Ann", "ann@x.y", "abcd")
        check(R.string.password_and_confirm_password_not_match, "Ann", "ann@x.y", "abcd", "abce")
        check(R.string.please_accept_terms_and_condition, "Ann", "ann@x.y", "abcd", "abcd")
        assertNull(Firebase.auth.currentUser)

        // Another account takes the email first and is signed out, so the form starts with no
        // user.
        Firebase.auth.createUserWithEmailAndPassword("ann@x.y", "other"); Firebase.auth.signOut()
        form.fill("Ann", "ann@x.y", "abcd", "abcd", true)
        // The Auth failure shows as a snackbar, and nobody is left signed in.
        assertSnackbar(signUp, "This email address is already used by another account.")
        assertNull(Firebase.auth.currentUser)
        assertNull(startedActivityName(signUp))
    }

    @Test
    fun leavingBeforeTheSignUpAnswersDoesNotCrash() {
        val signUp = launch(SignUpActivity::class.java)
        val form = openEmailSignUp(signUp)
        form.editTextSignUpUserName.type("Ann")
        form.editTextSignUpEmail.type("ann@x.y")
        form.editTextSignUpPassword.type("secret")
        form.editTextSignUpConfirmPassword.type("secret")
        form.checkBoxJoining.isChecked = true
        form.buttonSignUpSignUp.performClick()
        // Back is pressed while creation is pending; its answer must reach a removed fragment
        // without a crash.
        signUp.onBackPressed() // before the answer arrives
        idle()
        assertNull(signUp.supportFragmentManager.findFragmentByTag("SignUpFragment"))
    }

    @Test
    fun backArrowPopsTheFormButAsksAGuestBeforeResettingSignUp() {
        val signUp = launch(SignUpActivity::class.java)
        // With no user signed in, the back arrow only pops the form and keeps the activity open.
        openEmailSignUp(signUp).imageViewBackSignUp.performClick()
        idle()
        assertNull(signUp.supportFragmentManager.findFragmentByTag("SignUpFragment"))
        assertFalse(signUp.isFinishing)

        Firebase.auth.signInAnonymously(); idle()
        val guest = launch(SignUpActivity::class.java)
        openEmailSignUp(guest).imageViewBackSignUp.performClick()
        idle()
        // A guest instead gets a reset question, and accepting it finishes the activity.
        val dialog = latestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(listOf(string(R.string.are_you_want_to_reset_signup_flow)), texts(dialog.window!!.decorView).take(1))
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(guest.isFinishing)
    }
}
