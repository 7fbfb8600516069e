/*
 * Runs a live workout in a bottom sheet: it loads a template's exercises into an editable list,
 * counts elapsed time with a repeating Timer, and on finish turns the completed sets into a
 * session summary written to Firebase Realtime Database. Set edits, rest timers, notes and
 * removals arrive as WorkoutExerciseAdapter callbacks, which change templateExerciseList in place
 * and then notify the adapter. AppViewModel supplies the user's stored exercise records and
 * previous sets through LiveData observers, and takes the new previous sets after a save. A
 * non-null timer marks the workout as still running, so closing the sheet hands the current state
 * to WorkoutService; finishing and cancelling clear it first.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.content.Context
import android.content.Intent
import android.os.Build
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
import com.app.workouttracker.databinding.BottomsheetWorkoutBinding
import com.app.workouttracker.dialogfragment.AdjustTimeDialog
import com.app.workouttracker.dialogfragment.OptionMenuDialog
import com.app.workouttracker.dialogfragment.RestTimerDialog
import com.app.workouttracker.dialogfragment.SetTypeDialog
import com.app.workouttracker.interfaces.OnRecyclerViewItemWorkoutExerciseClick
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.SessionExercise
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.model.TemplateExerciseSet
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.model.WorkoutExerciseSession
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.TimeTools
import com.app.workouttracker.util.WorkoutService
import com.app.workouttracker.util.dialogAlert
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.generateUUID
import com.app.workouttracker.util.toKG
import com.app.workouttracker.util.toKM
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All workout state lives in fields that the factory sets directly. templateExerciseList is the
 * one list the adapter displays, so every edit changes it and then calls a notify method.
 */
