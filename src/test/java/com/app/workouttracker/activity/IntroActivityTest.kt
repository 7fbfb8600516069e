/*
 * Walks IntroActivity from its first page to its last by tapping the second tab, and checks that
 * the button text turns from skip to start. It then taps the button and checks that the intro flag
 * is stored and InitialPagesActivity is started.
 */
package com.app.workouttracker.activity

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class IntroActivityTest : AppTestCase() {

    @Test
    fun twoPagesThenStartMarksIntroSeenAndOpensInitialPages() {
        val intro = launch(IntroActivity::class.java)
        assertTrue(screenTexts(intro).contains(string(R.string.tone_your_self_better)))
        assertEquals(string(R.string.skip), intro.binding.buttonIntro.text.toString())

        intro.binding.tabLayoutIntro.getTabAt(1)!!.view.performClick()
        idle()
        assertEquals(1, intro.binding.viewPagerIntro.currentItem)
        assertEquals(string(R.string.start), intro.binding.buttonIntro.text.toString())

        intro.binding.buttonIntro.performClick()
        // The value 1 is what sends the splash screen on to the initial pages.
        assertEquals(1, preference.readInt(Constant.SHAREDPREFERENCE_INTRO_PENDING, 0))
        assertTrue(intro.isFinishing)
        assertEquals(InitialPagesActivity::class.java.name, startedActivityName(intro))
    }
}
