/*
 * Tests of the settings tab cover unit choices, link rows, log-out and guest conversion. They
 * check that unit choices reach preferences, the user record and other screens, and that link rows
 * start the right intents. Rows are clicked by their visible text and unit dialogs are answered by
 * list position. Outcomes are read from the server, preferences, started intents and the auth
 * state.
 */
package com.app.workouttracker.fragment

import com.app.workouttracker.confirmAlert
import com.app.workouttracker.serverValue
import com.app.workouttracker.openHome
import com.app.workouttracker.signIn
import android.content.Intent
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.activity.IntroActivity
import com.app.workouttracker.activity.SignUpActivity
import com.app.workouttracker.answerGoogleSignIn
import com.app.workouttracker.openEmailSignUp
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = PHONE)
class SettingFragmentTest : AppTestCase() {

    /**
     * Switches home's pager to settings and settles, so its rows are laid out before any tap.
     */
    private fun openSettings(home: HomeActivity): SettingFragment {
        home.binding.imageViewHomeSetting.performClick()
        val settings = home.tab<SettingFragment>()
        settle()
        return settings
    }

    private fun SettingFragment.tap(row: String) {
        val list = binding.recyclerViewSetting
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(row) }.performClick()
        idle()
    }

    /** Picks [choice] in the unit dialog shown last and presses OK. */
    private fun choose(choice: Int) {
        val dialog = latestDialog() as AlertDialog
        val list: ListView = dialog.listView
        // The item is clicked with the adapter's own id, as a real pick would be.
        list.performItemClick(list.getChildAt(choice), choice, list.adapter.getItemId(choice))
        confirmAlert()
    }

    /**
     * Reads one field of the signed-in user's server record.
     */
    private fun userField(name: String) = serverValue("${Constant.UserList}/$signedInUid/$name")

    @Test
    fun unitsAreStoredWrittenToTheUserAndShownConverted() {
        signIn("ann@x.y")
        putWorkout("s1", System.currentTimeMillis() / 1000 - 60, "Chest Day", 1, "Bench Press", 1, set("1", "50.0", 10))
        val home = openHome()
        val settings = openSettings(home)
        settings.tap("Weight Unit")
        // Position 1 in each unit dialog picks the second unit: LBS, MILE and IN.
        choose(1)
        settings.tap("Distance Unit")
        choose(1)
        settings.tap("Size Unit")
        choose(1)
        // The size unit is chosen last, so waiting for it also covers the two earlier writes.
        waitFor("units written") { userField("userSizeUnit") == Constant.IN }
        assertEquals(listOf(Constant.LBS, Constant.MILE), listOf(userField("userWeightUnit"), userField("userDistanceUnit")))
        assertEquals(listOf(Constant.LBS, Constant.MILE, Constant.IN), listOf(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
            Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.SHAREDPREFERENCE_USER_SIZE_UNIT).map { preference.readString(it, "") })

        home.binding.imageViewHomeHistory.performClick()
        val history = home.tab<HistoryFragment>()
        waitFor("history") { history.binding.recyclerViewHistory.rows() == 1 }
        settle()
        // The set's 50.0 kg shows as 110.25 lbs, that is 50.0 x 2.205. The assert message prints
        // all texts if the check fails.
        assertTrue(texts(history.binding.root).toString(), texts(history.binding.root).containsAll(listOf("220.50 lbs", "110.25 lbs x 10")))
    }

    @Test
    fun rateSharePrivacyAndTermsOpenTheirPages() {
        val home = openHome("ann@x.y")
        val settings = openSettings(home)
        val started = shadowOf(home)
        settings.tap("Rate App")
        // nextStartedActivity returns intents in order, so each check reads the intent its own row
        // started.
        assertEquals("market://details?id=com.cookie.workout", started.nextStartedActivity.dataString)
        settings.tap("Share App")
        // Share wraps an ACTION_SEND intent in a chooser, and the sent text carries the store page
        // address.
        val share = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=com.cookie.workout"))
        settings.tap("Privacy Policy")
        assertEquals(Intent.ACTION_VIEW to string(R.string.privacy_link), started.nextStartedActivity.let { it.action to it.dataString })
        settings.tap("Terms of Service")
        assertEquals(string(R.string.terms_link), started.nextStartedActivity.dataString)
    }

    @Test
    fun aConvertedGuestLandsOnTheSettingsTab() {
        val home = openHome()
        // openHome() with no email signs in a guest, whose uid must survive the conversion.
        val guestUid = signedInUid
        openSettings(home).tap("Sign Up")
        val signUp = nextActivity(home, SignUpActivity::class.java)
        openEmailSignUp(signUp).buttonSignUpGoogle.performClick()
        // answerGoogleSignIn feeds a Google account result into the sign-up activity.
        answerGoogleSignIn(signUp, "g1", "gee@x.y", "Gee")
        waitFor("converted") { signUp.isFinishing }
        assertEquals(guestUid, signedInUid)
        val converted = nextActivity(signUp, HomeActivity::class.java)
        waitFor("home pager") { converted.binding.viewPagerHome.adapter != null }
        // The new home opens on page 4, the settings tab, and marks its icon selected.
        assertEquals(4, converted.binding.viewPagerHome.currentItem)
        assertTrue(converted.binding.imageViewHomeSetting.isSelected)
        // The converted user's settings show "Log Out" in place of the guest rows.
        assertTrue(texts(openSettings(converted).binding.root).contains("Log Out"))
    }

    @Test
    fun logOutGoesBackToTheIntroAndAGuestConfirmsFirst() {
        val home = openHome()
        // For a guest the logout row asks first, so the user stays signed in until the alert is
        // confirmed.
        openSettings(home).tap("Guest Logout")
        assertTrue("asked first", Firebase.auth.currentUser != null)
        confirmAlert()
        assertNull(Firebase.auth.currentUser)
        assertEquals(IntroActivity::class.java.name, startedActivityName(home))
        assertTrue(home.isFinishing)
        // The defaults -1 and "x" differ from the expected values, so these asserts prove the
        // flags and the insert time were written, not merely absent.
        assertEquals(listOf(0, 0), listOf(Constant.SHAREDPREFERENCE_INTRO_PENDING, Constant.SHAREDPREFERENCE_INITIAL_PENDING)
            .map { preference.readInt(it, -1) })
        assertEquals("", preference.readString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, "x"))
    }

    @Test
    fun anAccountLogsOutAtOnce() {
        val home = openHome("ann@x.y")
        openSettings(home).tap("Log Out")
        assertNull(Firebase.auth.currentUser)
        assertEquals(IntroActivity::class.java.name, startedActivityName(home))
        // An account logs out with no confirmation, so the logout message never appears.
        assertFalse(texts(home.window.decorView).contains(string(R.string.logout_message)))
    }
}
