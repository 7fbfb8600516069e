/*
 * Covers the ways SignUpActivity signs a user in: as a guest, with Google from the first screen,
 * and by linking Google to an existing guest from the email sign-up form. Sign-in completes
 * asynchronously, so success tests wait until the activity finishes. They then check the Firebase
 * user, the profile written under the user list, the stored preferences and the intent that opens
 * Home. Failure tests check the snackbar or dialog shown, and that nobody is signed in or nothing
 * is started.
 */
package com.app.workouttracker.activity

import android.net.ConnectivityManager
import android.view.View
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.answerGoogleSignIn
import com.app.workouttracker.openEmailSignUp
import com.app.workouttracker.serverValue
import com.app.workouttracker.assertSnackbar
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SignUpActivityTest : AppTestCase() {

    /**
     * The cast throws if the user has no profile node.
     */
    private fun profile(uid: String) = serverValue("${Constant.UserList}/$uid") as Map<*, *>

    private fun continueAsGuest(): SignUpActivity {
        val signUp = launch(SignUpActivity::class.java)
        signUp.findViewById<View>(R.id.buttonSkipMainSignUp).performClick()
        // Finishing marks the hand-over to Home once the anonymous sign-in has completed.
        waitFor("home") { signUp.isFinishing }
        return signUp
    }

    @Test
    fun continueAsGuestReachesHomeAsGuestUser() {
        // Written before sign-in so the guest profile picks up this weight.
        preference.writeString(Constant.SHAREDPREFERENCE_USER_WEIGHT, "70")
        val signUp = continueAsGuest()

        val user = Firebase.auth.currentUser!!
        assertTrue(user.isAnonymous)
        assertEquals(HomeActivity::class.java.name, startedActivityName(signUp))
        assertEquals("Guest User", preference.readString(Constant.SHAREDPREFERENCE_USER_NAME, ""))
        // A guest gets the fixed name and an empty email.
        assertEquals(listOf("Guest User", "", "70"), profile(user.uid).let { listOf(it["userName"], it["userEmail"], it["userWeight"]) })
    }

    @Test
    fun googleAccountSignsInAndReachesHome() {
        val signUp = launch(SignUpActivity::class.java)
        signUp.findViewById<View>(R.id.buttonSignUpMainGoogle).performClick()
        // Answers the pending Google sign-in with this account; called with no account, it answers
        // as cancelled.
        answerGoogleSignIn(signUp, "g1", "gee@x.y", "Gee")
        waitFor("home") { signUp.isFinishing }

        val user = Firebase.auth.currentUser!!
        assertEquals("gee@x.y", user.email)
        assertEquals(HomeActivity::class.java.name, startedActivityName(signUp))
        assertEquals(listOf("Gee", "gee@x.y"), profile(user.uid).let { listOf(it["userName"], it["userEmail"]) })
        assertEquals("Gee", preference.readString(Constant.SHAREDPREFERENCE_USER_NAME, ""))
        assertEquals("gee@x.y", preference.readString(Constant.SHAREDPREFERENCE_USER_EMAIL, ""))
    }

    @Test
    fun guestWhoSignsUpWithGoogleKeepsUidAndIsConverted() {
        continueAsGuest()
        val guestUid = Firebase.auth.currentUser!!.uid
        val signUp = launch(SignUpActivity::class.java)
        openEmailSignUp(signUp).buttonSignUpGoogle.performClick()
        answerGoogleSignIn(signUp, "g1", "gee@x.y", "Gee")
        waitFor("home") { signUp.isFinishing }

        // Linking upgrades the guest in place: the same uid, no longer anonymous, and the Home
        // intent flags the conversion.
        val user = Firebase.auth.currentUser!!
        assertEquals(guestUid, user.uid)
        assertFalse(user.isAnonymous)
        assertEquals(1, shadowOf(signUp).nextStartedActivity.getIntExtra(Constant.GUEST_CONVERTED, 0))
        assertEquals(listOf("Gee", "gee@x.y"), profile(guestUid).let { listOf(it["userName"], it["userEmail"]) })
    }

    @Test
    fun cancelledGoogleSignInShowsFailure() {
        val signUp = launch(SignUpActivity::class.java)
        signUp.findViewById<View>(R.id.buttonSignUpMainGoogle).performClick()
        answerGoogleSignIn(signUp)
        idle()

        assertSnackbar(signUp, string(R.string.google_sign_in_failure))
        assertNull(Firebase.auth.currentUser)
        assertFalse(signUp.isFinishing)
    }

    @Test
    fun guestWithGoogleAccountInUseSwitchesFromFirstScreenButIsOnlyToldFromSignUpForm() {
        val first = launch(SignUpActivity::class.java)
        first.findViewById<View>(R.id.buttonSignUpMainGoogle).performClick()
        answerGoogleSignIn(first, "g1", "gee@x.y", "Gee")
        waitFor("home") { first.isFinishing }
        val googleUid = Firebase.auth.currentUser!!.uid
        // Signing out lets the guest step create a fresh anonymous user while account g1 already
        // exists.
        Firebase.auth.signOut()
        continueAsGuest()
        val guestUid = Firebase.auth.currentUser!!.uid

        val form = launch(SignUpActivity::class.java)
        openEmailSignUp(form).buttonSignUpGoogle.performClick()
        answerGoogleSignIn(form, "g1", "gee@x.y", "Gee")
        idle()
        // From the form the credential is refused, and the guest stays signed in.
        assertSnackbar(form, "This credential already belongs to another account.")
        assertEquals(guestUid, Firebase.auth.currentUser!!.uid)

        val main = launch(SignUpActivity::class.java)
        // The first screen's button instead switches to the existing Google account, without
        // marking a conversion.
        main.findViewById<View>(R.id.buttonSignUpMainGoogle).performClick()
        answerGoogleSignIn(main, "g1", "gee@x.y", "Gee")
        waitFor("home") { main.isFinishing }
        assertEquals(googleUid, Firebase.auth.currentUser!!.uid)
        // nextStartedActivity removes the intent from the queue, so it is read once and kept.
        val home = shadowOf(main).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(0, home.getIntExtra(Constant.GUEST_CONVERTED, 0))
        assertEquals("gee@x.y", preference.readString(Constant.SHAREDPREFERENCE_USER_EMAIL, ""))
    }

    @Test
    fun offlineGuestShowsNoInternetAndSignsNobodyIn() {
        val signUp = launch(SignUpActivity::class.java)
        // The network goes down after launch but before the tap, so the check happens at tap time
        // and a dialog takes the place of sign-in.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        signUp.findViewById<View>(R.id.buttonSkipMainSignUp).performClick()
        idle()

        assertTrue(texts(latestDialog()!!.window!!.decorView).contains(string(R.string.no_internet_connection)))
        assertNull(Firebase.auth.currentUser)
        assertNull(startedActivityName(signUp))
    }
}
