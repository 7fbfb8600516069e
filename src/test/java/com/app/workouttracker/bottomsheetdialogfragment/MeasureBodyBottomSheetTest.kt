/*
 * Tests the body-measurement sheet, where each row shows one kind of measurement with its latest
 * value, plus buttons to chart it or add to it. Values are added through the add dialog, and the
 * tests check which input is refused. They also check that a new weight becomes the user's weight
 * both locally and on the server. Finally they check that the sheet drops its observers on closing
 * and that the dialog does not come back after a restore.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.app.DatePickerDialog
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.dialogfragment.AddMeasurementDialog
import com.app.workouttracker.fragment.PHONE
import com.app.workouttracker.fragment.openMeasurements
import com.app.workouttracker.fragment.putMeasurement
import com.app.workouttracker.fragmentOf
import com.app.workouttracker.restored
import com.app.workouttracker.serverValue
import com.app.workouttracker.fragment.settle
import com.app.workouttracker.fragment.shown
import com.app.workouttracker.signIn
import com.app.workouttracker.fragment.signedInUid
import com.app.workouttracker.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = PHONE)
class MeasureBodyBottomSheetTest : AppTestCase() {

    private fun MeasureBodyBottomSheet.addTo(row: Int): AddMeasurementDialog {
        // Rows are found by position among attached children: 0 is weight, 3 is chest.
        binding.recyclerViewMeasureBody.getChildAt(row).findViewById<android.view.View>(R.id.imageViewAddItemMeasureBodyChart).performClick()
        idle()
        return shown("AddMeasurementDialog")
    }

    @Test
    fun kindsShowTheirLatestValueAndANewerWeightBecomesTheUsersWeight() {
        signIn("ann@x.y")
        putMeasurement(Constant.WeightId, "71.0", 9)
        // The 70.0 entry is the one shown, so the smaller last argument marks the newer entry.
        putMeasurement(Constant.WeightId, "70.0", 2)
        putMeasurement("5", "80.0", 1)
        val sheet = openMeasurements()
        // Body fat has no entry and shows a dash.
        assertTrue(texts(sheet.binding.root).toString(), texts(sheet.binding.root).containsAll(listOf("Weight (Kg)", "70.00 (Kg)", "Body Fat (%)", "-", "Waist (cm)", "80.00 (cm)")))

        val add = sheet.addTo(0)
        // The dialog names the unit in lower case, unlike the sheet.
        assertEquals("Weight (kg)", add.binding.textViewAddMeasurementTypeName.text.toString())
        add.binding.editTextEnterValueAddMeasurement.setText("72.5")
        add.binding.buttonAddMeasurementSave.performClick()
        waitFor("user weight") { preference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT, "") == "72.5" }
        assertEquals("72.5", serverValue("${Constant.UserList}/$signedInUid/userWeight"))
        // Two seeded weights plus the new one make three entries.
        assertEquals(3, (serverValue("${Constant.MeasurementBodyDataList}/$signedInUid/${Constant.WeightId}") as Map<*, *>).size)
        settle()
        assertTrue(texts(sheet.binding.root).contains("72.50 (Kg)"))
        // Its observers go with it when it closes.
        sheet.binding.imageViewBackMeasureBody.performClick()
        idle()
        assertFalse(sheet.appViewModel.measurementBodyDataList.hasObservers())
    }

    @Test
    fun addRefusesBlankNonNumericAndZeroValuesAndFutureDays() {
        signIn("ann@x.y")
        putMeasurement(Constant.WeightId, "70.0", 2)
        val sheet = openMeasurements()
        val add = sheet.addTo(3)
        assertEquals("Chest (cm)", add.binding.textViewAddMeasurementTypeName.text.toString())
        // Each value is tried in the same open dialog, and nothing reaches the server for chest,
        // kind 4.
        for (value in listOf(" ", "abc", "0")) {
            add.binding.editTextEnterValueAddMeasurement.setText(value)
            add.binding.buttonAddMeasurementSave.performClick()
            settle()
            assertTrue(value, texts(add.dialog!!.window!!.decorView).contains(string(R.string.enter_value)))
        }
        assertEquals(null, serverValue("${Constant.MeasurementBodyDataList}/$signedInUid/4"))
        add.binding.textViewAddMeasurementDateValue.performClick()
        val picker = latestDialog() as DatePickerDialog
        // The picker cannot go past now, so a future day cannot be chosen.
        assertTrue(picker.datePicker.maxDate <= System.currentTimeMillis())
    }

    @Test
    fun addDialogOpenAcrossARestoreClosesItself() {
        signIn("ann@x.y")
        putMeasurement(Constant.WeightId, "70.0", 2)
        val sheet = openMeasurements()
        sheet.addTo(0)
        // restored recreates the activity, and the dialog open before it is not among the restored
        // fragments.
        assertNull(restored(sheet.requireActivity()).fragmentOf(AddMeasurementDialog::class.java))
    }
}
