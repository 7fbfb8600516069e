/*
 * Checks that show and hide calls on ProgressDialogHelper, made before idle() runs, take effect in
 * the order they were made: two shows in a row still end showing, a show followed at once by a
 * hide ends hidden, and a show after that still shows.
 */
package com.app.workouttracker.util

import androidx.fragment.app.FragmentActivity
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.progressShowing
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ProgressDialogHelperTest : AppTestCase() {

    @Test
    fun callsMadeBeforeTheDialogIsCreatedAreHonoured() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val helper = ProgressDialogHelper(activity.supportFragmentManager)
        helper.showProgressbar()
        // The repeated show is made before any idle(), so the assertion below covers a second
        // request reaching the helper before the first has taken effect.
        helper.showProgressbar()
        idle()
        assertTrue(progressShowing(activity))
        helper.hideProgressbar(); idle()

        helper.showProgressbar()
        helper.hideProgressbar()
        idle()
        assertFalse(progressShowing(activity))
        helper.showProgressbar(); idle()
        assertTrue("shown again later", progressShowing(activity))
    }
}