class WorkoutBottomSheet : BaseBottomSheetDialogFragment(true, true, true),
    View.OnClickListener {
    /**
     * Invoked once the session record has been written, just before the sheet dismisses itself.
     */
    private var myCallback: (() -> Unit)? = null
    lateinit var binding: BottomsheetWorkoutBinding
    lateinit var appViewModel: AppViewModel
    /**
     * Non-null while the workout is running or kept as the in-progress mark. Finish and cancel set
     * it to null before closing, so onDestroy does not restart the service.
     */
    var timer: Timer? = null
    /**
     * Elapsed workout time in milliseconds. A value of 0 on entry tells initData this is a fresh
     * start rather than a resumed one.
     */
    var currentTime = 0L
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appPreference: AppPreference
    /**
     * Timestamps stay in milliseconds while the workout runs. workoutExerciseSessionEntry replaces
     * the whole object with the seconds-based summary.
     */
    var mSession = Session()
    var template = Template()
    /**
     * Deep snapshot of the template as it was when the workout began, sent to the service along
     * with the edited template.
     */
    var startTemplate = Template()
    /**
     * The user's stored exercise records. An id found here means the record already exists, so a
     * save only updates its session and rest time.
     */
    private var workoutExerciseList = ArrayList<WorkoutExercise>()
    /**
     * Shared with the adapter. The observer only ever appends to it.
     */
    private var exercisePreviousSetTableList = ArrayList<ExercisePreviousSetTable>()
    /**
     * Shared by reference with the adapter. After initData's addAll it holds the same
     * TemplateExercise objects as template.templateExercises.
     */
    var templateExerciseList = ArrayList<TemplateExercise>()

    /**
     * Scratch list of ids passed to the exercise picker and read back by filterExercises.
     */
    private var exerciseList = ArrayList<Exercise>()


    lateinit var workoutExerciseAdapter: WorkoutExerciseAdapter
    /**
     * Counts add-exercise taps, cycling through 1, 2 and 3 and back to 0 on the fourth.
     */
    var addExerciseTap = 0

    companion object {
        /**
         * Holds the last instance built; each call replaces it with a new one.
         */
        private var workoutBottomSheet: WorkoutBottomSheet? = null
        fun getBottomSheetWorkout(
            mCurrentTime: Long,
            session: Session,
            mTemplate: Template,
            startTemplate: Template,
            mCallback: () -> Unit
        ): WorkoutBottomSheet? {
            // Values are assigned straight onto the new instance's fields, and onViewCreated and
            // initData read them from there.
            workoutBottomSheet = WorkoutBottomSheet()
            workoutBottomSheet?.myCallback = mCallback
            workoutBottomSheet?.currentTime = mCurrentTime
            workoutBottomSheet?.mSession = session
            workoutBottomSheet?.template = mTemplate
            workoutBottomSheet?.startTemplate = startTemplate
            return workoutBottomSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's bottom-sheet style. setStyle has to run in onCreate, before the dialog
        // is created.
        setStyle(STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetWorkoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        // Only a running workout is handed to the service. Finishing and cancelling null the timer
        // first, so closing the sheet after those skips this block.
        if (timer != null) {
            timer?.cancel()
            timer = null

            // Copies the on-screen name, the note and the edited exercise list into template, so
            // the service receives the current state rather than the state at start.
            template.templateName = binding.editTextWorkoutName.text.toString()
            template.templateNote = binding.editTextWorkoutNote.text.toString()
            template.templateExercises = templateExerciseList

            // Passes currentTime, the session, the template and the snapshot, so the service holds
            // the workout state after the sheet is gone.
            startService()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appViewModel = ViewModelProvider.AndroidViewModelFactory(
            requireActivity().application
        ).create(AppViewModel::class.java)

        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        appPreference = AppPreference.getInstance(requireContext())!!

        // Created before initData because startTimer schedules on this instance. With timer null,
        // the safe call in startTimer would schedule nothing.
        timer = Timer()

        // Observers are registered before initData fires the requests whose results they handle.
        // The adapter they notify is built at the end of initData.
        setObserver()
        initData()
        setListener()
    }


    /**
     * Exercise details open the detail screen, stored exercises supply rest times, and previous
     * sets feed the adapter. The remaining observers only log.
     */
    private fun setObserver() {
        appViewModel.getExercise.observe(viewLifecycleOwner) { exerciseTables ->
            Log.i("res workout", "observer getExercise: " + exerciseTables.size)
            var exercise = Exercise()
            // Uses only the first row. The query is expected to return at least one row, because
            // first() throws on an empty list.
            exerciseTables.first().let {
                var exerciseInstructionsNewList = ArrayList<String>()
                // Instructions are kept as one string with "$" between steps, so "Grip$Lift"
                // becomes two entries. An empty string leaves the list empty.
                if (it.exerciseInstructions!!.isNotEmpty()) {
                    it.exerciseInstructions?.split("$")
                        ?.forEach { exerciseInstruction ->
                            exerciseInstructionsNewList.add(
                                exerciseInstruction
                            )
                        }
                }
                exercise = Exercise(
                    it.exerciseId,
                    it.exerciseOrderId,
                    it.exerciseShow,
                    it.exercisePaid,
                    it.exerciseName!!,
                    it.exerciseBodypartId,
                    it.exerciseCategoryId,
                    it.exerciseBodypartName!!,
                    it.exerciseCategoryName!!,
                    it.exerciseVideoUrl!!,
                    it.exerciseImageName!!,
                    exerciseInstructionsNewList
                )
            }

            // The Exercise travels to the detail screen as Gson JSON under
            // Constant.Exercise_Model.
            val intent = Intent(requireContext(), ExerciseDetailActivity::class.java)
            intent.putExtra(
                Constant.Exercise_Model,
                Gson().toJson(exercise)
            )
            exerciseDetailLauncher.launch(intent)
        }

        appViewModel.workoutExerciseList.observe(viewLifecycleOwner) { workoutExerciseTables ->
            Log.i("res workout", "observer workoutExerciseList: " + workoutExerciseTables.size)
            // This response ends the loading spinner that initData showed.
            progressDialogHelper.hideProgressbar()
            // The list is replaced, not appended to, so a repeated emission leaves no duplicates.
            workoutExerciseList.clear()
            workoutExerciseList.addAll(workoutExerciseTables)
            // Stored rest times override those on the template exercises. Exercises without a
            // stored record, or with their timer off, keep their own value.
            if (templateExerciseList.isNotEmpty()) {
                templateExerciseList.forEach { templateExercise ->
                    if (workoutExerciseList.any { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }) {
                        val workoutExercise =
                            workoutExerciseList.first { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }
                        if (workoutExercise.workoutExerciseRestTimerOn && workoutExercise.workoutExerciseRestTime.isNotEmpty()) {
                            // Stored as "m:s", for example "2:30". Minute and second are set on a
                            // Calendar at the current time and its millis are kept, so only those
                            // two fields carry meaning when read back.
                            val list = workoutExercise.workoutExerciseRestTime.split(":")
                            val mCal = Calendar.getInstance()
                            mCal.set(Calendar.MINUTE, list[0].toInt())
                            mCal.set(Calendar.SECOND, list[1].toInt())
                            templateExercise.templateExerciseRestTime = mCal.timeInMillis
                        }
                    }
                }
                // The adapter is refreshed only when there were template exercises to update.
                workoutExerciseAdapter.notifyDataSetChanged()
            }
        }

        appViewModel.incrementExerciseSessions.observe(viewLifecycleOwner) { incrementExerciseSession ->
            Log.i("res workout", "observer incrementExerciseSessions: " + incrementExerciseSession)
        }

        appViewModel.insertExercisePreviousSetSuccess.observe(viewLifecycleOwner) { insertExercisePreviousSet ->
            Log.i(
                "res workout",
                "observer insertExercisePreviousSetSuccess: " + insertExercisePreviousSet
            )
        }

        appViewModel.removeExercisePreviousSetSuccess.observe(viewLifecycleOwner) { removeExercisePreviousSet ->
            Log.i(
                "res workout",
                "observer removeExercisePreviousSetSuccess: " + removeExercisePreviousSet
            )
        }

        appViewModel.getExercisePreviousSet.observe(viewLifecycleOwner) { respExercisePreviousSetTables ->
            Log.i(
                "res workout",
                "observer getExercisePreviousSet: " + respExercisePreviousSetTables.size
            )
            // Rows are appended without clearing, so each emission adds to what the adapter
            // already shows.
            exercisePreviousSetTableList.addAll(respExercisePreviousSetTables)
            workoutExerciseAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Fills the screen from template and requests stored data. It then decides between a fresh and
     * a resumed workout and builds the adapter last.
     */
    private fun initData() {
        // Previous sets are requested without an internet check, unlike the stored exercise list
        // below.
        appViewModel.getExercisePreviousSet()

        if (template.templateExercises != null)
            // Adds the template's exercise objects themselves, so edits made through the list also
            // change template.templateExercises.
            templateExerciseList.addAll(template.templateExercises!!)

        // An exercise that already has a note shows its note field from the start.
        templateExerciseList.forEach {
            if (it.templateExerciseNote.isNotEmpty()) {
                it.templateExerciseNoteEnable = true
            }
        }

        binding.editTextWorkoutName.setText(template.templateName)
        binding.editTextWorkoutNote.setText(template.templateNote)

        // Without a connection the stored exercise list is not requested, so no stored rest times
        // are applied.
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            appViewModel.getWorkoutExerciseList()
        } else {
            requireContext().dialogNoInternet()
        }


        // A currentTime of 0 means a new workout, so the start time is taken now. A resumed
        // workout keeps the session it was given.
        if (currentTime == 0L) {
            mSession.sessionStartTimestamp = System.currentTimeMillis()
            // Only a saved template (non-empty id, folder not "0") gets a snapshot. Otherwise
            // startTemplate keeps what the factory passed in.
            if (template.templateId.isNotEmpty() && template.templateFolderId != "0") {
                startTemplate = generateTemplateCopy()
            }
        }
        // An end timestamp of 0 means the clock is still running. Once an end time is set, the
        // sheet shows the fixed duration held in currentTime instead.
        if (mSession.sessionEndTimestamp == 0L) {
            startTimer()
        } else {
            binding.textViewWorkoutTime.text =
                TimeTools.getHourMinuteSecondTimeByLong(currentTime)
        }

        setWorkoutExerciseRecyclerView()
    }

    /**
     * Builds a snapshot that shares no exercise or set objects with template, so edits made during
     * the workout leave it as it was at the start. Data class copy is shallow, so the exercises
     * are copied first and then each exercise's sets. The two exercise lists line up by index
     * because the copies are added in the same order.
     */
    private fun generateTemplateCopy(): Template {
        var startTemplate = template.copy()
        // A new list, so adding to it leaves template's own list unchanged.
        startTemplate.templateExercises = ArrayList()

        template.templateExercises?.let {
            it.forEach { templateExercise ->
                startTemplate.templateExercises?.add(templateExercise.copy())
            }
        }

        // Each copied exercise still shares its set list with template, so that list is replaced
        // with copies of the sets.
        startTemplate.templateExercises!!.forEachIndexed { index, startTemplateExercise ->
            startTemplateExercise.templateExerciseSets = ArrayList()
            template.templateExercises!![index].templateExerciseSets!!.forEach { startTemplateExerciseSet ->
                startTemplateExercise.templateExerciseSets!!.add(
                    startTemplateExerciseSet.copy()
                )
            }
        }
        return startTemplate
    }

    /**
     * Connects the adapter callbacks. Each callback changes templateExerciseList in place and
     * notifies the affected row.
     */
    private fun setWorkoutExerciseRecyclerView() {
        workoutExerciseAdapter = WorkoutExerciseAdapter(
            templateExerciseList,
            exercisePreviousSetTableList,
            true,
            object : OnRecyclerViewItemWorkoutExerciseClick {
                override fun onExerciseOptionClick(position: Int, view: View) {
                    exerciseOptionMenu(position)
                }

                // A rest time of 0 means the timer is off, so nothing opens.
                override fun onTimerStart(position: Int) {
                    if (templateExerciseList[position].templateExerciseRestTime != 0L) {
                        val mCal = Calendar.getInstance()
                        mCal.timeInMillis =
                            templateExerciseList[position].templateExerciseRestTime!!
                        // The minutes and seconds of the stored Calendar become a duration, e.g.
                        // 2:30 gives (2*60+30)*1000 = 150000 ms. The hour and the date are
                        // ignored.
                        val time: Long =
                            ((((mCal.get(Calendar.MINUTE) * 60) + mCal.get(Calendar.SECOND)) * 1000).toLong())
                        val restTimerBottomSheet =
                            RestTimerBottomSheet.getBottomSheetRestTimer(time, mCallback = {
                            })
                        restTimerBottomSheet!!.show(childFragmentManager, "RestTimerBottomSheet")
                    }
                }

                override fun onExerciseClick(position: Int) {
                    // The result arrives in the getExercise observer, which opens the detail
                    // screen.
                    appViewModel.getExercise(templateExerciseList[position].templateExerciseId)
                }

                override fun onSetTypeClick(position: Int, setPosition: Int) {
                    // The dialog opens with the set's current type, and the picked type is written
                    // back into the same set.
                    val setTypeDialog =
                        SetTypeDialog.getSetTypeDialog(
                            templateExerciseList[position].templateExerciseSets!![setPosition].templateExerciseSetType,
                            mCallback = {
                                templateExerciseList[position].templateExerciseSets!![setPosition].templateExerciseSetType =
                                    it
                                workoutExerciseAdapter.notifyItemChanged(position)
                            })
                    setTypeDialog!!.show(childFragmentManager, "SetTypeDialog")

                }

                override fun onSetSwipeToDelete(position: Int, setPosition: Int) {
                    // The set is removed only after the user confirms.
                    requireContext().dialogAlert(
                        getString(R.string.delete_set),
                        getString(R.string.are_you_sure_want_to_delete_set),
                        getString(R.string.delete),
                        getString(R.string.cancel)
                    ) {
                        templateExerciseList[position].templateExerciseSets?.removeAt(setPosition)
                        workoutExerciseAdapter.notifyItemChanged(position)
                    }
                }

                override fun onAddSetClick(position: Int) {
                    addSet(position)
                }
            },
        )

        binding.recyclerViewWorkoutExercise.adapter = workoutExerciseAdapter
    }

    private val exerciseDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i("res", "exerciseDetailLauncher  " + result.resultCode)
        }

    /**
     * Builds a three-entry menu whose labels reflect the exercise's current state: the note
     * toggle, the rest timer, and removal.
     */
    private fun exerciseOptionMenu(position: Int) {

        val list = ArrayList<String>()

        if (templateExerciseList[position].templateExerciseNoteEnable!!) {
            list.add(getString(R.string.remove_note))
        } else {
            list.add(getString(R.string.add_note))
        }

        // 0 marks the timer as off. Any other value is Calendar millis whose minute and second
        // fields hold the rest time.
        if (templateExerciseList[position].templateExerciseRestTime!! == 0L) {
            list.add("Rest timer : Off")
        } else {
            // "mm:ss" pads both fields, so 2 min 5 s shows as "02:05".
            val minutesFormat = SimpleDateFormat("mm:ss", Locale.ENGLISH)
            val mCal = Calendar.getInstance()
            mCal.timeInMillis = templateExerciseList[position].templateExerciseRestTime!!
            list.add("Rest timer : " + minutesFormat.format(mCal.timeInMillis))
        }

        list.add(getString(R.string.remove_exercise))

        val optionMenuDialog = OptionMenuDialog.getOptionMenuDialog(list, mCallback = {
            when (it) {
                // Cases 1 to 3 follow the order in which the entries were added: note, rest timer,
                // remove.
                1 -> {
                    if (templateExerciseList[position].templateExerciseNoteEnable!!) {
                        templateExerciseList[position].templateExerciseNoteEnable = false
                        // Removing the note also clears its text.
                        templateExerciseList[position].templateExerciseNote = ""
                    } else {
                        templateExerciseList[position].templateExerciseNoteEnable = true
                    }
                    workoutExerciseAdapter.notifyItemChanged(position)
                }
                2 -> {

                    val mCal = Calendar.getInstance()
                    // A timer that is off opens the picker at 2:00. An existing one opens at its
                    // stored value.
                    if (templateExerciseList[position].templateExerciseRestTime!! != 0L) {
                        mCal.timeInMillis =
                            templateExerciseList[position].templateExerciseRestTime!!
                    } else {
                        mCal.set(Calendar.MINUTE, 2)
                        mCal.set(Calendar.SECOND, 0)
                    }

                    // The picked minutes and seconds are copied onto a fresh Calendar. Switching
                    // the timer off stores 0.
                    val restTimerDialog =
                        RestTimerDialog.getRestTimerDialog(mCal, mCallback = { restTimerCal, isTimerOn ->
                            val restTime = Calendar.getInstance()
                            restTime.set(Calendar.MINUTE, restTimerCal[Calendar.MINUTE])
                            restTime.set(Calendar.SECOND, restTimerCal[Calendar.SECOND])
                            templateExerciseList[position].templateExerciseRestTime =
                                if (isTimerOn) restTime.timeInMillis else 0L
                            workoutExerciseAdapter.notifyItemChanged(position)
                        })
                    restTimerDialog!!.show(childFragmentManager, "RestTimerDialog")

                }
                3 -> {
                    // Removes the whole exercise, with its sets, from the working list.
                    templateExerciseList.removeAt(position)
                    workoutExerciseAdapter.notifyItemRemoved(position)
                }
            }
        })
        optionMenuDialog!!.show(childFragmentManager, "OptionMenuDialog")
    }

    /**
     * A first set starts at order 1 with zero values. Each later set copies the highest-ordered
     * set, so weight and reps carry over; a null or empty list counts as having no sets.
     */
    private fun addSet(position: Int) {
        if (templateExerciseList[position].templateExerciseSets == null || templateExerciseList[position].templateExerciseSets?.isEmpty()!!) {
            val exerciseSets = ArrayList<TemplateExerciseSet>()
            exerciseSets.add(TemplateExerciseSet(generateUUID(), 1, "0.0", 0, "0.0", 0))
            templateExerciseList[position].templateExerciseSets = exerciseSets
        } else {
            // Sorting first makes last() the set with the highest order id.
            templateExerciseList[position].templateExerciseSets?.sortBy { templateExerciseSet -> templateExerciseSet.templateExerciseSetOrderId }
            val templateExerciseSet =
                templateExerciseList[position].templateExerciseSets!!.last().copy()
            // The copy needs its own id and the next order id. For example, sets 1, 2 and 3
            // produce a new set 4 holding set 3's values.
            templateExerciseSet.templateExerciseSetId = generateUUID()
            templateExerciseSet.templateExerciseSetOrderId =
                templateExerciseList[position].templateExerciseSets!!.last().templateExerciseSetOrderId + 1
            templateExerciseList[position].templateExerciseSets?.add(
                templateExerciseSet
            )
        }
        workoutExerciseAdapter.notifyItemChanged(position)
    }

    /**
     * Merges the picker's result into templateExerciseList. Ids that are in exerciseList but not
     * yet listed are added with one empty set, and listed exercises whose id is missing from
     * exerciseList are dropped. The list ends sorted from highest order id to lowest.
     */
    private fun filterExercises() {
        exerciseList.forEach { exercise ->
            if (!templateExerciseList.any { templateExercise -> templateExercise.templateExerciseId == exercise.exerciseId }) {
                // When the list is already highest-first, as this method leaves it, first + 1
                // continues the sequence. For example, a top id of 4 gives 5, and the next new
                // exercise then gets 6.
                val lastOrderId = if (templateExerciseList.isEmpty()) {
                    0L
                } else {
                    templateExerciseList.first().templateExerciseOrderId + 1
                }

                val templateExercise = TemplateExercise(
                    exercise.exerciseId,
                    lastOrderId,
                    exercise.exerciseName,
                    "",
                    exercise.exerciseCategoryId,
                    exercise.exerciseCategoryName,
                    exercise.exerciseBodypartId,
                    exercise.exerciseBodypartName,
                )

                // A stored record's rest time carries over, parsed from "m:s" the same way as in
                // the observer.
                if (workoutExerciseList.any { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }) {
                    val workoutExercise =
                        workoutExerciseList.first { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }
                    if (workoutExercise.workoutExerciseRestTimerOn && workoutExercise.workoutExerciseRestTime.isNotEmpty()) {
                        val list = workoutExercise.workoutExerciseRestTime.split(":")
                        val mCal = Calendar.getInstance()
                        mCal.set(Calendar.MINUTE, list[0].toInt())
                        mCal.set(Calendar.SECOND, list[1].toInt())
                        templateExercise.templateExerciseRestTime = mCal.timeInMillis
                    }
                }

                val exerciseSets = ArrayList<TemplateExerciseSet>()
                exerciseSets.add(TemplateExerciseSet(generateUUID(), 1, "0.0", 0, "0.0", 0))
                templateExercise.templateExerciseSets = exerciseSets

                // Inserted at the front, so the next new exercise reads this one's order id.
                templateExerciseList.add(0, templateExercise)
            }
        }

        // Ids are collected first and removed in a second pass, so the list is not changed while
        // it is being iterated.
        val templateExerciseIdList = ArrayList<Long>()
        templateExerciseList.forEach { templateExercise ->
            if (!exerciseList.any { exercise -> exercise.exerciseId == templateExercise.templateExerciseId }) {
                templateExerciseIdList.add(templateExercise.templateExerciseId)
            }
        }
        templateExerciseIdList.forEach { templateExerciseId ->
            if (templateExerciseList.any { templateExercise -> templateExercise.templateExerciseId == templateExerciseId }) {
                val templateExercise =
                    templateExerciseList.first { templateExercise -> templateExercise.templateExerciseId == templateExerciseId }
                templateExerciseList.remove(templateExercise)
            }
        }

        // An ascending sort followed by a reverse puts the highest order id first, e.g. 0, 2, 1
        // becomes 2, 1, 0.
        templateExerciseList.sortBy { templateExercise -> templateExercise.templateExerciseOrderId }
        templateExerciseList.reverse()
        workoutExerciseAdapter.notifyDataSetChanged()
    }

    /**
     * Sends the start type together with the full workout state as extras; the session and both
     * templates go as Gson JSON.
     */
    private fun startService() {
        val serviceIntent = Intent(requireContext(), WorkoutService::class.java)
        serviceIntent.putExtra(
            Constant.Intent_To_Workout_Service_Type,
            Constant.Intent_To_Workout_Service_Start
        )
        serviceIntent.putExtra(Constant.Intent_To_Workout_CurrentTime, currentTime)
        serviceIntent.putExtra(Constant.Intent_To_Workout_Session, Gson().toJson(mSession))
        serviceIntent.putExtra(Constant.Intent_To_Workout_Template, Gson().toJson(template))
        serviceIntent.putExtra(
            Constant.Intent_To_Workout_Start_Template,
            Gson().toJson(startTemplate)
        )
        // From API 26 the service is started with startForegroundService; older versions use
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().startForegroundService(serviceIntent)
        } else {
            requireActivity().startService(serviceIntent)
        }
    }

    /**
     * The stop request goes through the same start call and carries only the stop type for the
     * service to act on.
     */
    private fun stopService() {
        val serviceIntent = Intent(requireContext(), WorkoutService::class.java)
        serviceIntent.putExtra(
            Constant.Intent_To_Workout_Service_Type,
            Constant.Intent_To_Workout_Service_Stop
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().startForegroundService(serviceIntent)
        } else {
            requireActivity().startService(serviceIntent)
        }
    }


    /**
     * The task fires immediately and then every Constant.oneSeconds ms. Each tick adds one
     * interval to currentTime, so the display counts ticks rather than reading a clock.
     */
    private fun startTimer() {
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Timer runs its tasks on its own thread, so the counter and the text view are
                // updated on the main thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    currentTime += Constant.oneSeconds
                    binding.textViewWorkoutTime.text =
                        TimeTools.getHourMinuteSecondTimeByLong(currentTime)
                }
            }
        }, 0, Constant.oneSeconds)
    }

    /**
     * Builds the per-exercise history entry from completed sets only, renumbering them from 1. For
     * example, sets 1 (done), 2 (not done) and 3 (done) become order ids 1 and 2. The entry's id
     * and start time come from mSession, so it has to be built after mSession holds the summary.
     */
    private fun generateWorkoutSessionModel(templateExercise: TemplateExercise): WorkoutExerciseSession {
        val model = WorkoutExerciseSession()
        model.workoutExerciseSessionId = mSession.sessionId
        model.workoutExerciseSessionStartTime = mSession.sessionStartTimestamp
        model.workoutExerciseSessionSets = ArrayList()
        var n = 0L
        // setCompleted is unwrapped with !!, so every set must have it set.
        templateExercise.templateExerciseSets?.forEach { templateExerciseSet ->
            if (templateExerciseSet.setCompleted!!) {
                val set = WorkoutExerciseSet()
                n += 1
                set.workoutExerciseSetId = templateExerciseSet.templateExerciseSetId
                set.workoutExerciseSetOrderId = n
                set.workoutExerciseSetWeight = templateExerciseSet.templateExerciseWeight
                set.workoutExerciseSetReps = templateExerciseSet.templateExerciseReps
                set.workoutExerciseSetDistance = templateExerciseSet.templateExerciseDistance
                set.workoutExerciseSetTime = templateExerciseSet.templateExerciseTime
                set.workoutExerciseSetType = templateExerciseSet.templateExerciseSetType
                model.workoutExerciseSessionSets?.add(set)
            }
        }
        return model
    }


    /**
     * Writes the exercise's rest timer flag and its "m:s" text to the stored record, unpadded, so
     * 2:05 is written as "2:5". A rest time of 0 writes the flag as off and the text as an empty
     * string. mCallback runs on completion, whether the write succeeded or failed.
     */
    private fun updateRestTime(
        templateExercise: TemplateExercise,
        mCallback: () -> Unit
    ) {
        val db = Firebase.database
        val workoutExerciseRef = db.getReference(Constant.WorkoutExerciseList)
        // Requires a signed-in user, because the uid is unwrapped with !!.
        val dbWorkoutExerciseRef = workoutExerciseRef.child(Firebase.auth.currentUser?.uid!!)

        var updates = mapOf<String, Any>()

        if (templateExercise.templateExerciseRestTime == 0L) {
            updates = mapOf(
                Constant.workoutExerciseRestTimerOn to false,
                Constant.workoutExerciseRestTime to ""
            )
        } else {
            val mCal = Calendar.getInstance()
            mCal.timeInMillis = templateExercise.templateExerciseRestTime!!

            updates = mapOf(
                Constant.workoutExerciseRestTimerOn to true,
                Constant.workoutExerciseRestTime to ("${mCal.get(Calendar.MINUTE)}:${mCal.get(Calendar.SECOND)}")
            )
        }

        lifecycleScope.launch(Dispatchers.IO) {
            dbWorkoutExerciseRef.child(templateExercise.templateExerciseId.toString())
                .updateChildren(updates)
                .addOnCompleteListener {
                    mCallback()
                }
        }
    }


    /**
     * Runs the per-exercise save chain. The rest time is written first; in its callback the local
     * previous sets for this exercise are replaced with the completed ones, the exercise's session
     * count is incremented, and the history entry is written under its session id. mCallback runs
     * when that last write completes.
     */
    private fun updateWorkoutExerciseSession(
        templateExercise: TemplateExercise,
        mCallback: () -> Unit
    ) {
        val db = Firebase.database
        val workoutExerciseRef = db.getReference(Constant.WorkoutExerciseList)
        val dbWorkoutExerciseRef = workoutExerciseRef.child(Firebase.auth.currentUser?.uid!!)
            .child(templateExercise.templateExerciseId.toString())
        val dbUserWorkoutExerciseSessionRef = dbWorkoutExerciseRef.child(
            Constant.workoutExerciseSessionList
        )

        // Built before any write, from mSession as it is now, which workoutExerciseSessionEntry
        // has already replaced with the summary.
        val exerciseSessionModel = generateWorkoutSessionModel(templateExercise)

        updateRestTime(
            templateExercise,
            mCallback = {

                appViewModel.removeExercisePreviousSets(templateExercise.templateExerciseId)
                exerciseSessionModel.workoutExerciseSessionSets?.forEach { workoutExerciseSet ->
                    appViewModel.insertExercisePreviousSet(
                        ExercisePreviousSetTable(
                            templateExercise.templateExerciseId,
                            workoutExerciseSet.workoutExerciseSetOrderId,
                            workoutExerciseSet.workoutExerciseSetWeight,
                            workoutExerciseSet.workoutExerciseSetReps,
                            workoutExerciseSet.workoutExerciseSetDistance,
                            workoutExerciseSet.workoutExerciseSetTime
                        )
                    )
                }


                appViewModel.incrementExerciseSession(templateExercise.templateExerciseId)

                lifecycleScope.launch(Dispatchers.IO) {
                    dbUserWorkoutExerciseSessionRef
                        .child(exerciseSessionModel.workoutExerciseSessionId)
                        .setValue(exerciseSessionModel)
                        .addOnCompleteListener {
                            mCallback()
                        }
                }
            }
        )
    }

    /**
     * Creates the stored record, including its rest time, for an exercise the user has no record
     * of. mCallback runs when the write completes, whether or not it succeeded.
     */
    private fun insertWorkoutExercise(
        templateExercise: TemplateExercise,
        mCallback: () -> Unit
    ) {
        val db = Firebase.database
        val workoutExerciseRef = db.getReference(Constant.WorkoutExerciseList)
        val dbWorkoutExerciseRef = workoutExerciseRef.child(Firebase.auth.currentUser?.uid!!)

        val workoutExercise = WorkoutExercise(
            templateExercise.templateExerciseId,
            templateExercise.templateExerciseName,
            templateExercise.templateExerciseCategoryId,
            templateExercise.templateExerciseCategoryName,
            true,
            ""
        )

        // When a rest time is set, only the "m:s" text is filled in; the on flag keeps the value
        // the constructor gave it.
        if (templateExercise.templateExerciseRestTime == 0L) {
            workoutExercise.workoutExerciseRestTimerOn = false
            workoutExercise.workoutExerciseRestTime = ""
        } else {
            val mCal = Calendar.getInstance()
            mCal.timeInMillis = templateExercise.templateExerciseRestTime!!
            workoutExercise.workoutExerciseRestTime =
                ("${mCal.get(Calendar.MINUTE)}:${mCal.get(Calendar.SECOND)}")
        }

        lifecycleScope.launch(Dispatchers.IO) {
            dbWorkoutExerciseRef.child(workoutExercise.workoutExerciseId.toString())
                .setValue(workoutExercise)
                .addOnCompleteListener {
                    mCallback()
                }
        }
    }


    /**
     * mSession is replaced by the seconds-based summary before any write, so saveSession
     * stores that summary. saveSession runs once every exercise is done: its write chain has
     * finished, or it has no completed set.
     */
    private fun workoutExerciseSessionEntry() {
        mSession = generateSessionModel()
        val sessionRef = Firebase.database.getReference(Constant.SessionList).child(Firebase.auth.currentUser?.uid!!)
        // The count must reach exactly the list size. With 3 exercises, the session is saved after
        // the third one finishes, in whatever order the writes complete.
        var exercisesDone = 0
        // isEmptyAllSet stays true only when none of the exercise's sets is completed.
        templateExerciseList.forEach { templateExercise ->
            var isEmptyAllSet = true
            templateExercise.templateExerciseSets?.forEach {
                if (it.setCompleted!!) {
                    isEmptyAllSet = false
                }
            }
            if (!isEmptyAllSet) {
                // An exercise that is already stored only needs updating. A new one is inserted
                // first and then updated.
                if (workoutExerciseList.any { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }) {
                    updateWorkoutExerciseSession(templateExercise, {
                        if (++exercisesDone == templateExerciseList.size) {
                            saveSession(sessionRef, this)
                        }
                    })
                } else {
                    insertWorkoutExercise(templateExercise, {
                        updateWorkoutExerciseSession(templateExercise, {
                            if (++exercisesDone == templateExerciseList.size) {
                                saveSession(sessionRef, this)
                            }
                        })
                    })
                }
            } else {
                // An exercise without completed sets has nothing to write, so it counts as done at
                // once; if it is the last one done, it triggers the session write.
                if (++exercisesDone == templateExerciseList.size) {
                    saveSession(sessionRef, this)
                }
            }
        }
    }

    /**
     * Builds the session summary from the working list: timestamps in seconds, the duration, one
     * entry per exercise with a completed set, the total lifted weight, and each exercise's best
     * set as a "$"-separated string.
     */
    private fun generateSessionModel(): Session {
        val sessionModel = Session(
            generateUUID(),
            binding.editTextWorkoutName.text.toString(),
            binding.editTextWorkoutNote.text.toString(), template.templateId
        )
        // Timestamps are stored in seconds
        sessionModel.sessionStartTimestamp = mSession.sessionStartTimestamp / 1000
        // A running workout ends now. For example, a start of 60,000 ms with now at 3,660,000 ms
        // gives 60, 3660 and a duration of 3600 s.
        sessionModel.sessionEndTimestamp = if (mSession.sessionEndTimestamp == 0L) {
            System.currentTimeMillis() / 1000
        } else {
            mSession.sessionEndTimestamp / 1000
        }
        sessionModel.sessionDuration =
            sessionModel.sessionEndTimestamp - sessionModel.sessionStartTimestamp

        sessionModel.sessionExerciseList = ArrayList()

        // Summed over the completed, non-Constant.W sets of every exercise, after any unit
        // conversion below.
        var totalWeight = 0.0

        templateExerciseList.forEach { templateExercise ->
            var isEmptyExercise = true
            templateExercise.templateExerciseSets?.forEach {
                if (it.setCompleted!!) {
                    isEmptyExercise = false
                }
            }
            if (!isEmptyExercise) {
                val exercise = SessionExercise()
                exercise.sessionExerciseId = templateExercise.templateExerciseId
                exercise.sessionExerciseName = templateExercise.templateExerciseName
                exercise.sessionExerciseOrderId = templateExercise.templateExerciseOrderId
                // The set count excludes incomplete sets and sets of type Constant.W.
                exercise.sessionExerciseSets = templateExercise.templateExerciseSets!!.filter {
                    it.setCompleted!! && it.templateExerciseSetType != Constant.W
                }.size.toLong()
                exercise.sessionExerciseNote = templateExercise.templateExerciseNote

                var bestExerciseSetIndex = 0
                var bestExercisePower = 0.0

                templateExercise.templateExerciseSets!!.forEachIndexed { index, templateExerciseSet ->
                    if (templateExerciseSet.setCompleted!! && templateExerciseSet.templateExerciseSetType != Constant.W) {

                        // When the user's weight unit is LBS, the weight goes through toKG and is
                        // written back into the set itself, so the history entries and previous
                        // sets saved afterwards carry the converted value. A weight of "0.0" is
                        // left unchanged.
                        if (appPreference.readString(
                                Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                Constant.KG
                            ) == Constant.LBS && templateExerciseSet.templateExerciseWeight != "0.0"
                        ) {
                            templateExerciseSet.templateExerciseWeight =
                                templateExerciseSet.templateExerciseWeight.toDouble().toKG.toString()
                        }

                        // Distance follows the same in-place rule when the unit is MILE, using
                        // toKM.
                        if (appPreference.readString(
                                Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                                Constant.KM
                            ) == Constant.MILE && templateExerciseSet.templateExerciseDistance != "0.0"
                        ) {
                            templateExerciseSet.templateExerciseDistance =
                                templateExerciseSet.templateExerciseDistance.toDouble().toKM.toString()
                        }

                        // Load per category: 1 and 3 add weight × reps, and 2 doubles it, e.g. 20
                        // × 10 × 2 = 400. Category 4 adds the stored user weight, e.g. (70 + 10) ×
                        // 5 = 400, and category 5 subtracts the set weight from it, e.g. (70 − 20)
                        // × 8 = 400. Other categories add nothing.
                        if (templateExercise.templateExerciseCategoryId == 1L || templateExercise.templateExerciseCategoryId == 3L) {
                            totalWeight += (templateExerciseSet.templateExerciseWeight.toDouble() * templateExerciseSet.templateExerciseReps)
                        } else if (templateExercise.templateExerciseCategoryId == 2L) {
                            totalWeight += (templateExerciseSet.templateExerciseWeight.toDouble() * templateExerciseSet.templateExerciseReps) * 2
                        } else if (templateExercise.templateExerciseCategoryId == 4L) {
                            totalWeight += ((appPreference.readString(
                                Constant.SHAREDPREFERENCE_USER_WEIGHT,
                                "0"
                            )?.toDouble()!! + templateExerciseSet.templateExerciseWeight.toDouble()) * templateExerciseSet.templateExerciseReps)
                        } else if (templateExercise.templateExerciseCategoryId == 5L) {
                            totalWeight += ((appPreference.readString(
                                Constant.SHAREDPREFERENCE_USER_WEIGHT,
                                "0"
                            )?.toDouble()!! - templateExerciseSet.templateExerciseWeight.toDouble()) * templateExerciseSet.templateExerciseReps)
                        }

                        // Best set per category: 1 to 5 by weight × reps (without the user
                        // weight), 6 by reps, 7 by distance ÷ time, 8 by time. The comparison is
                        // strictly greater-than, so the earliest of equal sets wins. If no set
                        // scores above 0, index 0 stays selected.
                        if (templateExercise.templateExerciseCategoryId == 1L || templateExercise.templateExerciseCategoryId == 2L || templateExercise.templateExerciseCategoryId == 3L || templateExercise.templateExerciseCategoryId == 4L || templateExercise.templateExerciseCategoryId == 5L) {
                            if (bestExercisePower < (templateExerciseSet.templateExerciseWeight.toDouble() * templateExerciseSet.templateExerciseReps)) {
                                bestExerciseSetIndex = index
                                bestExercisePower =
                                    (templateExerciseSet.templateExerciseWeight.toDouble() * templateExerciseSet.templateExerciseReps)
                            }
                        } else if (templateExercise.templateExerciseCategoryId == 6L) {
                            if (bestExercisePower < (templateExerciseSet.templateExerciseReps)) {
                                bestExerciseSetIndex = index
                                bestExercisePower =
                                    templateExerciseSet.templateExerciseReps.toDouble()
                            }
                        } else if (templateExercise.templateExerciseCategoryId == 7L) {
                            if (bestExercisePower < (templateExerciseSet.templateExerciseDistance.toDouble() / templateExerciseSet.templateExerciseTime.toDouble())) {
                                bestExerciseSetIndex = index
                                bestExercisePower =
                                    templateExerciseSet.templateExerciseDistance.toDouble() / templateExerciseSet.templateExerciseTime.toDouble()
                            }
                        } else if (templateExercise.templateExerciseCategoryId == 8L) {
                            if (bestExercisePower < (templateExerciseSet.templateExerciseTime.toDouble())) {
                                bestExerciseSetIndex = index
                                bestExercisePower =
                                    templateExerciseSet.templateExerciseTime.toDouble()
                            }
                        }
                    }
                }

                // The format is the category prefix followed by the values, joined by "$"; 60.0 kg
                // × 8 gives "1$60.0$8". Categories 1 to 3 all use the prefix 1, and any other
                // category leaves the field unset.
                if (templateExercise.templateExerciseCategoryId == 1L || templateExercise.templateExerciseCategoryId == 2L || templateExercise.templateExerciseCategoryId == 3L) {
                    val weight =
                        templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseWeight
                    exercise.sessionExerciseBestSet = "1$" + weight + "$" +
                            templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseReps
                } else if (templateExercise.templateExerciseCategoryId == 4L) {
                    val weight =
                        templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseWeight
                    exercise.sessionExerciseBestSet = "4$" + weight + "$" +
                            templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseReps
                } else if (templateExercise.templateExerciseCategoryId == 5L) {
                    val weight =
                        templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseWeight
                    exercise.sessionExerciseBestSet = "5$" + weight + "$" +
                            templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseReps
                } else if (templateExercise.templateExerciseCategoryId == 6L) {
                    exercise.sessionExerciseBestSet = "6$" +
                            templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseReps
                } else if (templateExercise.templateExerciseCategoryId == 7L) {
                    exercise.sessionExerciseBestSet = "7$" +
                            templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseDistance + "$" +
                            templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseTime
                } else if (templateExercise.templateExerciseCategoryId == 8L) {
                    exercise.sessionExerciseBestSet = "8$" +
                            templateExercise.templateExerciseSets!![bestExerciseSetIndex].templateExerciseTime
                }

                sessionModel.sessionExerciseList?.add(exercise)
            }
        }

        // Stored as the Double's string form, so 400.0 becomes "400.0".
        sessionModel.sessionWeight = totalWeight.toString()

        return sessionModel
    }


    /**
     * Writes mSession under the user's session list, keyed by its id. On completion, success or
     * failure, it hides the progress bar, runs myCallback and closes the sheet.
     */
    fun insertSessionData() {
        val db = Firebase.database
        val sessionRef = db.getReference(Constant.SessionList)
        val dbSessionRef = sessionRef.child(Firebase.auth.currentUser?.uid!!)
        lifecycleScope.launch(Dispatchers.IO) {
            dbSessionRef.child(mSession.sessionId)
                .setValue(mSession)
                .addOnCompleteListener {
                    progressDialogHelper.hideProgressbar()
                    myCallback?.invoke()
                    dismiss()
                }
        }
    }

    private fun hideKeyboard() {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * Finishing requires a name, at least one exercise and at least one completed set anywhere.
     * Each failed check shows a snackbar and hides the keyboard.
     */
    private fun endWorkoutSession() {
        if (binding.editTextWorkoutName.text.toString().trim().isEmpty()) {
            binding.root.showSnackbar(getString(R.string.enter_workout_name))
            hideKeyboard()
        } else if (templateExerciseList.isEmpty()) {
            binding.root.showSnackbar(getString(R.string.please_add_exercise))
            hideKeyboard()
        } else {
            var isIncomplete = true
            templateExerciseList.forEach { templateExercise ->
                templateExercise.templateExerciseSets?.forEach {
                    if (it.setCompleted!!) {
                        isIncomplete = false
                    }
                }
            }

            if (isIncomplete) {
                binding.root.showSnackbar(getString(R.string.please_complete_sets_before_finishing))
                hideKeyboard()

            } else {


                if (requireContext().isInternetAvailable()) {
                    progressDialogHelper.showProgressbar()
                    // Stopping and nulling the timer first keeps onDestroy from handing the
                    // workout back to the service when the sheet closes.
                    if (timer != null) {
                        timer?.cancel()
                        timer = null
                    }
                    // The service is stopped only when the preference flag marks it as running.
                    if (appPreference.readInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 0) == 1) {
                        stopService()
                    }

                    // Starts the write chain. The progress bar stays up until the writes finish
                    // and the sheet is dismissed.
                    workoutExerciseSessionEntry()

                } else {
                    requireContext().dialogNoInternet()
                }
            }
        }
    }

    private fun setListener() {
        binding.imageViewRestTimerWorkout.setOnClickListener(this)
        binding.imageViewWorkoutFinish.setOnClickListener(this)
        binding.imageViewOptionWorkout.setOnClickListener(this)
        binding.buttonWorkoutAddExercise.setOnClickListener(this)
        binding.buttonWorkoutCancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.imageViewRestTimerWorkout) {
            val restTimerBottomSheet =
                RestTimerBottomSheet.getBottomSheetRestTimer(mCallback = {
                })
            // This rest timer opens without a duration, unlike the per-exercise one in
            // onTimerStart.
            restTimerBottomSheet!!.show(childFragmentManager, "RestTimerBottomSheet")
        } else if (v?.id == R.id.imageViewWorkoutFinish) {
            endWorkoutSession()
        } else if (v?.id == R.id.imageViewOptionWorkout) {
            val adjustTimeDialog =
                AdjustTimeDialog.getAdjustTimeDialog(
                    mSession.sessionStartTimestamp,
                    mSession.sessionEndTimestamp,
                    mCallback = { startTime, endTime ->
                        if (timer != null) {
                            // A cancelled java.util.Timer cannot schedule again, so a new one is
                            // created whenever the clock restarts.
                            timer?.cancel()
                            timer = null
                        }
                        if (endTime == 0L) {
                            // An end time of 0 means the workout is still running, so the elapsed
                            // time is recomputed from the new start. For example, a start 30 min
                            // ago gives 1,800,000 ms, and the clock continues from there.
                            mSession.sessionStartTimestamp = startTime
                            mSession.sessionEndTimestamp = 0
                            currentTime = System.currentTimeMillis() - (startTime)
                            timer = Timer()
                            startTimer()
                        } else {
                            mSession.sessionStartTimestamp = startTime
                            mSession.sessionEndTimestamp = endTime
                            // A fixed end gives a fixed duration, e.g. 10:00 to 10:45 gives
                            // 2,700,000 ms.
                            currentTime = endTime - (startTime)
                            binding.textViewWorkoutTime.text =
                                TimeTools.getHourMinuteSecondTimeByLong(currentTime)
                            // Not started, only kept as the in-progress mark, so onDestroy still
                            // hands the workout to the service.
                            timer = Timer()
                        }
                    })
            adjustTimeDialog!!.show(childFragmentManager, "AdjustTimeDialog")
        } else if (v?.id == R.id.buttonWorkoutAddExercise) {
            // Only the ids of the listed exercises go to the picker. Its callback appends the
            // picked exercises before filterExercises merges them.
            exerciseList.clear()
            templateExerciseList.forEach { templateExercise ->
                exerciseList.add(Exercise(templateExercise.templateExerciseId))
            }
            // Every fourth tap resets the counter and passes true
            val selectExerciseBottomSheet =
                SelectExerciseBottomSheet.getBottomSheetSelectExercise(exerciseList,
                    addExerciseTap.plus(1).apply {
                        // apply returns the incremented value, not the field, so on the fourth tap
                        // the comparison sees 4 == 4 while the field is already back to 0.
                        addExerciseTap = if (this == 4) {
                            0
                        } else {
                            this
                        }
                    } == 4, mCallback = {
                        exerciseList.addAll(it)
                        filterExercises()
                    })
            selectExerciseBottomSheet!!.show(childFragmentManager, "SelectExerciseBottomSheet")
        } else if (v?.id == R.id.buttonWorkoutCancel) {
            // Nothing is saved on cancel; the workout is dropped only after the user confirms.
            requireContext().dialogAlert(
                getString(R.string.cancel_workout),
                getString(R.string.are_you_sure_you_want_to_cancel_workout),
                getString(R.string.yes),
                getString(R.string.no)
            ) {
                // The timer is cleared so that onDestroy does not restart the service either.
                if (timer != null) {
                    timer?.cancel()
                    timer = null
                }
                if (appPreference.readInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 0) == 1) {
                    stopService()
                }
                dismiss()
            }
        }

    }
}
