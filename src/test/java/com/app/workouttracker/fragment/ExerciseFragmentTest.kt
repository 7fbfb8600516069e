/*
 * Robolectric tests of the home screen's Exercises tab. They cover browsing and searching the
 * exercise list, the search field's clear icon, and the workout collections with their pictures,
 * name filter and detail sheet. They also cover observer counts across pause and resume, and the
 * rating prompt on the fifth exercise tap. Most tests start from homeOnExercisesTab, drive the
 * screen with clicks and the search helper, and idle the main looper before reading any view.
 * Lists are read either by laying them out (names) or by binding each adapter position by hand
 * (boundNames). Two tests reach non-public framework members by reflection.
 */
package com.app.workouttracker.fragment

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.activity.ExerciseDetailActivity
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.bottomsheetdialogfragment.WorkoutCollectionDetailBottomSheet
import com.app.workouttracker.laidOut
import com.app.workouttracker.openHome
import com.app.workouttracker.signIn
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import org.robolectric.Robolectric
import com.app.workouttracker.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.junit.Assert.assertTrue
import org.junit.Test

class ExerciseFragmentTest : AppTestCase() {

    private fun HomeActivity.list(id: Int) = findViewById<RecyclerView>(id)
    /** Lays a list out tall enough to hold every row; returns each row's first text. */
    private fun names(list: RecyclerView): List<String> = list.laidOut().map { texts(it).first() }

