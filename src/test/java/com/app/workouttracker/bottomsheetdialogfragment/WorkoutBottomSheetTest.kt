/*
 * Exercises the running-workout sheet end to end under Robolectric: tests open Home, start a
 * workout from the Workout tab and drive the sheet's buttons, set rows and child dialogs, then
 * check the sheet's in-memory exercise list, values read back with serverValue, the intents sent
 * to WorkoutService or a rebuilt activity. The private helpers carry the shared steps:
 * emptyWorkout opens a sheet, addExercises fills it through the picker, finishBench logs and
 * finishes one Bench Press set, and startTemplateWorkout seeds a template on the server and starts
 * a workout from its detail sheet.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.view.View
import android.widget.EditText
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.child
import com.app.workouttracker.confirmAlert
import com.app.workouttracker.dialogfragment.AdjustTimeDialog
import com.app.workouttracker.dialogfragment.OptionMenuDialog
import com.app.workouttracker.dialogfragment.RestTimerDialog
import com.app.workouttracker.dialogfragment.SetTypeDialog
import com.app.workouttracker.fragmentOf
import com.app.workouttracker.restored
import com.app.workouttracker.laidOut
import com.app.workouttracker.openHome
import com.app.workouttracker.serverValue
import com.app.workouttracker.signIn
import com.app.workouttracker.tap
import com.app.workouttracker.uid
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.WorkoutService
import com.app.workouttracker.window
import com.app.workouttracker.workoutTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database

class WorkoutBottomSheetTest : AppTestCase() {

    /** Home, Workout tab, "Start an empty workout": the running sheet. */
    private fun emptyWorkout(home: HomeActivity = openHome()): WorkoutBottomSheet {
        // The sheet is then fetched from the activity with fragmentOf; if the button did not open
        // it, the !! fails the test at once.
        workoutTab(home).binding.buttonHomeWorkoutStartWorkout.performClick()
        idle()
        return home.fragmentOf(WorkoutBottomSheet::class.java)!!
    }

    /**
     * Waits for Bench Press in the picker as the sign that its list has loaded, then adds the
     * names one by one and finally waits until each name shows as a row in the sheet.
     */
    private fun WorkoutBottomSheet.addExercises(vararg names: String) {
        binding.buttonWorkoutAddExercise.performClick(); idle()
        val picker = child(SelectExerciseBottomSheet::class.java)!!
        waitFor("exercises") { texts(picker.window()).contains("Bench Press") }
        // Each name is typed into the search field before tapping, so the wanted entry is on
        // screen even in a long list; names must match picker texts exactly.
        names.forEach { picker.binding.editTextExerciseSearch.setText(it); idle(); tap(picker.window(), it); idle() }
        picker.binding.buttonDoneExercise.performClick(); idle()
        waitFor("exercise rows") { names.all { texts(window()).contains(it) } }
    }

    /**
     * Looks up the exercise row in the sheet's own window by the name it displays.
     */
    private fun WorkoutBottomSheet.row(name: String): View = com.app.workouttracker.rowOf(window(), name)
    /**
     * The id must belong to an EditText, otherwise the typed findViewById call fails with a cast
     * error.
     */
    private fun View.field(id: Int): EditText = findViewById(id)

    /**
     * One ticked set of 40 x 10 must give the session weight 400.0 (40 times 10), and Bench Press
     * must be stored under exercise id 1 with exactly one entry in its session history.
     */
    @Test
    fun finishSavesTheWorkoutAndShowsTheCompleteSheet() {
        val sheet = emptyWorkout()
        sheet.addExercises("Bench Press")
        sheet.binding.editTextWorkoutName.setText("Morning")
        val row = sheet.row("Bench Press")
        row.field(R.id.editTextItemExerciseSetVal1).setText("40")
        row.field(R.id.editTextItemExerciseSetVal2).setText("10")
        row.findViewById<View>(R.id.imageViewDoneItemExerciseSet).performClick(); idle()

        sheet.binding.imageViewWorkoutFinish.performClick()
        waitFor("complete sheet") { sheet.child(WorkoutCompleteBottomSheet::class.java) != null }
        // single() fails unless exactly one session was written for the user.
        val session = (serverValue("${Constant.SessionList}/$uid") as Map<*, *>).values.single() as Map<*, *>
        assertEquals("Morning", session["sessionName"])
        assertEquals("400.0", session["sessionWeight"])
        val exercise = serverValue("${Constant.WorkoutExerciseList}/$uid/1") as Map<*, *>
        assertEquals("Bench Press", exercise["workoutExerciseName"])
        // One finished workout means one entry in this exercise's session history.
        assertEquals(1, (exercise[Constant.workoutExerciseSessionList] as Map<*, *>).size)
    }

    @Test
    fun finishSavesTheSessionOnlyOnceEveryExerciseIsWritten() {
        val sheet = emptyWorkout()
        sheet.addExercises("Push Up", "Plank")
        sheet.binding.editTextWorkoutName.setText("Morning")
        // a done set only on the exercise first in the list: the last one has nothing to write
        val first = sheet.templateExerciseList.first()
        // The row is found by the name the sheet placed first, since the picker decides the order
        // of the two exercises.
        val row = sheet.row(first.templateExerciseName)
        row.field(R.id.editTextItemExerciseSetVal2).setText("10")
        row.findViewById<View>(R.id.imageViewDoneItemExerciseSet).performClick(); idle()
        // the server as it stood when the session was first written
        var atSessionSave: DataSnapshot? = null
        // The root listener fires on each change; the null check keeps only the earliest snapshot
        // holding the session list, and later writes leave it untouched.
        com.google.firebase.ktx.Firebase.database.getReference("").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (atSessionSave == null && snapshot.child("${Constant.SessionList}/$uid").exists()) atSessionSave = snapshot
            }
            override fun onCancelled(error: DatabaseError) {}
        })
        sheet.binding.imageViewWorkoutFinish.performClick()
        waitFor("complete sheet") { sheet.child(WorkoutCompleteBottomSheet::class.java) != null }
        // Had the session been written before the first exercise's history, that snapshot would
        // lack the history path and this fails.
        assertTrue("exercise history written before the session",
            atSessionSave!!.child("${Constant.WorkoutExerciseList}/$uid/${first.templateExerciseId}/${Constant.workoutExerciseSessionList}").exists())
    }

    @Test
    fun completeSheetRecreatedByTheSystemClosesItself() {
        signIn()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("home pager") { controller.get().binding.viewPagerHome.adapter != null }
        finishBench(emptyWorkout(controller.get()))
        // rotation: the system saves the state and destroys the activity, then builds the sheet anew
        controller.pause().stop().saveInstanceState(android.os.Bundle()).destroy()
        // A fresh Home stands for the activity the system builds after the destroy.
        val home = openHome()
        // Built with the no-argument constructor, as the system does when restoring a fragment,
        // and shown on the new Home; after idle it must be gone.
        WorkoutCompleteBottomSheet().show(home.supportFragmentManager, "WorkoutCompleteBottomSheet"); idle()
        assertNull(home.fragmentOf(WorkoutCompleteBottomSheet::class.java))
    }

    /**
     * Each press of finish must show the message for the next missing requirement: first no name,
     * then no exercise, then an exercise without a completed set; none of these may reach the
     * session list.
     */
    @Test
    fun finishNeedsNameExerciseAndACompletedSet() {
        val sheet = emptyWorkout()
        // string(message) resolves the resource so it can be compared with the texts in the
        // sheet's window.
        fun finishSays(message: Int) {
            sheet.binding.imageViewWorkoutFinish.performClick(); idle()
            assertTrue(texts(sheet.window()).contains(string(message)))
        }
        finishSays(R.string.enter_workout_name)
        sheet.binding.editTextWorkoutName.setText("Morning")
        finishSays(R.string.please_add_exercise)
        sheet.addExercises("Bench Press")
        finishSays(R.string.please_complete_sets_before_finishing)
        // None of the three refused finishes may have written a session.
        assertNull(serverValue("${Constant.SessionList}/$uid"))
    }

    /**
     * Covers the input rules per exercise type: Bench Press weight over 50, Running distance,
     * Plank minutes over 60 and Push Up reps; done() reads setCompleted of the first set from the
     * sheet's model rather than from the view.
     */
    @Test
    fun setEntryCapsAndDoneRules() {
        val sheet = emptyWorkout()
        sheet.addExercises("Bench Press", "Push Up", "Running", "Plank")
        fun done(name: String) = sheet.templateExerciseList.first { it.templateExerciseName == name }.templateExerciseSets!![0].setCompleted!!
        fun tick(row: View) { row.findViewById<View>(R.id.imageViewDoneItemExerciseSet).performClick(); idle() }

        val bench = sheet.row("Bench Press")
        val weight = bench.field(R.id.editTextItemExerciseSetVal1)
        // 51 is over the limit of 50, so the field falls back to 5 and shows the weight error.
        weight.setText("51")
        assertEquals("5", weight.text.toString())
        assertEquals(string(R.string.weight_is_not_greater_than_50), weight.error)
        tick(bench)
        assertFalse("weight without reps", done("Bench Press"))

        val run = sheet.row("Running")
        // 101 is cut back to 10; no error text is checked for distance.
        run.field(R.id.editTextItemExerciseSetVal1).setText("101")
        assertEquals("10", run.field(R.id.editTextItemExerciseSetVal1).text.toString())
        tick(run)
        assertFalse("distance without time", done("Running"))

        val plank = sheet.row("Plank")
        // Ticking with no minutes entered leaves the Plank set open.
        tick(plank)
        assertFalse("no time", done("Plank"))
        val minutes = plank.field(R.id.editTextItemExerciseSetVal2)
        // 481 minutes is over the limit of 60, so the last digit is dropped to give 48 with the
        // duration error; 48 is then kept and the set can be ticked.
        minutes.setText("481")
        assertEquals("48", minutes.text.toString())
        assertEquals(string(R.string.duration_not_greater_than_60_min), minutes.error)
        tick(plank)
        assertTrue(done("Plank"))

        val pushUp = sheet.row("Push Up")
        pushUp.field(R.id.editTextItemExerciseSetVal2).setText("12")
        tick(pushUp)
        assertTrue(done("Push Up"))
        // The row is fetched again after the tick; setting reps to 0 must clear the done flag in
        // the model.
        sheet.row("Push Up").field(R.id.editTextItemExerciseSetVal2).setText("0")
        assertFalse("zero reps undoes the set", done("Push Up"))
    }

    /**
     * With the rating flag at 0, the first three picker openings of this test show no rating
     * dialog; the picker from the fourth opening holds a RatingAppDialog, and its cancel button
     * must dismiss it.
     */
    @Test
    fun everyFourthPickerOpeningAsksForARating() {
        val sheet = emptyWorkout()
        preference.writeInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0) // not rated yet
        repeat(3) {
            sheet.binding.buttonWorkoutAddExercise.performClick(); idle()
            val picker = sheet.child(SelectExerciseBottomSheet::class.java)!!
            assertNull(picker.child(com.app.workouttracker.dialogfragment.RatingAppDialog::class.java))
            // The menu icon closes the picker, so the next click opens a new one and counts as
            // another opening.
            picker.binding.imageViewMenuExercise.performClick(); idle()
        }
        sheet.binding.buttonWorkoutAddExercise.performClick(); idle()
        // Both !! fail the test if the fourth opening shows no picker or no rating dialog.
        val rating = sheet.child(SelectExerciseBottomSheet::class.java)!!.child(com.app.workouttracker.dialogfragment.RatingAppDialog::class.java)!!
        rating.binding.textViewRatingCancel.performClick(); idle()
        assertFalse(rating.isAdded)
    }

    /**
     * Tapping the set number opens the set type dialog; choosing warm-up once sets W and choosing
     * it again sets None, so the entry toggles. A set added afterwards gets order id 2 after the
     * first set's 1, and type None.
     */
    @Test
    fun setTypeToggleAndAddSet() {
        val sheet = emptyWorkout()
        sheet.addExercises("Bench Press")
        val row = sheet.row("Bench Press")
        row.findViewById<View>(R.id.textViewItemExerciseSetNumber).performClick(); idle()
        sheet.child(com.app.workouttracker.dialogfragment.SetTypeDialog::class.java)!!.binding.textViewSetTypeWarmup.performClick(); idle()
        // The later checks on sets after adding a set rely on the sheet changing this same list in
        // place.
        val sets = sheet.templateExerciseList[0].templateExerciseSets!!
        assertEquals(Constant.W, sets[0].templateExerciseSetType)
        sheet.row("Bench Press").findViewById<View>(R.id.textViewItemExerciseSetNumber).performClick(); idle()
        sheet.child(com.app.workouttracker.dialogfragment.SetTypeDialog::class.java)!!.binding.textViewSetTypeWarmup.performClick(); idle()
        assertEquals("None", sets[0].templateExerciseSetType)

        sheet.row("Bench Press").findViewById<View>(R.id.buttonItemWorkoutAddSet).performClick(); idle()
        assertEquals(listOf(1L, 2L), sets.map { it.templateExerciseSetOrderId })
        assertEquals("None", sets[1].templateExerciseSetType)
    }

    /**
     * After the confirm alert the sheet must be gone, no service may have been started, and
     * neither a session nor exercise history may exist.
     */
    @Test
    fun cancelWritesNothing() {
        val home = openHome()
        val sheet = emptyWorkout(home)
        sheet.addExercises("Bench Press")
        sheet.binding.buttonWorkoutCancel.performClick(); idle()
        confirmAlert()
        assertFalse(sheet.isAdded)
        assertNull(shadowOf(home.application).nextStartedService)
        assertNull(serverValue("${Constant.SessionList}/$uid"))
        assertNull(serverValue("${Constant.WorkoutExerciseList}/$uid"))
    }

    /**
     * Dismissing a running sheet sends WorkoutService a Start intent; running it sets the
     * service-on preference to 1 and posts a foreground notification. A new Home then sends Get,
     * the service answers by reopening the sheet with its name, Home follows with Stop, and the
     * preference drops to 0.
     */
    @Test
    fun minimizedWorkoutGoesToTheServiceAndComesBack() {
        val home = openHome()
        val sheet = emptyWorkout(home)
        sheet.binding.editTextWorkoutName.setText("Evening")
        sheet.dismiss(); idle()
        val start = shadowOf(home.application).nextStartedService
        assertEquals(Constant.Intent_To_Workout_Service_Start, start.getStringExtra(Constant.Intent_To_Workout_Service_Type))
        // The service is built from the exact intent Home sent; the start ids 1, 2 and 3 number
        // the commands it receives.
        val service = Robolectric.buildService(WorkoutService::class.java, start).create().startCommand(0, 1)
        // The defaults given to readInt differ from the expected values, 0 here and 1 below, so a
        // missing key cannot pass either check.
        assertEquals(1, preference.readInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 0))
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)

        // A new Home asks the service for the workout and reopens it
        val again = openHome()
        val get = shadowOf(again.application).nextStartedService
        assertEquals(Constant.Intent_To_Workout_Service_Get, get.getStringExtra(Constant.Intent_To_Workout_Service_Type))
        // Feeding the Get intent to the running service is what brings the sheet back on the new
        // Home.
        service.withIntent(get).startCommand(0, 2); idle()
        val reopened = again.fragmentOf(WorkoutBottomSheet::class.java)!!
        assertEquals("Evening", reopened.binding.editTextWorkoutName.text.toString())
        val stop = shadowOf(again.application).nextStartedService
        assertEquals(Constant.Intent_To_Workout_Service_Stop, stop.getStringExtra(Constant.Intent_To_Workout_Service_Type))
        service.withIntent(stop).startCommand(0, 3)
        assertEquals(0, preference.readInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 1))
    }

    /**
     * With a workout already held by the service, pressing start again sends an intent; once the
     * service handles it, Home shows the discard question, and confirming it must open a new
     * running sheet.
     */
    @Test
    fun startingAnotherWorkoutAsksToDiscardTheRunningOne() {
        val home = openHome()
        emptyWorkout(home).dismiss(); idle()
        val service = Robolectric.buildService(WorkoutService::class.java, shadowOf(home.application).nextStartedService).create().startCommand(0, 1)
        home.fragmentOf(com.app.workouttracker.fragment.HomeWorkoutFragment::class.java)!!.binding.buttonHomeWorkoutStartWorkout.performClick(); idle()
        // The intent that the start button sent is passed to the service as its second command.
        service.withIntent(shadowOf(home.application).nextStartedService).startCommand(0, 2); idle()
        assertEquals(string(R.string.would_you_discard_current_workout),
            latestDialog()!!.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
        confirmAlert()
        assertNotNull(home.fragmentOf(WorkoutBottomSheet::class.java))
    }

    /** Logs one Bench Press set of [weight] x [reps], ticks it and finishes: the complete sheet. */
    private fun finishBench(sheet: WorkoutBottomSheet, weight: String = "40", reps: String = "10"): WorkoutCompleteBottomSheet {
        // Bench Press and the name Morning are added only when missing, so sheets started from a
        // template that already holds them can be finished too.
        if (sheet.templateExerciseList.isEmpty()) sheet.addExercises("Bench Press")
        if (sheet.binding.editTextWorkoutName.text.toString().isEmpty()) sheet.binding.editTextWorkoutName.setText("Morning")
        val row = sheet.row("Bench Press")
        // Weight and reps are typed exactly as given, so callers can compare them with the strings
        // stored on the server.
        row.field(R.id.editTextItemExerciseSetVal1).setText(weight)
        row.field(R.id.editTextItemExerciseSetVal2).setText(reps)
        row.findViewById<View>(R.id.imageViewDoneItemExerciseSet).performClick(); idle()
        sheet.binding.imageViewWorkoutFinish.performClick()
        waitFor("complete sheet") { sheet.child(WorkoutCompleteBottomSheet::class.java) != null }
        return sheet.child(WorkoutCompleteBottomSheet::class.java)!!
    }

    /**
     * After the back arrow's confirm alert, the folder name dialog must be prefilled with the
     * session name Morning; saving must write exactly one template named Morning in folder 1, and
     * the running sheet must then close.
     */
    @Test
    fun completeSheetSavesTheWorkoutAsANewTemplate() {
        val home = openHome()
        val sheet = emptyWorkout(home)
        val complete = finishBench(sheet)
        waitFor("history") { texts(complete.window()).contains("Morning") }
        complete.binding.imageViewBackWorkoutComplete.performClick(); idle()
        confirmAlert()
        val nameDialog = complete.child(com.app.workouttracker.dialogfragment.FolderNameDialog::class.java)!!
        assertEquals("Morning", nameDialog.binding.editTextFolderNameEnterName.text.toString())
        nameDialog.binding.buttonFolderNameSave.performClick()
        waitFor("template saved") { serverValue("${Constant.UserTemplateList}/$uid") != null }
        val template = (serverValue("${Constant.UserTemplateList}/$uid") as Map<*, *>).values.single() as Map<*, *>
        assertEquals("Morning", template[Constant.templateName])
        assertEquals("1", template[Constant.templateFolderId])
        // Closing the sheets follows the save, so the test waits instead of checking at once.
        waitFor("sheets closed") { !sheet.isAdded }
    }

    /** A template exercise with one set of [weight] x [reps]. */
    private fun templateExercise(id: Long, name: String, category: Long, weight: String, reps: Long) =
        com.app.workouttracker.model.TemplateExercise(id, id, name, "", category, "", 1, "").apply {
            // Each helper exercise gets one set whose id is s followed by the exercise id, for
            // example s1 for id 1.
            templateExerciseSets = arrayListOf(com.app.workouttracker.model.TemplateExerciseSet("s$id", 1, weight, reps, "0.0", 0))
        }

    /** Puts template "t1" on the server and starts a workout from its detail: the running sheet. */
    private fun startTemplateWorkout(home: HomeActivity, name: String, vararg exercises: com.app.workouttracker.model.TemplateExercise): WorkoutBottomSheet {
        // The template is written straight to the user's template list as t1 in folder 1; Home
        // loads it from the server, so its name is awaited before being tapped.
        com.google.firebase.ktx.Firebase.database.getReference(Constant.UserTemplateList).child(uid).child("t1").setValue(
            com.app.workouttracker.model.Template("t1", name, "", "1", 1, arrayListOf(*exercises)))
        workoutTab(home)
        waitFor("template") { screenTexts(home).contains(name) }
        tap(home.window.decorView, name); idle()
        home.fragmentOf(TemplateDetailBottomSheet::class.java)!!.binding.buttonTemplateStartWorkout.performClick(); idle()
        val sheet = home.fragmentOf(WorkoutBottomSheet::class.java)!!
        // The template's rows reach the sheet later, so the helper waits until every exercise name
        // is shown.
        waitFor("rows") { exercises.all { texts(sheet.window()).contains(it.templateExerciseName) } }
        return sheet
    }

    /** The back arrow on the complete sheet, then "Update Values Only": the message the question showed. */
    private fun updateValuesOnly(complete: WorkoutCompleteBottomSheet, name: String): String {
        // The session name is awaited in the history list before pressing back; the alert's
        // negative button is taken, and its message is returned so tests can check which changes
        // it listed.
        waitFor("history") { texts(complete.window()).contains(name) }
        complete.binding.imageViewBackWorkoutComplete.performClick(); idle()
        val ask = latestDialog() as androidx.appcompat.app.AlertDialog
        val message = ask.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        return message
    }

    /**
     * Finishing with 45 instead of the template's 40.0 must list only Modifies value, and the
     * stored set weight becomes the typed string 45.
     */
    @Test
    fun completeSheetUpdatesTheTemplateValues() {
        val home = openHome()
        val sheet = startTemplateWorkout(home, "Push Day", templateExercise(1, "Bench Press", 1, "40.0", 10))
        assertEquals("Modifies value. ", updateValuesOnly(finishBench(sheet, "45", "10"), "Push Day"))
        waitFor("template updated") { serverValue("${Constant.UserTemplateList}/$uid/t1/templateExercises/0/templateExerciseSets/0/templateExerciseWeight") == "45" }
    }

    /**
     * The template holds Dumbbell Curl at index 0 and Bench Press at index 1; removing Dumbbell
     * Curl leaves Bench Press first in the workout. The message lists both changes, yet updating
     * values only must write 42.5 to index 1 and keep Dumbbell Curl at index 0 with 10.0, which
     * holds only if values are matched by exercise id rather than by position.
     */
    @Test
    fun updateValuesOnlyTakesEachExercisesValuesById() {
        val home = openHome()
        val sheet = startTemplateWorkout(home, "Pair",
            templateExercise(2, "Dumbbell Curl", 2, "10.0", 12), templateExercise(1, "Bench Press", 1, "40.0", 8))
        sheet.row("Dumbbell Curl").findViewById<View>(R.id.imageViewOptionItemWorkoutExercise).performClick(); idle()
        // The third entry of an exercise's option menu removes the exercise from the workout.
        sheet.child(com.app.workouttracker.dialogfragment.OptionMenuDialog::class.java)!!.binding.textViewOptionMenu3.performClick(); idle()
        assertEquals("Modifies value. Remove Exercise. ", updateValuesOnly(finishBench(sheet, "42.5", "8"), "Pair"))
        val exercises = "${Constant.UserTemplateList}/$uid/t1/templateExercises"
        waitFor("template updated") { serverValue("$exercises/1/templateExerciseSets/0/templateExerciseWeight") == "42.5" }
        assertEquals("Dumbbell Curl", serverValue("$exercises/0/templateExerciseName"))
        assertEquals("10.0", serverValue("$exercises/0/templateExerciseSets/0/templateExerciseWeight"))
        waitFor("sheets closed") { !sheet.isAdded }
    }

    /**
     * Finishing one 40 x 10 Bench Press set stores a previous-set record; in a later workout the
     * row must show it as 40.00 kg x 10, and tapping it must copy the values into the new set.
     */
    @Test
    fun previousSessionValuesAreShownAndCopied() {
        val home = openHome()
        finishBench(emptyWorkout(home)).dismissSheet(); idle()
        val dao = com.app.workouttracker.database.AppDatabase.getDatabase(context).getUserDao()
        var stored = 0
        // Each poll queries the dao on a new thread that is joined at once, so the result is ready
        // without querying on the main thread.
        waitFor("previous sets stored") { kotlin.concurrent.thread { stored = dao.getExercisePreviousSet().size }.join(); stored > 0 }
        val sheet = emptyWorkout(home)
        sheet.addExercises("Bench Press")
        val row = sheet.row("Bench Press")
        val previous = row.findViewById<android.widget.TextView>(R.id.textViewItemExerciseSetPrevious)
        waitFor("previous") { previous.text.toString() == "40.00 kg x 10" }
        previous.performClick(); idle()
        val copied = sheet.templateExerciseList[0].templateExerciseSets!![0]
        // The weight passes through Double and Int, so 40, 40.0 and 40.00 all compare as 40.
        assertEquals("40" to 10L, copied.templateExerciseWeight.toDouble().toInt().toString() to copied.templateExerciseReps)
    }

    /**
     * Walks the three option entries: 1 shows the note field, 2 opens the rest timer dialog and
     * reads Off until the timer is turned on, and 3 removes the exercise, by which time that entry
     * reads 02:00.
     */
    @Test
    fun exerciseOptionsNoteRestTimerAndRemove() {
        val sheet = emptyWorkout()
        sheet.addExercises("Bench Press")
        // clicks entry n of the exercise's option menu and returns the texts the menu showed
        fun option(n: Int): List<String> {
            sheet.row("Bench Press").findViewById<View>(R.id.imageViewOptionItemWorkoutExercise).performClick(); idle()
            val menu = sheet.child(com.app.workouttracker.dialogfragment.OptionMenuDialog::class.java)!!
            // The texts are read before the click, so index 1 is the rest timer label as the menu
            // showed it.
            val entries = listOf(menu.binding.textViewOptionMenu1, menu.binding.textViewOptionMenu2, menu.binding.textViewOptionMenu3)
            val texts = entries.map { it.text.toString() }
            entries[n - 1].performClick(); idle()
            return texts
        }
        option(1)
        assertTrue(sheet.row("Bench Press").findViewById<View>(R.id.editTextItemWorkoutExerciseNote).isShown)
        assertEquals("Rest timer : Off", option(2)[1])
        sheet.child(com.app.workouttracker.dialogfragment.RestTimerDialog::class.java)!!.binding.buttonOnRestTimer.performClick(); idle()
        // Turning the timer on must give the exercise a nonzero rest time.
        assertTrue(sheet.templateExerciseList[0].templateExerciseRestTime != 0L)

        // a done set starts the exercise's rest timer, which sounds in its last two seconds
        val row = sheet.row("Bench Press")
        row.field(R.id.editTextItemExerciseSetVal1).setText("40")
        row.field(R.id.editTextItemExerciseSetVal2).setText("10")
        row.findViewById<View>(R.id.imageViewDoneItemExerciseSet).performClick(); idle()
        val rest = sheet.child(RestTimerBottomSheet::class.java)!!
        // ShadowMediaPlayer needs media info before a player can load a source; this gives every
        // source 1000 ms of length and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
        assertEquals("02:00", rest.binding.textViewRestTimerTimer.text.toString())
        // 119 of the 120 seconds brings the countdown into its last second, when a player must
        // already exist.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(119))
        assertNotNull(rest.mediaPlayer)
        rest.binding.buttonRestTimerStart.performClick(); idle()
        assertFalse(rest.isAdded)

        assertEquals("Rest timer : 02:00", option(3)[1])
        // The removal through entry 3 must empty the sheet's exercise list.
        assertTrue(sheet.templateExerciseList.isEmpty())
    }

    @Test
    fun manualRestTimerRefusesZeroAndStopsWhenClosed() {
        val sheet = emptyWorkout()
        sheet.binding.imageViewRestTimerWorkout.performClick(); idle()
        val rest = sheet.child(RestTimerBottomSheet::class.java)!!
        val minutes = rest.binding.minutePickerRestTimer
        // The listener is called directly with old value 2 and new value 0, as a user scroll would
        // call it.
        shadowOf(minutes).onValueChangeListener.onValueChange(minutes, 2, 0)
        assertEquals(1, minutes.value)
        rest.binding.buttonRestTimerStart.performClick(); idle()
        assertEquals("01:00", rest.binding.textViewRestTimerTimer.text.toString())
        // closed by back or an outside tap while counting: no later tick or finish reaches the gone sheet
        rest.dialog!!.cancel(); idle()
        assertFalse(rest.isAdded)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
    }

    /**
     * Backdating the start by two days with the automatic switch off gives a span well over a day;
     * the sheet must cap it at 86,400,000 ms (24 x 60 x 60 x 1000) and show 24:00:00.
     */
    @Test
    fun adjustTimeKeepsTheSpanWithin24Hours() {
        val home = openHome()
        val sheet = emptyWorkout(home)
        sheet.binding.imageViewOptionWorkout.performClick(); idle()
        val adjust = sheet.child(com.app.workouttracker.dialogfragment.AdjustTimeDialog::class.java)!!
        adjust.binding.textViewAdjustTimeStartTime.performClick(); idle()
        val datePicker = latestDialog() as android.app.DatePickerDialog
        // The date picker must not allow any date after now.
        assertTrue(datePicker.datePicker.maxDate <= System.currentTimeMillis())
        val twoDaysAgo = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, -2) }
        datePicker.updateDate(twoDaysAgo[java.util.Calendar.YEAR], twoDaysAgo[java.util.Calendar.MONTH], twoDaysAgo[java.util.Calendar.DATE])
        datePicker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        (latestDialog() as android.app.TimePickerDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        adjust.binding.switchAdjustTimeAutomatic.isChecked = false
        adjust.binding.buttonAdjustTimeOk.performClick(); idle()
        // The cap is checked on the session's own timestamps, not only on the displayed text.
        assertEquals(86_400_000L, sheet.mSession.sessionEndTimestamp - sheet.mSession.sessionStartTimestamp)
        assertEquals("24:00:00", sheet.binding.textViewWorkoutTime.text.toString())
        // the clock stays stopped, and swiping the sheet away still hands the workout to the service
        Thread.sleep(1100); idle()
        assertEquals("24:00:00", sheet.binding.textViewWorkoutTime.text.toString())
        // Dismissing must still send the Start intent even though the clock is stopped.
        sheet.dismiss(); idle()
        assertEquals(Constant.Intent_To_Workout_Service_Start,
            shadowOf(home.application).nextStartedService?.getStringExtra(Constant.Intent_To_Workout_Service_Type))
    }

    /**
     * ItemTouchHelper attaches itself as an item decoration of the RecyclerView, so it is found
     * there and its private mCallback is read by reflection; calling onSwiped on the second set
     * imitates a left swipe, and the set must be removed only after the confirm alert.
     */
    @Test
    fun swipingASetAwayAsksFirst() {
        val sheet = emptyWorkout()
        sheet.addExercises("Bench Press")
        sheet.row("Bench Press").findViewById<View>(R.id.buttonItemWorkoutAddSet).performClick(); idle()
        val sets = sheet.row("Bench Press").findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewItemWorkoutExerciseSet)
        val helper = sets.itemDecorationCount.let { (0 until it).map { i -> sets.getItemDecorationAt(i) } }
            .filterIsInstance<androidx.recyclerview.widget.ItemTouchHelper>().single()
        val callback = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as androidx.recyclerview.widget.ItemTouchHelper.Callback
        // Position 1 is the set just added, so the first set should remain.
        callback.onSwiped(sets.findViewHolderForAdapterPosition(1)!!, androidx.recyclerview.widget.ItemTouchHelper.LEFT); idle()
        confirmAlert()
        assertEquals(1, sheet.templateExerciseList[0].templateExerciseSets!!.size)
    }

    /**
     * Swiping away the only set leaves an empty set list; a set added afterwards must show up,
     * with both the model and the adapter at one item.
     */
    @Test
    fun addSetAfterSwipingTheOnlySetAwayShowsTheNewSet() {
        val sheet = emptyWorkout()
        sheet.addExercises("Bench Press")
        fun sets() = sheet.row("Bench Press").findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewItemWorkoutExerciseSet)
        val helper = sets().let { list -> (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) } }
            .filterIsInstance<androidx.recyclerview.widget.ItemTouchHelper>().single()
        val callback = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as androidx.recyclerview.widget.ItemTouchHelper.Callback
        callback.onSwiped(sets().findViewHolderForAdapterPosition(0)!!, androidx.recyclerview.widget.ItemTouchHelper.LEFT); idle()
        confirmAlert()
        assertEquals(0, sheet.templateExerciseList[0].templateExerciseSets!!.size)

        sheet.row("Bench Press").findViewById<View>(R.id.buttonItemWorkoutAddSet).performClick(); idle()
        assertEquals(1, sheet.templateExerciseList[0].templateExerciseSets!!.size)
        // The adapter count is checked too, since the model list could grow while the row still
        // showed no set.
        assertEquals(1, sets().adapter!!.itemCount)
    }

    /**
     * Counts the text watchers on the Plank minutes field, rebinds the row by ticking a done set,
     * and expects both the typed 5 and the same watcher count afterwards.
     */
    @Test
    fun reboundSetRowKeepsOneWatcherPerField() {
        val sheet = emptyWorkout()
        sheet.addExercises("Plank")
        val sets = sheet.row("Plank").findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewItemWorkoutExerciseSet)
        sets.itemAnimator = null // a changed row is then rebound in place rather than swapped for another
        fun minutes() = sets.getChildAt(0).field(R.id.editTextItemExerciseSetVal2)
        fun watchers() = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowTextView>(minutes()).watchers.size
        val once = watchers()
        minutes().setText("5")
        sets.getChildAt(0).findViewById<View>(R.id.imageViewDoneItemExerciseSet).performClick(); idle() // a done Plank set rebinds its row
        // The rebind must be laid out before the field is read and its watchers counted again.
        sets.laidOut()
        assertEquals("5", minutes().text.toString())
        assertEquals(once, watchers())
    }

    /**
     * Leaves four dialogs open at once: the rest timer dialog from option 2, a second option menu,
     * the set type dialog and the adjust time dialog. Once restored rebuilds the activity, none of
     * these classes may be found on the new Home.
     */
    @Test
    fun dialogsOpenAcrossARestoreCloseThemselves() {
        val sheet = emptyWorkout()
        sheet.addExercises("Bench Press")
        fun tapInRow(id: Int) { sheet.row("Bench Press").findViewById<View>(id).performClick(); idle() }
        tapInRow(R.id.imageViewOptionItemWorkoutExercise)
        sheet.child(OptionMenuDialog::class.java)!!.binding.textViewOptionMenu2.performClick(); idle()
        tapInRow(R.id.imageViewOptionItemWorkoutExercise)
        tapInRow(R.id.textViewItemExerciseSetNumber)
        sheet.binding.imageViewOptionWorkout.performClick(); idle()
        val dialogs = listOf(RestTimerDialog::class.java, OptionMenuDialog::class.java, SetTypeDialog::class.java, AdjustTimeDialog::class.java)
        assertTrue(dialogs.all { sheet.child(it) != null })

        val home = restored(sheet.requireActivity())
        // Comparing with an empty list makes a failure print every dialog class that came back.
        assertEquals(emptyList<Any>(), dialogs.mapNotNull { home.fragmentOf(it) })
    }
}
