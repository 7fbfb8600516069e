/*
 * Drives Home to the exercise picker opened while creating a template, closes the picker through
 * its menu icon, and checks that the view model's exercise list keeps no observer once the picker
 * is gone.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.view.View
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.child
import com.app.workouttracker.dialogfragment.OptionMenuDialog
import com.app.workouttracker.openHome
import com.app.workouttracker.rowOf
import com.app.workouttracker.window
import com.app.workouttracker.workoutTab
import org.junit.Assert.assertFalse
import org.junit.Test

class SelectExerciseBottomSheetTest : AppTestCase() {

    @Test
    fun aClosedPickerLetsGoOfItsObserver() {
        val home = openHome()
        val tab = workoutTab(home)
        // The options icon on the templates folder row opens a menu whose first entry leads to the
        // create-template sheet.
        rowOf(home.window.decorView, "Your Templates (0)").findViewById<View>(R.id.imageViewOptionItemFolder).performClick(); idle()
        tab.child(OptionMenuDialog::class.java)!!.binding.textViewOptionMenu1.performClick(); idle()
        val template = tab.child(CreateTemplateBottomSheet::class.java)!!
        template.binding.buttonCreateTemplateAddExercise.performClick(); idle()
        val picker = template.child(SelectExerciseBottomSheet::class.java)!!
        // Seeing Bench Press shows the picker has loaded and is observing the list, so the later
        // check has something to release.
        waitFor("exercises") { texts(picker.window()).contains("Bench Press") }
        picker.binding.imageViewMenuExercise.performClick(); idle()
        assertFalse(picker.appViewModel.getExerciseList.hasObservers())
    }
}
