/*
 * Tests the history sheet for one measurement kind, opened from the chart icon of a row on the
 * measurement sheet. Values are stored in kilograms and shown in the user's unit. The tests
 * therefore switch to pounds and check the list, the chart points and edits against kg × 2.205.
 * Tapping a history row opens the add dialog for that entry, which can save a changed value or
 * delete it, and the newest remaining weight is kept as the user's weight.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.dialogfragment.AddMeasurementDialog
import com.app.workouttracker.fragment.PHONE
import com.app.workouttracker.fragment.openMeasurements
import com.app.workouttracker.fragment.putMeasurement
import com.app.workouttracker.fragment.rows
import com.app.workouttracker.serverValue
import com.app.workouttracker.fragment.settle
import com.app.workouttracker.fragment.shown
import com.app.workouttracker.signIn
import com.app.workouttracker.fragment.signedInUid
import com.app.workouttracker.util.Constant
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.util.Locale

@Config(qualifiers = PHONE)
class MeasureBodyDetailBottomSheetTest : AppTestCase() {

    private fun openDetail(row: Int): MeasureBodyDetailBottomSheet {
        val sheet = openMeasurements()
        sheet.binding.recyclerViewMeasureBody.getChildAt(row).findViewById<android.view.View>(R.id.imageViewItemMeasureBodyChart).performClick()
        idle()
        val detail: MeasureBodyDetailBottomSheet = sheet.shown("MeasureBodyDetailBottomSheet")
        settle()
        return detail
    }

    private fun MeasureBodyDetailBottomSheet.entry(row: Int): AddMeasurementDialog {
        binding.recyclerViewMeasureBodyDetailHistory.getChildAt(row).performClick()
        idle()
        return shown("AddMeasurementDialog")
    }

    /**
     * The cast throws once no weight is left on the server.
     */
    private fun weights(): Map<*, *> = serverValue("${Constant.MeasurementBodyDataList}/$signedInUid/${Constant.WeightId}") as Map<*, *>

    @Test
    fun detailChartsTheHistoryAndAnEditedEntryIsStoredInKg() {
        signIn("ann@x.y")
        putMeasurement(Constant.WeightId, "71.0", 1)
        putMeasurement(Constant.WeightId, "70.0", 0)
        preference.writeString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.LBS)
        val detail = openDetail(0)
        assertEquals(2, detail.binding.recyclerViewMeasureBodyDetailHistory.rows())
        // 70 × 2.205 = 154.35, and 71 × 2.205 = 156.555, shown as 156.56.
        assertTrue(texts(detail.binding.root).toString(), texts(detail.binding.root).containsAll(listOf("Weight (lbs)", "154.35 lbs", "156.56 lbs")))
        val points = (detail.binding.chartViewMeasureBodyDetail.chartModel!!.series!!.single() as AASeriesElement).data!!
        // Each chart point is an array whose second item is the value, converted the same way as
        // the list.
        assertTrue(points.any { (it as Array<*>)[1] == 154.35 } && points.any { (it as Array<*>)[1] == 156.56 })

        // Row 1 is the older 71.0 entry, since the newest is listed first.
        val edit = detail.entry(1)
        assertEquals("156.56", edit.binding.editTextEnterValueAddMeasurement.text.toString())
        edit.binding.editTextEnterValueAddMeasurement.setText("220.5")
        edit.binding.buttonAddMeasurementSave.performClick()
        // 220.5 lbs ÷ 2.205 = 100 kg, so the server holds 100.0.
        waitFor("saved") { weights().values.any { (it as Map<*, *>)["measureBodyDataValue"] == "100.0" } }
        // The newest entry stays the user's weight, in kg.
        waitFor("user weight") { preference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT, "").toDouble().let { it > 69.99 && it < 70.01 } }
        assertEquals(preference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT, ""), serverValue("${Constant.UserList}/$signedInUid/userWeight"))
        // Listed again with each value converted once.
        settle()
        assertTrue(texts(detail.binding.root).toString(), texts(detail.binding.root).containsAll(listOf("154.35 lbs", "220.50 lbs")))
    }

    @Test
    fun detailOpensWhereTheDecimalSeparatorIsAComma() {
        val locale = Locale.getDefault()
        // Germany writes decimals with a comma, yet the value still shows with a dot.
        Locale.setDefault(Locale.GERMANY)
        try {
            signIn("ann@x.y")
            putMeasurement(Constant.WeightId, "70.5", 0)
            assertTrue(texts(openDetail(0).binding.root).contains("70.50 kg"))
        } finally {
            // The default locale is put back so later tests keep their own.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun deletingTheNewestWeightFallsBackToTheNextButTheOnlyOneStays() {
        signIn("ann@x.y")
        putMeasurement(Constant.WeightId, "70.0", 0)
        putMeasurement(Constant.WeightId, "72.0", 3)
        preference.writeString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.LBS)
        val detail = openDetail(0)
        // 158.76 is 72 × 2.205, and the 70.0 entry is newer, so it is listed first.
        assertTrue(texts(detail.binding.root).containsAll(listOf("Weight (lbs)", "154.35 lbs", "158.76 lbs")))
        // Row 0 is the 70.0 entry, which is deleted here.
        detail.entry(0).binding.buttonAddMeasurementDelete.performClick()
        waitFor("deleted") { weights().size == 1 }
        assertEquals("72.0", (weights().values.single() as Map<*, *>)["measureBodyDataValue"])
        // The profile weight stays in kg whatever unit is shown.
        waitFor("user weight") { preference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT, "").toDouble().let { it > 71.99 && it < 72.01 } }
        settle()

        // Deleting the last remaining weight is refused with a message, and the entry stays on the
        // server.
        detail.entry(0).binding.buttonAddMeasurementDelete.performClick()
        settle()
        assertTrue(texts(detail.dialog!!.window!!.decorView).contains(string(R.string.you_can_not_delete_this_one_update_it)))
        assertEquals(1, weights().size)
    }
}
