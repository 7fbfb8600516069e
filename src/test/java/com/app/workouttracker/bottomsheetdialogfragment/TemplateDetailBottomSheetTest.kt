/*
 * Checks two ways a template detail sheet ends: closing it with its back arrow must leave the view
 * model's exercise list without observers, and recreating the activity while it is open must not
 * bring it back.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.child
import com.app.workouttracker.fragmentOf
import com.app.workouttracker.signIn
import com.app.workouttracker.openHome
import com.app.workouttracker.tap
import com.app.workouttracker.workoutTab
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

class TemplateDetailBottomSheetTest : AppTestCase() {

    @Test
    fun aClosedDetailLetsGoOfItsObservers() {
        val home = openHome()
        val tab = workoutTab(home)
        tap(home.window.decorView, "Upper Body"); idle()
        val detail = tab.child(TemplateDetailBottomSheet::class.java)!!
        // A filled exercise list shows the observer was attached and has delivered before the
        // sheet is closed.
        waitFor("exercise pictures") { detail.exerciseList.isNotEmpty() }
        detail.binding.imageViewBackTemplateDetail.performClick(); idle()
        assertFalse(detail.appViewModel.getExerciseList.hasObservers())
    }

    @Test
    fun detailOpenAcrossARotationClosesItself() {
        signIn()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("home pager") { controller.get().binding.viewPagerHome.adapter != null }
        val tab = workoutTab(controller.get())
        tap(controller.get().window.decorView, "Upper Body"); idle()
        tab.child(TemplateDetailBottomSheet::class.java)!!
        // recreate rebuilds the activity from saved state, and the fragment manager would normally
        // restore a dialog fragment that was showing.
        controller.recreate(); idle()
        assertNull(controller.get().fragmentOf(TemplateDetailBottomSheet::class.java))
    }
}
