/*
 * Checks where SplashActivity's start button leads. The steps share one test and build on each
 * other. No flags lead to the intro, the intro flag leads to the initial pages, and both flags
 * lead to sign-up. A signed-in user with both flags set goes to Home.
 */
package com.app.workouttracker.activity

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashActivityTest : AppTestCase() {

    private fun routeFromSplash(): String? {
        val splash = launch(SplashActivity::class.java)
        assertNull("routing waits for the tap", startedActivityName(splash))
        splash.binding.buttonSplashLetsStart.performClick()
        assertTrue(splash.isFinishing)
        return startedActivityName(splash)
    }

    @Test
    fun letsStartRoutesByStoredFlagsAndSignedInUser() {
        assertEquals(IntroActivity::class.java.name, routeFromSplash())

        preference.writeInt(Constant.SHAREDPREFERENCE_INTRO_PENDING, 1)
        assertEquals(InitialPagesActivity::class.java.name, routeFromSplash())

        preference.writeInt(Constant.SHAREDPREFERENCE_INITIAL_PENDING, 1)
        assertEquals(SignUpActivity::class.java.name, routeFromSplash())

        // idle lets the anonymous sign-in finish before the next launch reads the current user.
        Firebase.auth.signInAnonymously()
        idle()
        assertEquals(HomeActivity::class.java.name, routeFromSplash())
    }
}
