/*
 * Tests of the email log-in form, reached from the sign-up activity, cover the success path, each
 * validation message and leaving during a request. Results are read from Firebase Auth, the
 * started activity and the stored preferences. The account used is created beforehand and signed
 * out, so a log-in has to load the profile from the server.
 */
package com.app.workouttracker.fragment

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.activity.SignUpActivity
import com.app.workouttracker.databinding.FragmentLoginBinding
import com.app.workouttracker.model.User
import com.app.workouttracker.openLogin
import com.app.workouttracker.serverValue
import com.app.workouttracker.assertSnackbar
import com.app.workouttracker.type
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LoginFragmentTest : AppTestCase() {

    /**
     * Types both fields, presses log in and runs idle(), so any snackbar or navigation is already
     * there when the caller checks.
     */
    private fun FragmentLoginBinding.logIn(email: String, password: String) {
        editTextLoginEmail.type(email)
        editTextLoginPassword.type(password)
        buttonLoginLogin.performClick()
        idle()
    }

    /** An account made earlier (on another phone): its profile is on the server. */
    private fun existingAccount(): String {
        // Creating the account signs it in, which yields the uid. The profile is written under
        // that uid, and the sign-out makes the test start logged out.
        Firebase.auth.createUserWithEmailAndPassword("bob@x.y", "secret")
        val uid = Firebase.auth.currentUser!!.uid
        Firebase.database.getReference(Constant.UserList).child(uid)
            .setValue(User(uid, "Bob", "bob@x.y", "80", "175", "LBS", "MILE", "INCH"))
        Firebase.auth.signOut()
        return uid
    }

    @Test
    fun logInReachesHomeWithStoredProfile() {
        val uid = existingAccount()
        val signUp = launch(SignUpActivity::class.java)
        openLogin(signUp).logIn("bob@x.y", "secret")
        // The sign-up activity finishing shows that log-in went through and home was started.
        waitFor("home") { signUp.isFinishing }

        assertEquals(uid, Firebase.auth.currentUser!!.uid)
        assertEquals(HomeActivity::class.java.name, startedActivityName(signUp))
        val keys = listOf(Constant.SHAREDPREFERENCE_USER_NAME, Constant.SHAREDPREFERENCE_USER_EMAIL, Constant.SHAREDPREFERENCE_USER_WEIGHT,
            Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.SHAREDPREFERENCE_USER_SIZE_UNIT)
        // Every preference matches the server profile, including the three units that differ from
        // the sign-up defaults KG, KM and CM.
        assertEquals(listOf("Bob", "bob@x.y", "80", "LBS", "MILE", "INCH"), keys.map { preference.readString(it, "") })
        // Log-in leaves the initial-pending flag at 1, as sign-up does.
        assertEquals(1, preference.readInt(Constant.SHAREDPREFERENCE_INITIAL_PENDING, 0))
        // Unlike sign-up, log-in writes no weight entry.
        assertNull("no profile or weight entry is made again", serverValue("${Constant.MeasurementBodyDataList}/$uid"))
    }

    @Test
    fun eachCheckAndAWrongPasswordShowTheirMessages() {
        existingAccount()
        val signUp = launch(SignUpActivity::class.java)
        val form = openLogin(signUp)
        fun check(message: String, email: String, password: String) {
            form.logIn(email, password)
            assertSnackbar(signUp, message)
        }
        // Each case changes one input so that exactly the next check fails; a blank email is also
        // cleared from the field.
        check(string(R.string.enter_email), " ", "")
        assertEquals("", form.editTextLoginEmail.text.toString())
        // A leading space on the email is accepted, while a password of spaces counts as empty.
        check(string(R.string.enter_password), " bob@x.y", "")
        check(string(R.string.enter_password), "bob@x.y", "  ")
        // Three characters is one below the minimum of four.
        check(string(R.string.password_minimum_4_char_required), "bob@x.y", "abc")
        // A wrong password and an unknown email show the sign-in failure's message, and no user
        // stays signed in.
        check("The password is wrong for this account.", "bob@x.y", "wrong")
        check("No account exists for this email address.", "nobody@x.y", "secret")
        assertNull(Firebase.auth.currentUser)
        assertNull(startedActivityName(signUp))
    }

    @Test
    fun leavingBeforeTheLogInAnswersDoesNotCrash() {
        existingAccount()
        val signUp = launch(SignUpActivity::class.java)
        val form = openLogin(signUp)
        form.editTextLoginEmail.type("bob@x.y")
        form.editTextLoginPassword.type("secret")
        form.buttonLoginLogin.performClick()
        // Back is pressed while the sign-in call is still pending; its later answer must not reach
        // the removed fragment.
        signUp.onBackPressed() // before the answer arrives
        idle()
        assertNull(signUp.supportFragmentManager.findFragmentByTag("LoginFragment"))
    }
}