    /** Binds every row of a (horizontal) list's adapter and returns each row's name. */
    @Suppress("UNCHECKED_CAST")
    private fun boundNames(list: RecyclerView): List<String> {
        // The adapter is cast so that createViewHolder and bindViewHolder accept a plain
        // ViewHolder. Binding each position by hand reaches every item, however many rows the
        // horizontal list would lay out on screen.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.textViewExerciseCollectionName).text.toString()
        }
    }

    private fun HomeActivity.search(text: String) {
        // The search field is opened through its icon first. Setting the text then runs the
        // filter, and idle lets the result reach the lists before callers read them.
        findViewById<View>(R.id.imageViewSearchExercise).performClick()
        findViewById<EditText>(R.id.editTextExerciseSearch).setText(text)
        idle()
    }

    private fun homeOnExercisesTab(): HomeActivity {
        signIn()
        val home = openHome()
        // Waiting for all four collections means the tab has loaded its data before a test acts on
        // it.
        waitFor("collections") { home.list(R.id.recyclerViewExerciseWorkoutCollection).adapter!!.itemCount == 4 }
        return home
    }

    @Test
    fun browseAndSearchExercisesThenTapOpensDetail() {
        val home = homeOnExercisesTab()
        // The menu icon swaps the collections view for the plain exercise list, which the next two
        // asserts check.
        home.findViewById<View>(R.id.imageViewMenuExercise).performClick()
        idle()
        val list = home.list(R.id.recyclerViewExercise)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.nestedScrollExerciseCollections).visibility)
        // All eight exercises are listed, in the order the adapter holds them.
        assertEquals(listOf("Bench Press", "Dumbbell Curl", "Leg Press", "Weighted Pull Up", "Assisted Dip", "Push Up", "Running", "Plank"), names(list))

        // Matching ignores case, so "PRESS" keeps Bench Press and Leg Press.
        home.search("PRESS")
        assertEquals(listOf("Bench Press", "Leg Press"), names(list))
        // After the filter, child 1 is Leg Press. The detail must open on the filtered row, not on
        // the second row of the full list, which would be Dumbbell Curl.
        list.getChildAt(1).performClick()
        val detail = nextActivity(home, ExerciseDetailActivity::class.java)
        assertEquals("Leg Press", detail.binding.textViewExerciseDetailTitle.text.toString())
    }

    @Test
    fun searchShowsNoResultAndTheClearIconRestoresTheList() {
        val home = homeOnExercisesTab()
        home.findViewById<View>(R.id.imageViewMenuExercise).performClick()
        home.search("zzz")
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.groupExerciseNoResult).visibility)
        assertEquals(0, home.list(R.id.recyclerViewExercise).adapter!!.itemCount)

        val field = home.findViewById<EditText>(R.id.editTextExerciseSearch)
        val t = SystemClock.uptimeMillis()
        // A touch at the field's right edge lands on the clear icon. The DOWN event alone must
        // clear the text, hide the field, hide the no-result group and bring back all eight rows.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, field.right.toFloat(), 1f, 0))
        idle()
        assertEquals(View.GONE, field.visibility)
        assertEquals("", field.text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.groupExerciseNoResult).visibility)
        assertEquals(8, home.list(R.id.recyclerViewExercise).adapter!!.itemCount)
    }

    @Test
    fun collectionsShowPicturesFilterByNameAndOpenTheirExercises() {
        val home = homeOnExercisesTab()
        val popular = home.list(R.id.recyclerViewExercisePopularExercise)
        val all = home.list(R.id.recyclerViewExerciseWorkoutCollection)
        // The popular list holds only two of the four collections.
        assertEquals(listOf("Chest Day", "Leg Day"), boundNames(popular))
        assertEquals(listOf("Chest Day", "Strong Arms", "Leg Day", "Cardio"), names(all))
        // Each collection row's texts are its name followed by its exercise count.
        assertEquals(listOf("Chest Day", "3 Exercises"), texts(all.getChildAt(0)))
        assertEquals(listOf("Cardio", "1 Exercises"), texts(all.getChildAt(3)))
        val picture = all.getChildAt(0).findViewById<ImageView>(R.id.imageViewExerciseCollection)
        // The picture starts as a progress spinner. The wait ends once the load replaces it, and
        // the bundled image must then be a bitmap.
        waitFor("bundled picture") { picture.drawable !is CircularProgressDrawable }
        assertTrue(picture.drawable is BitmapDrawable)

        home.search("leg")
        // Collections are filtered by name as well, and "leg" matches only Leg Day.
        assertEquals(listOf("Leg Day"), names(all))
        home.search("")

        // This lays the restored list out again, so that child 0 is Chest Day when it is tapped.
        names(all)
        all.getChildAt(0).performClick()
        idle()
        val fragment = home.supportFragmentManager.fragments.first { it is ExerciseFragment }
        // The sheet is a child of the Exercises fragment and is found by its tag.
        val sheet = fragment.childFragmentManager.findFragmentByTag("WorkoutCollectionDetailBottomSheet") as WorkoutCollectionDetailBottomSheet
        assertEquals("Chest Day", sheet.binding.textViewWorkoutCollectionDetailTitle.text.toString())
        val exercises = sheet.binding.recyclerViewWorkoutCollectionDetail
        assertEquals(listOf("Bench Press", "Assisted Dip", "Push Up"), names(exercises))
        // Push Up is the third exercise of Chest Day, so the tap must open its detail.
        exercises.getChildAt(2).performClick()
        val detail = nextActivity(home, ExerciseDetailActivity::class.java)
        assertEquals("Push Up", detail.binding.textViewExerciseDetailTitle.text.toString())
    }

    @Test
    fun pausingAndResumingKeepsOneObserverPerList() {
        signIn()
        // The activity is built through Robolectric's controller rather than openHome, so the same
        // activity can be paused and resumed.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("collections") { controller.get().list(R.id.recyclerViewExerciseWorkoutCollection)?.adapter?.itemCount == 4 }
        // There are three pause-resume rounds. If each resume added an observer without removing
        // one, the counts below would reach 4.
        repeat(3) { controller.pause().resume() }
        idle()
        val model = controller.get().tab<ExerciseFragment>().appViewModel
        fun observers(data: LiveData<*>) =
            (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data) as SafeIterableMap<*, *>).size()
        assertEquals(listOf(1, 1), listOf(observers(model.getExerciseList), observers(model.getCollectionList)))
    }

    @Test
    fun everyFifthExerciseTapAsksForARatingWhoseReviewFails() {
        val home = homeOnExercisesTab()
        // A value of 0 marks the user as not yet rated, which allows the prompt.
        preference.writeInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0) // not rated yet
        home.findViewById<View>(R.id.imageViewMenuExercise).performClick()
        val list = home.list(R.id.recyclerViewExercise)
        // names lays the list out before each tap, so the row child exists. idle lets the click's
        // work finish.
        fun tap(row: Int) { names(list); list.getChildAt(row).performClick(); idle() }
        fun ratingShown() = ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains(string(R.string.rating_message)) }
        // Taps one to four must not prompt; only the fifth does.
        repeat(4) { tap(it) }
        assertFalse(ratingShown())
        // Each of the four taps asks for an interstitial and gets a no-fill error logged under the
        // "advt" tag.
        assertTrue("each tap asks for an interstitial: no fill", ShadowLog.getLogsForTag("advt").count { it.msg.startsWith("interstitial error No fill") } == 4)
        // The fifth tap must show the rating dialog.
        tap(4)
        val rating = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
        assertTrue(ratingShown())
        // Agreeing starts the in-app review. Its failure is logged under "res", and the stored
        // flag must stay 0, so the user has not been marked as rated.
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("review failure") { ShadowLog.getLogsForTag("res").any { it.msg.startsWith("inAppReview fail") } }
        assertEquals(0, preference.readInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0))

        // Once the flag reads 1, five more taps reach the fifth-tap point again, but no prompt may
        // appear.
        preference.writeInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 1)
        rating.dismiss()
        repeat(5) { tap(it) }
        assertFalse("no prompt once rated", ratingShown())
    }

    @Test
    fun collectionFilterChangesTheShownListOnlyWhenItPublishes() {
        // The adapter is built directly, with no activity, so its filter can be driven step by
        // step.
        val adapter = com.app.workouttracker.adapter.ExerciseCollectionAdapter(
            arrayListOf(com.app.workouttracker.model.WorkoutCollection(collectionName = "Leg Day"), com.app.workouttracker.model.WorkoutCollection(collectionName = "Cardio")),
            false, object : com.app.workouttracker.interfaces.OnRecyclerViewItemClick { override fun onItemClick(name: String) {} })
        val filter = adapter.getFilter()
        // Filter's two steps are protected, so each is looked up by name and invoked through
        // reflection.
        fun call(name: String, vararg args: Any?) = android.widget.Filter::class.java.declaredMethods.single { it.name == name }
            .apply { isAccessible = true }.invoke(filter, *args)
        val results = call("performFiltering", "leg") // the worker thread's part
        // Filtering alone must leave both rows shown.
        assertEquals(2, adapter.itemCount)
        call("publishResults", "leg", results) // the main thread's part
        // Only publishing applies the result, and "leg" matches just Leg Day.
        assertEquals(1, adapter.itemCount)
    }
}
