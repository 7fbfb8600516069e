/*
 * Checks InitialPagesActivity under Robolectric in two ways. Synthetic drags move the height and
 * weight rulers and the labels follow them, and the confirm button then stores both readings and
 * hands over to sign-up. A second test recreates the activity and checks that the page fragment
 * survives with its arguments.
 */
package com.app.workouttracker.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class InitialPagesActivityTest : AppTestCase() {

    /** Drags the ruler left by [ticks] ticks (10 dp each), which raises its value by as much. */
    private fun drag(ruler: View, ticks: Int) {
        // Ten dp in pixels, so at density 2 each tick is 20 px.
        val step = 10 * ruler.resources.displayMetrics.density
        val time = SystemClock.uptimeMillis()
        val startX = ruler.width / 2f
        fun touch(action: Int, x: Float) = MotionEvent.obtain(time, time, action, x, 10f, 0).also { ruler.dispatchTouchEvent(it) }
        touch(MotionEvent.ACTION_DOWN, startX)
        // A negative count moves right and lowers the value.
        touch(MotionEvent.ACTION_MOVE, startX - ticks * step)
        touch(MotionEvent.ACTION_UP, startX - ticks * step)
    }

    @Test
    fun rulersStoreHeightAndWeightThenOpenSignUp() {
        val pages = launch(InitialPagesActivity::class.java)
        idle()
        val screen = pages.window.decorView
        assertTrue(screenTexts(pages).containsAll(listOf("5' feet 5'' inch", "143.33 lbs")))

        drag(screen.findViewById(R.id.rulerPickerSelectHeight), 17)
        drag(screen.findViewById(R.id.rulerPickerSelectWeight), -5)
        assertTrue(screenTexts(pages).containsAll(listOf("6' feet 0'' inch", "132.30 lbs")))

        screen.findViewById<View>(R.id.buttonSelectHeightWeight).performClick()
        // Readings are stored as whole metric numbers: 17 ticks up give 182 and 5 down give 60,
        // and 60 × 2.205 = 132.30 matches the pound label.
        assertEquals("182", preference.readString(Constant.SHAREDPREFERENCE_USER_HEIGHT, ""))
        assertEquals("60", preference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT, ""))
        assertTrue(pages.isFinishing)
        assertEquals(SignUpActivity::class.java.name, startedActivityName(pages))
    }

    @Test
    fun recreationKeepsThePageTheSystemRestored() {
        val controller = Robolectric.buildActivity(InitialPagesActivity::class.java).setup()
        idle()
        fun page() = controller.get().supportFragmentManager.findFragmentById(R.id.frameLayoutInitialPages)!!
        page().arguments = android.os.Bundle().apply { putBoolean("onScreen", true) } // marks the page the user is on
        controller.recreate()
        idle()
        // A newly made fragment would lack the flag, so this holds only if the restored fragment
        // is kept and not replaced.
        assertTrue(page().requireArguments().getBoolean("onScreen"))
    }
}
