/*
 * Robolectric tests drive the home screen's workout tab through its folder and template flows.
 * They check both the visible rows and what lands in the realtime database under the signed-in
 * uid. Each test opens home and reaches the tab, then clicks bindings, option icons and menu
 * entries, calling idle() or waitFor() after each step before asserting. Templates and sessions
 * are written straight to the database to seed a state, and the tab must pick them up through its
 * listeners. Menu entries are reached by position, so the same textViewOptionMenuN means different
 * actions in folder and template menus.
 */
package com.app.workouttracker.fragment

import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.bottomsheetdialogfragment.CreateTemplateBottomSheet
import com.app.workouttracker.bottomsheetdialogfragment.SelectExerciseBottomSheet
import com.app.workouttracker.bottomsheetdialogfragment.TemplateDetailBottomSheet
import com.app.workouttracker.bottomsheetdialogfragment.WorkoutBottomSheet
import com.app.workouttracker.child
import com.app.workouttracker.confirmAlert
import com.app.workouttracker.dialogfragment.FolderNameDialog
import com.app.workouttracker.dialogfragment.OptionMenuDialog
import com.app.workouttracker.fragmentOf
import com.app.workouttracker.restored
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.model.TemplateExerciseSet
import com.app.workouttracker.rowOf
import com.app.workouttracker.openHome
import com.app.workouttracker.serverValue
import com.app.workouttracker.tap
import com.app.workouttracker.uid
import com.app.workouttracker.util.Constant
import com.app.workouttracker.window
import com.app.workouttracker.workoutTab
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.database.AppViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeWorkoutFragmentTest : AppTestCase() {

    /**
     * Finds the name dialog among the tab's child fragments; the !! makes a test fail at once if
     * the click before it opened nothing. Template renaming uses this same dialog.
     */
    private fun HomeWorkoutFragment.folderDialog(): FolderNameDialog = child(FolderNameDialog::class.java)!!
    /**
     * Same lookup for the option menu that a row's option icon opens.
     */
    private fun HomeWorkoutFragment.menu(): OptionMenuDialog = child(OptionMenuDialog::class.java)!!

    /**
     * Types the name, presses save and then calls idle(), so the caller can check either the
     * dialog's error text or the saved result straight away.
     */
    private fun FolderNameDialog.save(name: String) {
        binding.editTextFolderNameEnterName.setText(name)
        binding.buttonFolderNameSave.performClick()
        idle()
    }

    /**
     * Builds a user template with one exercise holding one set, filed under folderId. Tests write
     * it to the server to seed the tab, and its name is the row label they look for.
     */
    private fun userTemplate(id: String, folderId: String) = Template(id, "Push Day", "", folderId, 1,
        arrayListOf(TemplateExercise(1, 1, "Bench Press", "", 1, "Barbell", 1, "Chest").apply {
            templateExerciseSets = arrayListOf(TemplateExerciseSet("s1", 1, "40.0", 10, "0.0", 0))
        }))

    @Test
    fun createRenameAndDeleteFolder() {
        val home = openHome()
        val tab = workoutTab(home)
        // The add-folder icon opens the name dialog; a label such as "Legs (0)" is the folder name
        // followed by its template count.
        tab.binding.imageViewHomeWorkoutAddFolder.performClick(); idle()
        tab.folderDialog().save("Legs")
        waitFor("new folder") { screenTexts(home).contains("Legs (0)") }
        // single() both asserts that exactly one folder was created and yields its server key,
        // which the rename and delete checks reuse.
        val folderId = (serverValue("${Constant.FolderList}/$uid") as Map<*, *>).keys.single() as String

        rowOf(home.window.decorView, "Legs (0)").findViewById<android.view.View>(R.id.imageViewOptionItemFolder).performClick(); idle()
        // In a user folder's menu, entry 2 renames and entry 3 deletes.
        tab.menu().binding.textViewOptionMenu2.performClick(); idle()
        tab.folderDialog().save("Leg Day")
        waitFor("renamed") { screenTexts(home).contains("Leg Day (0)") }
        assertEquals("Leg Day", serverValue("${Constant.FolderList}/$uid/$folderId/${Constant.folderName}"))

        // Deleting moves the folder's templates to "Your Templates"
        Firebase.database.getReference(Constant.UserTemplateList).child(uid).child("t1").setValue(userTemplate("t1", folderId))
        // The count rises from 0 to 1 only once the listener has seen a template carrying this
        // folder's key.
        waitFor("template in folder") { screenTexts(home).contains("Leg Day (1)") }
        rowOf(home.window.decorView, "Leg Day (1)").findViewById<android.view.View>(R.id.imageViewOptionItemFolder).performClick(); idle()
        tab.menu().binding.textViewOptionMenu3.performClick(); idle()
        // Deletion asks first; confirmAlert accepts the alert.
        confirmAlert()
        waitFor("folder gone") { !screenTexts(home).any { it.startsWith("Leg Day") } }
        // The template now carries folder id "1", the id that a template created from "Your
        // Templates" gets in createTemplateWithAnExercise.
        assertEquals("1", serverValue("${Constant.UserTemplateList}/$uid/t1/${Constant.templateFolderId}"))
        assertNull(serverValue("${Constant.FolderList}/$uid/$folderId"))
        waitFor("moved template listed") { screenTexts(home).contains("Your Templates (1)") }
    }

    @Test
    fun leavingTheTabTakesItsObserversAlong() {
        val home = openHome()
        (home.binding.viewPagerHome.getChildAt(0) as RecyclerView).setItemViewCacheSize(0) // a page left is dropped at once
        val tab = workoutTab(home)
        home.binding.imageViewHomeExercise.performClick()
        // The exercise icon switches pages; with no cached pages the workout page's fragment is
        // removed. Calling idle() inside the poll keeps the pager moving between checks.
        waitFor("workout tab dropped") { idle(); !tab.isAdded }
        // Keyed on home, this returns the activity-scoped model the tab observed.
        val model = ViewModelProvider(home)[AppViewModel::class.java]
        // None of the three LiveData may keep an observer once the tab's fragment is gone.
        assertFalse(model.listenFolderList.hasObservers() || model.listenUserTemplateList.hasObservers() || model.sessionList.hasObservers())
    }

    @Test
    fun folderNameMustBeGivenAndNotReserved() {
        val tab = workoutTab(openHome())
        tab.binding.imageViewHomeWorkoutAddFolder.performClick(); idle()
        val dialog = tab.folderDialog()
        // Two spaces count as no name, so the blank-name message shows.
        dialog.save("  ")
        assertTrue(texts(dialog.window()).contains(string(R.string.enter_folder_name)))
        // Lower case differs from the built-in "Demo Templates" label, yet the name is still
        // refused.
        dialog.save("demo templates")
        assertTrue(texts(dialog.window()).contains(string(R.string.folder_name_already)))
        // After both refusals the dialog stays open and nothing is written under the user's folder
        // node.
        assertTrue(dialog.isAdded)
        assertNull(serverValue("${Constant.FolderList}/$uid"))
    }

    @Test
    fun createTemplateWithAnExercise() {
        val home = openHome()
        val tab = workoutTab(home)
        // In the built-in "Your Templates" folder menu, entry 1 opens the create-template sheet.
        rowOf(home.window.decorView, "Your Templates (0)").findViewById<android.view.View>(R.id.imageViewOptionItemFolder).performClick(); idle()
        tab.menu().binding.textViewOptionMenu1.performClick(); idle()
        val sheet = tab.child(CreateTemplateBottomSheet::class.java)!!

        // Done is pressed three times: with no name, with a name but no exercise, and with one
        // exercise. Only the last press saves.
        sheet.binding.imageViewDoneCreateTemplate.performClick(); idle()
        assertTrue(texts(sheet.window()).contains(string(R.string.enter_template_name)))
        sheet.binding.editTextCreateTemplateName.setText("Chest")
        sheet.binding.imageViewDoneCreateTemplate.performClick(); idle()
        assertTrue(texts(sheet.window()).contains(string(R.string.please_add_exercise)))

        sheet.binding.buttonCreateTemplateAddExercise.performClick(); idle()
        // The exercise picker is a child of the sheet, not of the tab.
        val picker = sheet.child(SelectExerciseBottomSheet::class.java)!!
        waitFor("exercises") { texts(picker.window()).contains("Bench Press") }
        tap(picker.window(), "Bench Press"); idle()
        picker.binding.buttonDoneExercise.performClick(); idle()
        waitFor("exercise row") { texts(sheet.window()).contains("Bench Press") }
        sheet.binding.imageViewDoneCreateTemplate.performClick()
        waitFor("template listed") { screenTexts(home).contains("Your Templates (1)") }
        // The single value is the only template the user owns, whatever key the write gave it.
        val saved = (serverValue("${Constant.UserTemplateList}/$uid") as Map<*, *>).values.single() as Map<*, *>
        assertEquals("Chest", saved[Constant.templateName])
        assertEquals("1", saved[Constant.templateFolderId])
        assertEquals(1, (saved[Constant.templateExercises] as List<*>).size)
    }

    @Test
    fun renameAndDeleteTemplate() {
        val home = openHome()
        Firebase.database.getReference(Constant.UserTemplateList).child(uid).child("t1").setValue(userTemplate("t1", "1"))
        val tab = workoutTab(home)
        waitFor("template") { screenTexts(home).contains("Push Day") }
        // Template rows have their own option icon; in this menu entry 2 renames, entry 1 deletes
        // and entry 3 edits.
        rowOf(home.window.decorView, "Push Day").findViewById<android.view.View>(R.id.imageViewOptionItemTemplate).performClick(); idle()
        tab.menu().binding.textViewOptionMenu2.performClick(); idle()
        val dialog = tab.folderDialog()
        // An empty name in this reused dialog shows the template-name message, not the folder one.
        dialog.save("")
        assertTrue(texts(dialog.window()).contains(string(R.string.enter_template_name)))
        dialog.save("Pull Day")
        waitFor("renamed") { screenTexts(home).contains("Pull Day") }

        rowOf(home.window.decorView, "Pull Day").findViewById<android.view.View>(R.id.imageViewOptionItemTemplate).performClick(); idle()
        tab.menu().binding.textViewOptionMenu1.performClick(); idle()
        confirmAlert()
        waitFor("deleted") { screenTexts(home).contains("Your Templates (0)") }
        assertNull(serverValue("${Constant.UserTemplateList}/$uid/t1"))
    }

    @Test
    fun templateDetailShowsLastPerformedAndStartsItsWorkout() {
        val home = openHome()
        Firebase.database.getReference(Constant.UserTemplateList).child(uid).child("t1").setValue(userTemplate("t1", "1"))
        // Times are in seconds: the session started 7200 s (two hours) ago and ended 1800 s later,
        // and the detail sheet must report "2hour".
        val start = System.currentTimeMillis() / 1000 - 7200
        Firebase.database.getReference(Constant.SessionList).child(uid).child("s1")
            .setValue(Session("s1", "Push Day", "", "t1", start, start + 1800, 1800, "400.0",
                arrayListOf(com.app.workouttracker.model.SessionExercise(1, "Bench Press", 1, 1, "1\$40.0\$10", ""))))
        val tab = workoutTab(home)
        waitFor("template") { screenTexts(home).contains("Push Day") }
        // Tapping the row itself, not its option icon, opens the detail sheet.
        tap(home.window.decorView, "Push Day"); idle()
        val detail = tab.child(TemplateDetailBottomSheet::class.java)!!
        waitFor("detail") { texts(detail.window()).contains("1 x Bench Press") }
        assertTrue(texts(detail.window()).any { it.startsWith("Last Performed: 2hour") })

        detail.binding.buttonTemplateStartWorkout.performClick(); idle()
        // The workout sheet is looked up on the activity, not the tab, and it starts filled with
        // the template's name and exercises.
        val workout = home.fragmentOf(WorkoutBottomSheet::class.java)!!
        assertEquals("Push Day", workout.binding.editTextWorkoutName.text.toString())
        waitFor("workout rows") { texts(workout.window()).contains("Bench Press") }
        // Starting the workout also closes the detail sheet.
        assertTrue(!detail.isAdded)
    }

    @Test
    fun builtInFoldersAndServerDemoTemplatesHaveNoOptions() {
        val home = openHome()
        workoutTab(home)
        val root = home.window.decorView
        // The counts 0 and 2 show that the user owns no template, while the two demo templates sit
        // in the built-in demo folder.
        assertTrue(screenTexts(home).containsAll(listOf("Your Templates (0)", "Demo Templates (2)", "Upper Body", "Legs and Cardio")))
        // Only the user's built-in folder shows an option icon; the demo folder and the demo
        // templates hide theirs.
        assertTrue(rowOf(root, "Your Templates (0)").findViewById<android.view.View>(R.id.imageViewOptionItemFolder).isShown)
        assertTrue(!rowOf(root, "Demo Templates (2)").findViewById<android.view.View>(R.id.imageViewOptionItemFolder).isShown)
        assertTrue(!rowOf(root, "Upper Body").findViewById<android.view.View>(R.id.imageViewOptionItemTemplate).isShown)
    }

    @Test
    fun editTemplate() {
        val home = openHome()
        Firebase.database.getReference(Constant.UserTemplateList).child(uid).child("t1").setValue(userTemplate("t1", "1"))
        val tab = workoutTab(home)
        waitFor("template") { screenTexts(home).contains("Push Day") }
        rowOf(home.window.decorView, "Push Day").findViewById<android.view.View>(R.id.imageViewOptionItemTemplate).performClick(); idle()
        // Entry 3 opens the create sheet in edit mode, which its title shows.
        tab.menu().binding.textViewOptionMenu3.performClick(); idle()
        val sheet = tab.child(CreateTemplateBottomSheet::class.java)!!
        assertEquals(string(R.string.edit_template), sheet.binding.textViewCreateTemplateTitle.text.toString())
        // Waiting for the exercise row makes sure the stored template has loaded before the name
        // is changed.
        waitFor("exercise row") { texts(sheet.window()).contains("Bench Press") }
        sheet.binding.editTextCreateTemplateName.setText("Push Day 2")
        sheet.binding.imageViewDoneCreateTemplate.performClick()
        waitFor("edited") { screenTexts(home).contains("Push Day 2") }
        // The same key t1 is updated rather than a new template added.
        assertEquals("Push Day 2", serverValue("${Constant.UserTemplateList}/$uid/t1/${Constant.templateName}"))
        assertTrue(!sheet.isAdded)
    }

    @Test
    fun folderDialogOpenAcrossARestoreClosesItself() {
        val tab = workoutTab(openHome())
        tab.binding.imageViewHomeWorkoutAddFolder.performClick(); idle()
        // This only confirms that the dialog opened; after restored() recreates the activity, the
        // dialog must not come back.
        tab.folderDialog()
        assertNull(restored(tab.requireActivity()).fragmentOf(FolderNameDialog::class.java))
    }
}
