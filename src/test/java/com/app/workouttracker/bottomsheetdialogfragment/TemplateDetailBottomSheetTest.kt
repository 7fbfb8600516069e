package com.app.workouttracker.bottomsheetdialogfragment

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.child
import com.app.workouttracker.openHome
import com.app.workouttracker.tap
import com.app.workouttracker.workoutTab
import org.junit.Assert.assertFalse
import org.junit.Test

class TemplateDetailBottomSheetTest : AppTestCase() {

    @Test
    fun aClosedDetailLetsGoOfItsObservers() {
        val home = openHome()
        val tab = workoutTab(home)
        tap(home.window.decorView, "Upper Body"); idle()
        val detail = tab.child(TemplateDetailBottomSheet::class.java)!!
        waitFor("exercise pictures") { detail.exerciseList.isNotEmpty() }
        detail.binding.imageViewBackTemplateDetail.performClick(); idle()
        assertFalse(detail.appViewModel.getExerciseList.hasObservers())
    }
}
