/*
 * A full-screen bottom sheet that creates a new workout template or, when given an existing
 * Template, edits it, then saves it to the Firebase Realtime Database under the signed-in user's
 * uid. On view creation it registers LiveData observers, asks AppViewModel for previous sets and
 * the user's workout exercises, and binds templateExerciseList to a WorkoutExerciseAdapter that
 * reports taps back through a callback object. Set edits and option-menu edits change
 * templateExerciseList in place and notify the adapter; added exercises come from
 * SelectExerciseBottomSheet through filterExercises. Saving first writes each exercise's rest time
 * to the workout exercise list, and only after every one of those writes succeeds does it write
 * the template record, hide the progress dialog and dismiss the sheet.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.activity.ExerciseDetailActivity
import com.app.workouttracker.adapter.WorkoutExerciseAdapter
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.database.ExercisePreviousSetTable
import com.app.workouttracker.databinding.BottomsheetCreateTemplateBinding
import com.app.workouttracker.dialogfragment.OptionMenuDialog
import com.app.workouttracker.dialogfragment.RestTimerDialog
import com.app.workouttracker.interfaces.OnRecyclerViewItemWorkoutExerciseClick
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.model.TemplateExerciseSet
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogAlert
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.generateUUID
import com.app.workouttracker.util.toKG
import com.app.workouttracker.util.toKM
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showShortSnackbar
import com.app.workouttracker.util.showSnackbar
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateTemplateBottomSheet : BaseBottomSheetDialogFragment(isFullScreen = true, isDraggable = false),
    View.OnClickListener {
    /**
     * Builds a sheet and assigns its inputs directly onto the instance rather than through a
     * Bundle, so they exist only on that object; the companion field keeps the most recently built
     * instance.
     */
    companion object {
        private var createTemplateBottomSheet: CreateTemplateBottomSheet? = null
        fun getBottomSheetCreateTemplate(
            mFolderId: String,
            mOrderId: Long,
            mTemplate:Template?=null,
            mCallback: (Template) -> Unit
        ): CreateTemplateBottomSheet? {
            // Each call replaces the stored instance with a new one; a non-null mTemplate puts the
            // sheet in edit mode, and the null default puts it in create mode.
            createTemplateBottomSheet = CreateTemplateBottomSheet()

            createTemplateBottomSheet?.apply {
                myCallback = mCallback
                folderId = mFolderId
                orderId = mOrderId
                template = mTemplate
            }

            return createTemplateBottomSheet
        }
    }

    /**
     * Read only by generateUserTemplateModel, as the new template's folder and order ids; an
     * edited template keeps its own values.
     */
    var folderId: String = ""
    var orderId: Long = 0L
    /**
     * Non-null means edit mode: initData fills the inputs from it, and saving calls
     * updateUserTemplate instead of insertUserTemplate.
     */
    var template: Template? = null
    /**
     * The user's saved workout exercises from AppViewModel. Their ids decide whether a save
     * updates or inserts a rest-time entry, and their "m:s" rest times seed the template
     * exercises.
     */
    private var workoutExerciseList: ArrayList<WorkoutExercise> = arrayListOf()
    /**
     * Shared with the adapter by reference; the getExercisePreviousSet observer appends to it and
     * then redraws.
     */
    private var exercisePreviousSetTableList: ArrayList<ExercisePreviousSetTable> = arrayListOf()
    /**
     * The list the adapter displays, kept in descending templateExerciseOrderId order so the
     * newest exercise comes first. It must be the same object the adapter holds, so it is
     * reassigned only before the adapter is built.
     */
    var templateExerciseList: ArrayList<TemplateExercise> = arrayListOf()
    /**
     * Scratch list of exercise ids that is passed to SelectExerciseBottomSheet and compared
     * against templateExerciseList in filterExercises.
     */
    private var exerciseList: ArrayList<Exercise> = arrayListOf()
    lateinit var binding: BottomsheetCreateTemplateBinding
    lateinit var myCallback: (template: Template) -> Unit
    lateinit var appViewModel: AppViewModel
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appPreference: AppPreference
    lateinit var workoutExerciseAdapter: WorkoutExerciseAdapter
    var addExerciseTap: Int = 0


    private val exerciseDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i("res", "exerciseDetailLauncher  " + result.resultCode)
            when (result.resultCode) {
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetCreateTemplateBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the view model, preferences and progress helper exist before the
        // observers and initData use them, and initData builds the adapter before any click can
        // reach it.
        val factory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        appViewModel = factory.create(AppViewModel::class.java)
        appPreference = AppPreference.getInstance(requireContext())!!
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        setObserver()
        initData()
        setListener()
    }

    private fun setObserver() {
        // The observers use the activity as lifecycle owner, so they stay registered for the
        // activity's lifetime, not the sheet's. This one answers the getExercise request from
        // onExerciseClick: it reads only the first row, turns it into an Exercise and sends it as
        // Gson JSON to ExerciseDetailActivity.
        appViewModel.getExercise.observe(requireActivity()) {
            Log.i("res create template", "observer getExercise: " + it.size)
            val exercise = Exercise()
            val table = it.first()

            val exerciseInstruction: ArrayList<String> = arrayListOf()
            // Instructions are stored as one string joined by "$", so "Stand$Lift" becomes two
            // entries; the emptiness check keeps an empty string from adding one blank entry.
            if (table.exerciseInstructions!!.isNotEmpty()) {
                table.exerciseInstructions?.split("$")?.forEach { instruction ->
                    exerciseInstruction.add(instruction)
                }
            }

            exercise.apply {
                exerciseId = table.exerciseId
                exerciseOrderId = table.exerciseOrderId
                exerciseShow = table.exerciseShow
                exercisePaid = table.exercisePaid
                exerciseName = table.exerciseName!!
                exerciseBodypartId = table.exerciseBodypartId
                exerciseCategoryId = table.exerciseCategoryId
                exerciseBodypartName = table.exerciseBodypartName!!
                exerciseCategoryName = table.exerciseCategoryName!!
                exerciseVideoUrl = table.exerciseVideoUrl!!
                exerciseImageName = table.exerciseImageName!!
                exerciseInstructions = exerciseInstruction
            }

            Intent(requireContext(), ExerciseDetailActivity::class.java).apply {
                putExtra(Constant.Exercise_Model, Gson().toJson(exercise))
            }.also {
                exerciseDetailLauncher.launch(it)
            }
        }
        // Answers the getWorkoutExerciseList call in initData and hides the progress dialog that
        // initData showed.
        appViewModel.workoutExerciseList.observe(requireActivity()) {
            Log.i("res create template", "observer workoutExerciseList: " + it.size)
            progressDialogHelper.hideProgressbar()

            // The list is cleared before the copy, so repeated emissions replace it instead of
            // duplicating entries.
            workoutExerciseList.clear()
            workoutExerciseList.addAll(it)

            // Edit mode only: each template exercise whose matching workout exercise has its timer
            // on takes that rest time.
            template?.templateExercises?.forEach { templateExercise ->
                if (workoutExerciseList.any { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }) {
                    val workoutExercise =
                        workoutExerciseList.first { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }

                    if (workoutExercise.workoutExerciseRestTimerOn && workoutExercise.workoutExerciseRestTime.isNotEmpty()) {
                        // Rest times are stored as "m:s". For "1:30", MINUTE is set to 1 and
                        // SECOND to 30 on the current time, and the option menu later formats the
                        // resulting millis as "01:30".
                        val time = workoutExercise.workoutExerciseRestTime.split(":")

                        Calendar.getInstance().apply {
                            set(Calendar.MINUTE, time[0].toInt())
                            set(Calendar.SECOND, time[1].toInt())
                        }.also { restTimerCal ->
                            templateExercise.templateExerciseRestTime = restTimerCal.timeInMillis
                        }
                    }
                }
            }
        }

        appViewModel.getExercisePreviousSet.observe(requireActivity()) {
            Log.i("res create template", "observer getExercisePreviousSet: " + it.size)
            // Each emission is appended to the earlier rows rather than replacing them.
            exercisePreviousSetTableList.addAll(it)
            workoutExerciseAdapter.notifyDataSetChanged()
        }
    }

    private fun initData() {
        // Previous sets load without the connectivity check; only the workout exercise list needs
        // a connection and shows the progress dialog.
        appViewModel.getExercisePreviousSet()
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            appViewModel.getWorkoutExerciseList()
        } else {
            requireContext().dialogNoInternet()
        }

        template?.let { userTemplate ->
            binding.textViewCreateTemplateTitle.setText(R.string.edit_template)
            binding.editTextCreateTemplateName.setText(userTemplate.templateName)
            binding.editTextCreateTemplateNote.setText(userTemplate.templateNote)

            // Assigned before setWorkoutExerciseRecyclerView so the adapter receives this same
            // list object. The template and the sheet now share these exercise objects, so edits
            // change the template's exercises too.
            templateExerciseList = userTemplate.templateExercises!!

            templateExerciseList.forEach {
                // An existing note turns the note flag on, so the option menu for that exercise
                // offers removing the note.
                if (it.templateExerciseNote.isNotEmpty()) {
                    it.templateExerciseNoteEnable = true
                }
            }

            //reverse order
            templateExerciseList.sortBy { it.templateExerciseOrderId }
            // The ascending sort followed by reverse gives descending order ids, so [0, 2, 1]
            // becomes [2, 1, 0].
            templateExerciseList.reverse()
        }

        setWorkoutExerciseRecyclerView()

    }


    private fun setWorkoutExerciseRecyclerView() {
        // The adapter receives templateExerciseList itself, so the in-place edits made in the
        // callbacks below appear after each notify call.
        workoutExerciseAdapter = WorkoutExerciseAdapter(
            workoutExerciseList = templateExerciseList,
            exercisePreviousSetTableList = exercisePreviousSetTableList,
            setEnabled = false,
            onRecyclerViewItemWorkoutExerciseClick = object : OnRecyclerViewItemWorkoutExerciseClick {
                override fun onTimerStart(position: Int) {

                }

                override fun onExerciseClick(position: Int) {
                    // The exercise details arrive asynchronously in the getExercise observer,
                    // which opens ExerciseDetailActivity.
                    appViewModel.getExercise(templateExerciseList[position].templateExerciseId)
                }

                override fun onExerciseOptionClick(position: Int, textView: View) {
                    exerciseOptionMenu(position)
                }

                override fun onSetTypeClick(position: Int, setPosition: Int) {

                }

                override fun onSetSwipeToDelete(position: Int, setPosition: Int) {
                    requireContext().dialogAlert(
                        getString(R.string.delete_set),
                        getString(R.string.are_you_sure_want_to_delete_set),
                        getString(R.string.delete),
                        getString(R.string.cancel)
                    ) {
                        // Runs only after the user confirms the alert.
                        templateExerciseList[position].templateExerciseSets?.removeAt(setPosition)

                        // An exercise left with no sets is removed entirely. Otherwise the
                        // remaining sets are renumbered from 1, so deleting the middle set of
                        // orders 1, 2, 3 leaves 1, 2.
                        if (templateExerciseList[position].templateExerciseSets!!.isEmpty()) {
                            templateExerciseList.removeAt(position)
                            workoutExerciseAdapter.notifyItemRemoved(position)
                        } else {
                            templateExerciseList[position].templateExerciseSets!!.forEachIndexed { index, set ->
                                set.templateExerciseSetOrderId = (index + 1).toLong()
                            }
                            workoutExerciseAdapter.notifyItemChanged(position)
                        }
                    }
                }

                override fun onAddSetClick(position: Int) {
                    addSet(position)
                }
            })

        binding.recyclerViewTemplateExercise.adapter = workoutExerciseAdapter
    }

    private fun exerciseOptionMenu(position: Int) {
        val optionMenu: ArrayList<String> = arrayListOf()

        // The menu entries are added in order: note toggle, rest timer, then remove exercise. The
        // callback's branches 1 to 3 follow that same order.
        if (templateExerciseList[position].templateExerciseNoteEnable!!) {
            optionMenu.add(getString(R.string.remove_note))
        } else {
            optionMenu.add(getString(R.string.add_note))
        }

        // A rest time of 0 means the timer is off.
        if (templateExerciseList[position].templateExerciseRestTime!! == 0L) {
            optionMenu.add("Rest timer : Off")
        } else {
            // Only the minutes and seconds of the stored millis are shown, so a time set from 2:30
            // reads "Rest timer : 02:30".
            val sdf = SimpleDateFormat("mm:ss", Locale.ENGLISH)
            Calendar.getInstance().apply {
                timeInMillis = templateExerciseList[position].templateExerciseRestTime!!
            }.also {
                optionMenu.add("Rest timer : ${sdf.format(it.timeInMillis)}")
            }
        }

        optionMenu.add(getString(R.string.remove_exercise))

        OptionMenuDialog.getOptionMenuDialog(optionMenu) { menuPosition ->
            when (menuPosition) {
                1 -> {
                    // Removing the note also clears its text, so the text is not saved.
                    if (templateExerciseList[position].templateExerciseNoteEnable!!) {
                        templateExerciseList[position].templateExerciseNoteEnable = false
                        templateExerciseList[position].templateExerciseNote = ""
                    } else {
                        templateExerciseList[position].templateExerciseNoteEnable = true
                    }
                    workoutExerciseAdapter.notifyItemChanged(position)
                }
                2 -> {
                    val cal = Calendar.getInstance()
                    // The dialog opens on the current rest time, or on 2:00 when the timer is off.
                    if (templateExerciseList[position].templateExerciseRestTime!! != 0L) {
                        cal.timeInMillis = templateExerciseList[position].templateExerciseRestTime!!
                    } else {
                        cal.set(Calendar.MINUTE, 2)
                        cal.set(Calendar.SECOND, 0)
                    }

                    // Turning the timer off stores 0, the value that the menu and the save path
                    // read as off.
                    RestTimerDialog.getRestTimerDialog(cal) { restTimerCal, isTimerOn ->
                        if (isTimerOn) {
                            templateExerciseList[position].templateExerciseRestTime = restTimerCal.timeInMillis
                        } else {
                            templateExerciseList[position].templateExerciseRestTime = 0L
                        }
                    }!!.show(childFragmentManager, "RestTimerDialog")
                }
                3 -> {
                    // Removing the exercise shifts the later positions; the adapter is told that
                    // exactly one row was removed.
                    templateExerciseList.removeAt(position)
                    workoutExerciseAdapter.notifyItemRemoved(position)
                }
            }
        }!!.show(childFragmentManager, "OptionMenuDialog")
    }

    private fun addSet(position: Int) {
        // A first set starts with order id 1 and zero weight, reps, distance and time.
        if (templateExerciseList[position].templateExerciseSets.isNullOrEmpty()) {
            templateExerciseList[position].templateExerciseSets = TemplateExerciseSet(
                templateExerciseSetId = generateUUID(),
                templateExerciseSetOrderId = 1L,
                templateExerciseWeight = "0.0",
                templateExerciseReps = 0L,
                templateExerciseDistance = "0.0",
                templateExerciseTime = 0L
            ).run { arrayListOf(this) }

        } else {
            // Sorting first makes last() the set with the highest order id. The new set copies its
            // values with a fresh id and that order id plus one, so with sets 1 and 2 a copy of
            // set 2 is added as set 3.
            templateExerciseList[position].templateExerciseSets?.sortBy { it.templateExerciseSetOrderId }

            templateExerciseList[position].templateExerciseSets!!.last().copy().apply {
                templateExerciseSetId = generateUUID()
                templateExerciseSetOrderId = templateExerciseList[position].templateExerciseSets!!.last().templateExerciseSetOrderId + 1L
            }.also { set ->
                templateExerciseList[position].templateExerciseSets?.add(set)
            }
        }

        workoutExerciseAdapter.notifyItemChanged(position)
    }

    private fun filterExercises() {
        // Adds each selected exercise that is not already in the template, then drops template
        // exercises missing from exerciseList, then restores descending order.
        exerciseList.forEach { exercise ->
            if (!templateExerciseList.any { it.templateExerciseId == exercise.exerciseId }) {
                // Because the list is in descending order, first() holds the highest order id.
                // With orders [3, 2, 1, 0], exercise A gets 4 and a following B gets 5, each
                // inserted at index 0; an empty list starts at 0.
                TemplateExercise(
                    templateExerciseId = exercise.exerciseId,
                    templateExerciseOrderId = if (templateExerciseList.isEmpty()) 0L else templateExerciseList.first().templateExerciseOrderId + 1,
                    templateExerciseName = exercise.exerciseName,
                    templateExerciseNote = "",
                    templateExerciseCategoryId = exercise.exerciseCategoryId,
                    templateExerciseCategoryName = exercise.exerciseCategoryName,
                    templateExerciseBodypartId = exercise.exerciseBodypartId,
                    templateExerciseBodypartName = exercise.exerciseBodypartName
                ).apply {
                    // The rest time is seeded from a saved workout exercise with the same id, as
                    // in the workoutExerciseList observer.
                    if (workoutExerciseList.any { it.workoutExerciseId == templateExerciseId }) {
                        val workoutExercise =
                            workoutExerciseList.first { it.workoutExerciseId == templateExerciseId }

                        if (workoutExercise.workoutExerciseRestTimerOn && workoutExercise.workoutExerciseRestTime.isNotEmpty()) {
                            val time = workoutExercise.workoutExerciseRestTime.split(":")

                            Calendar.getInstance().apply {
                                set(Calendar.MINUTE, time[0].toInt())
                                set(Calendar.SECOND, time[1].toInt())
                            }.also { restTimerCal ->
                                templateExerciseRestTime = restTimerCal.timeInMillis
                            }
                        }
                    }
                }.also { templateExercise ->
                    templateExercise.templateExerciseSets = TemplateExerciseSet(
                        templateExerciseSetId = generateUUID(),
                        templateExerciseSetOrderId = 1L,
                        templateExerciseWeight = "0.0",
                        templateExerciseReps = 0L,
                        templateExerciseDistance = "0.0",
                        templateExerciseTime = 0L
                    ).run { arrayListOf(this) }

                    // Every new exercise starts with one blank set, the same as the first-set case
                    // in addSet.
                    templateExerciseList.add(0, templateExercise)
                }
            }
        }

        // Ids are collected first and removed in a second pass, so templateExerciseList is not
        // modified while it is being iterated.
        val deletedExercise: ArrayList<Long> = arrayListOf()
        templateExerciseList.forEach {
            if (!exerciseList.any { exercise -> exercise.exerciseId == it.templateExerciseId }) {
                deletedExercise.add(it.templateExerciseId)
            }
        }
        deletedExercise.forEach {
            if (templateExerciseList.any { exercise -> exercise.templateExerciseId == it }) {
                templateExerciseList.remove(templateExerciseList.first { exercise -> exercise.templateExerciseId == it })
            }
        }

        //reverse order
        templateExerciseList.sortBy { it.templateExerciseOrderId }
        templateExerciseList.reverse()
        // The whole list is redrawn, since rows may have been added, removed and reordered.
        workoutExerciseAdapter.notifyDataSetChanged()
    }

    /**
     * The record written is a shallow copy of the template with fresh copies of the edited
     * exercises, so the template passed to myCallback and the exercises the sheet shows keep
     * templateExerciseNoteEnable and templateExerciseRestTime, which are nulled only in the
     * written record.
     */
    fun updateUserTemplate() {
        // Needs a signed-in user; the record is written under the UserTemplateList reference, then
        // the user's uid, then the template id.
        val userTemplateListRef = Firebase.database.getReference(Constant.UserTemplateList).child(Firebase.auth.currentUser?.uid!!)

        // The live template takes the edited name, note and list first, so the object later passed
        // to myCallback carries the edits.
        template?.templateName = binding.editTextCreateTemplateName.text.toString()
        template?.templateNote = binding.editTextCreateTemplateNote.text.toString()
        template?.templateExercises = templateExerciseList
        val userTemplate = template!!.copy()

        userTemplate.templateExercises = arrayListOf()
        templateExerciseList.forEach {
            userTemplate.templateExercises?.add(it.copy())
        }

        // Completion flags are cleared on each set. When the user's units are LBS or MILE, nonzero
        // weights and distances go through toKG and toKM before writing; "0.0" is written
        // unchanged.
        userTemplate.templateExercises!!.forEach { exercise ->
            exercise.templateExerciseSets?.forEach { set ->
                set.setCompleted = null

                if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                        Constant.KG
                    ) == Constant.LBS && set.templateExerciseWeight != "0.0"
                ) {
                    set.templateExerciseWeight = set.templateExerciseWeight.toDouble().toKG.toString()
                }

                if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                        Constant.KM
                    ) == Constant.MILE && set.templateExerciseDistance != "0.0"
                ) {
                    set.templateExerciseDistance = set.templateExerciseDistance.toDouble().toKM.toString()
                }
            }

            exercise.templateExerciseNoteEnable = null
            exercise.templateExerciseRestTime = null
        }

        // The last-performed value is not written with the template.
        userTemplate.templateLastPerformed = null

        // setValue is asynchronous. Its completion listener, registered without an executor, runs
        // on the main thread, where it hides the progress dialog and, only on success, hands back
        // the template and dismisses the sheet.
        lifecycleScope.launch(Dispatchers.IO) {
            userTemplateListRef.child(template!!.templateId).setValue(userTemplate).addOnCompleteListener { task ->
                progressDialogHelper.hideProgressbar()
                if (task.isSuccessful) {
                    myCallback(template!!)
                    dismiss()
                    Log.i("res", "update template success")
                } else {
                    Log.i("res", "update template failure ${task.exception?.message}")
                }
            }
        }
    }

    /**
     * Builds the record for a new template with a fresh UUID and the folderId and orderId given to
     * the factory.
     */
    private fun generateUserTemplateModel(): Template {
        val userTemplate = Template(
            templateId = generateUUID(),
            templateName = binding.editTextCreateTemplateName.text.toString(),
            templateNote = binding.editTextCreateTemplateNote.text.toString(),
            templateFolderId = folderId,
            templateOrderId = orderId
        )

        // Copies, so the exercises the sheet shows keep their rest times and values if the write fails.
        userTemplate.templateExercises = templateExerciseList.mapTo(ArrayList()) { it.copyWithSets() }

        // Applies the same per-set and per-exercise clean-up as updateUserTemplate.
        userTemplate.templateExercises!!.forEach { exercise ->
            exercise.templateExerciseSets?.forEach { set ->
                set.setCompleted = null

                if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                        Constant.KG
                    ) == Constant.LBS && set.templateExerciseWeight != "0.0"
                ) {
                    set.templateExerciseWeight = set.templateExerciseWeight.toDouble().toKG.toString()
                }

                if (appPreference.readString(
                        Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                        Constant.KM
                    ) == Constant.MILE && set.templateExerciseDistance != "0.0"
                ) {
                    set.templateExerciseDistance = set.templateExerciseDistance.toDouble().toKM.toString()
                }
            }

            exercise.templateExerciseNoteEnable = null
            exercise.templateExerciseRestTime = null
        }

        userTemplate.templateLastPerformed = null

        return userTemplate
    }

    /**
     * Unlike updateUserTemplate, success here only dismisses the sheet; myCallback is not called
     * for a new template.
     */
    fun insertUserTemplate() {
        val userTemplateListRef = Firebase.database.getReference(Constant.UserTemplateList).child(Firebase.auth.currentUser?.uid!!)
        val userTemplate = generateUserTemplateModel()

        lifecycleScope.launch(Dispatchers.IO) {
            userTemplateListRef.child(userTemplate.templateId).setValue(userTemplate).addOnCompleteListener { task ->
                progressDialogHelper.hideProgressbar()
                if (task.isSuccessful) {
                    dismiss()
                    Log.i("res", "insert template success")
                } else {
                    Log.i("res", "insert template failure ${task.exception?.message}")
                }
            }
        }
    }

    private fun updateRestTime(templateExercise: TemplateExercise, mCallback: () -> Unit) {
        val workoutExerciseListRef = Firebase.database.getReference(Constant.WorkoutExerciseList).child(Firebase.auth.currentUser?.uid!!)

        // A rest time of 0 turns the timer off with an empty time. Otherwise minute and second are
        // written unpadded as "m:s", so 2 min 5 s becomes "2:5", which the observers' split and
        // toInt read back as 2 and 5.
        val map: Map<String, Any?> = if (templateExercise.templateExerciseRestTime == 0L) {
            mapOf(
                Constant.workoutExerciseRestTimerOn to false,
                Constant.workoutExerciseRestTime to ""
            )
        } else {
            val cal = Calendar.getInstance()
            cal.timeInMillis = templateExercise.templateExerciseRestTime!!

            mapOf(
                Constant.workoutExerciseRestTimerOn to true,
                Constant.workoutExerciseRestTime to "${cal.get(Calendar.MINUTE)}:${cal.get(Calendar.SECOND)}"
            )
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // updateChildren changes only these two fields of the existing entry and leaves its
            // other stored fields as they are.
            workoutExerciseListRef
                .child(templateExercise.templateExerciseId.toString())
                .updateChildren(map)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The callback runs only on success, so a failed write never triggers the
                        // template save.
                        mCallback()
                        Log.i("res", "update rest time success")
                    } else {
                        Log.i("res", "update rest time failure")
                    }
                }
        }
    }

    private fun insertWorkoutExercise(templateExercise: TemplateExercise, mCallback: () -> Unit) {
        val workoutExerciseListRef = Firebase.database.getReference(Constant.WorkoutExerciseList).child(Firebase.auth.currentUser?.uid!!)
        // Starts with the timer on and an empty time, then either sets the time from the template
        // exercise or switches the timer off when the rest time is 0.
        val workoutExercise = WorkoutExercise(
            templateExercise.templateExerciseId,
            templateExercise.templateExerciseName,
            templateExercise.templateExerciseCategoryId,
            templateExercise.templateExerciseCategoryName,
            true,
            ""
        )

        if (templateExercise.templateExerciseRestTime == 0L) {
            workoutExercise.workoutExerciseRestTimerOn = false
            workoutExercise.workoutExerciseRestTime = ""
        } else {
            val cal = Calendar.getInstance()
            cal.timeInMillis = templateExercise.templateExerciseRestTime!!

            workoutExercise.workoutExerciseRestTime = "${cal.get(Calendar.MINUTE)}:${cal.get(Calendar.SECOND)}"
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // setValue writes the whole entry keyed by the exercise id, which later loads match
            // against templateExerciseId.
            workoutExerciseListRef
                .child(workoutExercise.workoutExerciseId.toString())
                .setValue(workoutExercise)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        mCallback()
                        Log.i("res", "insert workout exercise success")
                    } else {
                        Log.i("res", "insert workout exercise failure ${task.exception?.message}")
                    }
                }
        }
    }

    /**
     * Each exercise's rest time is written to the workout exercise list, updating entries that
     * already exist and inserting the rest. The template save runs once every one of these writes
     * has succeeded, whichever finishes last.
     */
    private fun setRestTimerOfExercises() {
        // The callbacks below share this counter. Completion listeners run on the main thread, so
        // the increments happen one at a time, and each one compares against
        // templateExerciseList.size at the moment its write finishes.
        var writesDone = 0
        templateExerciseList.forEach { templateExercise ->
            if (workoutExerciseList.any { it.workoutExerciseId == templateExercise.templateExerciseId }) {
                updateRestTime(templateExercise) {
                    if (++writesDone == templateExerciseList.size) {
                        if (template != null) {
                            updateUserTemplate()
                        } else {
                            insertUserTemplate()
                        }
                    }
                }
            } else {
                insertWorkoutExercise(templateExercise) {
                    if (++writesDone == templateExerciseList.size) {
                        if (template != null) {
                            updateUserTemplate()
                        } else {
                            insertUserTemplate()
                        }
                    }
                }
            }
        }
    }

    /**
     * The back button dismisses without saving, the done button validates and saves, and the add
     * button opens exercise selection.
     */
    private fun setListener() {
        binding.imageViewBackCreateTemplate.setOnClickListener(this)
        binding.imageViewDoneCreateTemplate.setOnClickListener(this)
        binding.buttonCreateTemplateAddExercise.setOnClickListener(this)
    }

    private fun hideKeyboard() {
        val inputMethodManager: InputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token to close any open keyboard after a validation
        // snackbar.
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imageViewBackCreateTemplate -> {
                dismiss()
            }
            R.id.imageViewDoneCreateTemplate -> {
                when {
                    // The checks run in order: a blank trimmed name, then an empty exercise list,
                    // then connectivity. This guarantees at least one rest-time write, so the
                    // counter in setRestTimerOfExercises can reach its target; the insert or
                    // update listener hides the progress dialog shown here.
                    binding.editTextCreateTemplateName.text.toString().trim().isEmpty() -> {
                        binding.root.showSnackbar(getString(R.string.enter_template_name))
                        hideKeyboard()
                    }
                    templateExerciseList.isEmpty() -> {
                        binding.root.showShortSnackbar(getString(R.string.please_add_exercise))
                        hideKeyboard()
                    }
                    else -> {
                        if (requireContext().isInternetAvailable()) {
                            progressDialogHelper.showProgressbar()
                            setRestTimerOfExercises()
                        } else {
                            requireContext().dialogNoInternet()
                        }

                    }
                }
            }
            R.id.buttonCreateTemplateAddExercise -> {
                // Rebuilt on each tap from the current template exercises as id-only Exercise
                // objects, then passed as mExerciseIds.
                exerciseList.clear()
                templateExerciseList.forEach {
                    exerciseList.add(Exercise(exerciseId = it.templateExerciseId))
                }

                // The counter cycles 1, 2, 3, 0, so the rating flag is true on every fourth tap.
                if (++addExerciseTap == 4) addExerciseTap = 0

                SelectExerciseBottomSheet.getBottomSheetSelectExercise(
                    mExerciseIds = exerciseList,
                    showRating = addExerciseTap == 0
                ) {
                    // The selected exercises are appended to the current ids, and filterExercises
                    // reconciles templateExerciseList with the combined list.
                    exerciseList.addAll(it)
                    filterExercises()
                }!!.show(childFragmentManager, "SelectExerciseBottomSheet")
            }
        }
    }
}
