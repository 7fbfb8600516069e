/*
 * Lets the user edit a recorded workout session in a bottom sheet and save it to Firebase Realtime
 * Database. The companion factory sets mSession, template and myCallback on a new instance;
 * onViewCreated registers view-model observers, copies the template's exercises into the working
 * templateExerciseList and a startTemplateExerciseList snapshot, and binds the working list to
 * WorkoutExerciseAdapter, whose callbacks edit it in place. On Finish, workoutExerciseSessionEntry
 * builds the session summary, compares the working list with the snapshot to delete, update or
 * insert per-exercise session records, and counts finished writes so insertSessionData saves the
 * session and closes the sheet only after every exercise is handled.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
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
import com.app.workouttracker.util.dialogAlert
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.generateUUID
import com.app.workouttracker.util.toKG
import com.app.workouttracker.util.toKM
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showShortSnackbar
import com.app.workouttracker.util.showSnackbar
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers itself as the click listener for the close, finish, option and add-exercise views in
 * setListener, and onClick dispatches on the view id.
 */
class EditWorkoutBottomSheet : BaseBottomSheetDialogFragment(true, false), View.OnClickListener {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, as with the three lateinit fields below, which
     * onViewCreated assigns.
     */
    lateinit var binding: BottomsheetWorkoutBinding
    lateinit var appViewModel: AppViewModel
    lateinit var appPreference: AppPreference
    lateinit var progressDialogHelper: ProgressDialogHelper
    /**
     * Replaced by the factory before the sheet is shown. generateSessionModel rewrites its name,
     * note, timestamps, duration, exercise list and weight, and workoutExerciseSessionEntry stores
     * that same object back here before anything is written.
     */
    var mSession = Session()
    /**
     * Read only by initData, so it must be set before the view is created; its exercise objects
     * are added by reference, not copied, into both lists below.
     */
    var template = Template()
    /**
     * Local mirror of the user's stored workout exercises, filled by the workoutExerciseList
     * observer. It supplies saved rest times and decides, at save, whether an exercise's record is
     * updated or first inserted.
     */
    private var workoutExerciseList = ArrayList<WorkoutExercise>()
    /**
     * Passed by reference to the adapter, so rows see the entries the getExercisePreviousSet
     * observer appends.
     */
    private var exercisePreviousSetTableList = ArrayList<ExercisePreviousSetTable>()
    /**
     * Exercises the session had when the sheet opened. At save, any id here that is no longer in
     * templateExerciseList has this session deleted from its stored record, while ids not here are
     * counted up instead.
     */
    private var startTemplateExerciseList = ArrayList<TemplateExercise>()
    /**
     * Working list the adapter shows; adapter positions index directly into it. It is kept sorted
     * by templateExerciseOrderId descending, so the highest order id is at position 0.
     */
    var templateExerciseList = ArrayList<TemplateExercise>()
    lateinit var workoutExerciseAdapter: WorkoutExerciseAdapter
    /**
     * Rebuilt on each Add Exercise tap with the ids already in the list, then extended by the
     * picker's selection; filterExercises treats it as the set of exercises to keep.
     */
    private var exerciseList = ArrayList<Exercise>()
    /**
     * Counts Add Exercise taps; the fourth tap passes showRating to the picker and resets the
     * count to 0.
     */
    var addExerciseTap = 0
    /**
     * Run after the session record is written successfully, right after the sheet is dismissed.
     */
    var myCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the sheet style in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomsheetWorkoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AndroidViewModelFactory.create builds a new AppViewModel every time the view is created,
        // rather than one kept in a ViewModelStore.
        appViewModel = ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(AppViewModel::class.java)
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        // The !! throws if getInstance returns null.
        appPreference = AppPreference.getInstance(requireContext())!!
        // Observers are registered before initData starts the loads whose results they receive,
        // and initData creates the adapter before setListener makes any click possible.
        setObserver()
        initData()
        setListener()
    }

    private fun setObserver() {
        // Every observer here uses the activity as lifecycle owner, so they stay registered until
        // the activity is destroyed, not only while this sheet is open. This one receives the
        // lookup onExerciseClick starts: it takes the first row, which throws on an empty list,
        // and opens ExerciseDetailActivity for it.
        appViewModel.getExercise.observe(requireActivity()) {
            Log.i("res editWorkout", "observer getExercise: " + it.size)
            val exerciseTable = it.first()
            val exerciseInstructionList = ArrayList<String>()
            val exerciseInstructions = exerciseTable.exerciseInstructions
            // Instructions are stored as one string joined with "$"; "a$b$c" becomes three
            // entries. The empty check skips split, which would otherwise yield one empty entry,
            // and the !! throws if the column is null.
            if (exerciseInstructions!!.isNotEmpty()) {
                for (instruction in exerciseInstructions.split("$")) {
                    exerciseInstructionList.add(instruction)
                }
            }
            // Each nullable text column is asserted with !!, so a null name, body part, category,
            // video URL or image name throws here.
            val exercise = Exercise(
                exerciseTable.exerciseId,
                exerciseTable.exerciseOrderId,
                exerciseTable.exerciseShow,
                exerciseTable.exercisePaid,
                exerciseTable.exerciseName!!,
                exerciseTable.exerciseBodypartId,
                exerciseTable.exerciseCategoryId,
                exerciseTable.exerciseBodypartName!!,
                exerciseTable.exerciseCategoryName!!,
                exerciseTable.exerciseVideoUrl!!,
                exerciseTable.exerciseImageName!!,

                exerciseInstructionList

            )
            val intent = Intent(requireContext(), ExerciseDetailActivity::class.java)
            // The exercise travels to the detail screen as Gson JSON under
            // Constant.Exercise_Model.
            intent.putExtra(Constant.Exercise_Model, Gson().toJson(exercise))
            exerciseDetailLauncher.launch(intent)

        }
        // Answers the request initData makes when online: hides the progress shown there, replaces
        // the mirror, and copies each stored rest time into the matching working exercise.
        appViewModel.workoutExerciseList.observe(requireActivity()) {
            Log.i("res editWorkout", "observer workoutExerciseList: " + it.size)
            progressDialogHelper.hideProgressbar()
            workoutExerciseList.clear()
            workoutExerciseList.addAll(it)
            if (templateExerciseList.isNotEmpty()) {
                for (templateExercise in templateExerciseList) {
                    // Only exercises with a stored record take its rest time; the inner loop stops
                    // at the first id match.
                    if (workoutExerciseList.any { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }) {
                        for (workoutExercise in workoutExerciseList) {
                            if (workoutExercise.workoutExerciseId == templateExercise.templateExerciseId) {
                                if (workoutExercise.workoutExerciseRestTimerOn && workoutExercise.workoutExerciseRestTime.isNotEmpty()) {

                                    // The stored time is "minutes:seconds". Rest times are held as
                                    // a Calendar's timeInMillis: the current moment with only its
                                    // minute and second replaced. For "2:30" the value is a full
                                    // timestamp whose MINUTE field reads 2 and SECOND reads 30,
                                    // and only those two fields are read back later. A missing ":"
                                    // or a non-number throws here.
                                    val time = workoutExercise.workoutExerciseRestTime.split(":")
                                    val mCal = Calendar.getInstance()
                                    mCal[Calendar.MINUTE] = time[0].toInt()
                                    mCal[Calendar.SECOND] = time[1].toInt()
                                    templateExercise.templateExerciseRestTime = mCal.timeInMillis

                                }
                                break
                            }
                        }
                    }
                }
            }

        }
        // Results of the previous-set writes made after a save are only logged.
        appViewModel.insertExercisePreviousSetSuccess.observe(requireActivity()) {
            Log.i("res editWorkout", "observer insertExercisePreviousSetSuccess: " + it)
        }
        appViewModel.removeExercisePreviousSetSuccess.observe(requireActivity()) {
            Log.i("res editWorkout", "observer removeExercisePreviousSetSuccess: " + it)
        }
        // Each emission is appended rather than substituted, and the whole adapter is redrawn.
        appViewModel.getExercisePreviousSet.observe(requireActivity()) {
            Log.i("res editWorkout", "observer getExercisePreviousSet: " + it.size)
            exercisePreviousSetTableList.addAll(it)
            workoutExerciseAdapter.notifyDataSetChanged()
        }
    }

    private fun initData() {
        // Previous sets load without the internet check that guards the workout-exercise request
        // below.
        appViewModel.getExercisePreviousSet()
        // Both lists take the same TemplateExercise objects, so set edits show in each; only their
        // membership differs later. A template with null exercises leaves both empty.
        if (template.templateExercises != null) {
            templateExerciseList.addAll(template.templateExercises!!)
            startTemplateExerciseList.addAll(template.templateExercises!!)
        }
        // Offline, the workout-exercise list is never requested, so workoutExerciseList stays
        // empty, no stored rest times are copied, and at save every exercise with a completed set
        // takes the insert path.
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            appViewModel.getWorkoutExerciseList()
        } else {
            requireContext().dialogNoInternet()
        }

        binding.apply {
            imageViewWorkoutClose.visibility = View.VISIBLE
            imageViewRestTimerWorkout.visibility = View.GONE
            textViewWorkoutTitle.text = "Edit workout"
            editTextWorkoutName.setText(mSession.sessionName)
            editTextWorkoutNote.setText(mSession.sessionNote)
            buttonWorkoutCancel.visibility = View.GONE
            // sessionDuration is in seconds, as generateSessionModel computes it, so it is scaled
            // by 1000 here before formatting.
            textViewWorkoutTime.text = TimeTools.getHourMinuteSecondTimeByLong((mSession.sessionDuration)*1000)

            // Ascending sort then reverse turns order ids 0, 1, 2 into 2, 1, 0, so the highest
            // order id heads the list; filterExercises and generateSessionModel restore the same
            // order.
            templateExerciseList.sortWith { templateExercise1, templateExercise2 ->
                templateExercise1.templateExerciseOrderId.compareTo(
                    templateExercise2.templateExerciseOrderId
                )
            }
            templateExerciseList.reverse()

            setWorkoutExerciseRecyclerView()
        }

    }

    private fun setWorkoutExerciseRecyclerView() {
        // The adapter gets the live lists, not copies, so each callback below edits
        // templateExerciseList in place and only needs a notify call for the row.
        workoutExerciseAdapter = WorkoutExerciseAdapter(
            templateExerciseList, exercisePreviousSetTableList,
            true,
            object : OnRecyclerViewItemWorkoutExerciseClick {
                override fun onAddSetClick(position: Int) {
                    addSet(position)
                }

                override fun onExerciseClick(position: Int) {
                    // Only starts a lookup; the getExercise observer opens the detail screen when
                    // the row arrives.
                    appViewModel.getExercise(templateExerciseList[position].templateExerciseId)
                }

                override fun onExerciseOptionClick(position: Int, view: View) {
                    exerciseOptionMenu(position)
                }

                override fun onSetSwipeToDelete(position: Int, setPosition: Int) {
                    requireContext().dialogAlert(
                        getString(R.string.delete_set),
                        getString(R.string.are_you_sure_want_to_delete_set),
                        getString(
                            R.string.delete
                        ),
                        getString(R.string.cancel)
                    ) {
                        // Remaining sets keep their order ids, so gaps can appear; addSet
                        // continues from the highest one.
                        templateExerciseList[position].templateExerciseSets?.removeAt(setPosition)
                        workoutExerciseAdapter.notifyItemChanged(position)
                    }
                }

                override fun onSetTypeClick(position: Int, setPosition: Int) {
                    // The dialog starts from the set's current type and writes the chosen one back
                    // to the same set; the !! calls throw if the set list or the dialog is null.
                    val setTypeDialog = SetTypeDialog.getSetTypeDialog(
                        templateExerciseList[position].templateExerciseSets!![setPosition].templateExerciseSetType
                    ) { setType ->
                        templateExerciseList[position].templateExerciseSets!![setPosition].templateExerciseSetType = setType
                        workoutExerciseAdapter.notifyItemChanged(position)
                    }
                    setTypeDialog!!.show(childFragmentManager, "SetTypeDialog")
                }

                override fun onTimerStart(position: Int) {

                }

            },
        )
        binding.recyclerViewWorkoutExercise.adapter = workoutExerciseAdapter
    }

    /**
     * Offers three entries in fixed order, and the dialog's callback index is 1-based against that
     * order: 1 toggles the note, 2 edits the rest timer, 3 removes the exercise.
     */
    private fun exerciseOptionMenu(position: Int) {
        val list = ArrayList<String>()
        if (templateExerciseList[position].templateExerciseNoteEnable!!) {
            list.add(getString(R.string.remove_note))
        } else {
            list.add(getString(R.string.add_note))
        }
        // A rest time of 0 means off. Otherwise the minute and second fields of the stored
        // timestamp are shown as mm:ss, so a value built from "2:5" reads "02:05".
        if (templateExerciseList[position].templateExerciseRestTime!! == 0L) list.add("Rest timer : Off")
        else {
            val format = SimpleDateFormat("mm:ss", Locale.ENGLISH)
            val mCal: Calendar = Calendar.getInstance()
            mCal.timeInMillis = templateExerciseList[position].templateExerciseRestTime!!
            list.add("Rest timer : " + format.format(mCal.timeInMillis))
        }
        list.add(getString(R.string.remove_exercise))
        OptionMenuDialog.getOptionMenuDialog(list) {
            when (it) {
                1 -> {
                    // Switching the note off also clears its text; switching it on keeps whatever
                    // text is there.
                    if (templateExerciseList[position].templateExerciseNoteEnable!!) {
                        templateExerciseList[position].templateExerciseNoteEnable = false
                        templateExerciseList[position].templateExerciseNote = ""
                    } else {
                        templateExerciseList[position].templateExerciseNoteEnable = true
                    }
                    workoutExerciseAdapter.notifyItemChanged(position)
                }

                2 -> {
                    val mCal: Calendar = Calendar.getInstance()
                    // An existing time opens the dialog at its own minute and second; with the
                    // timer off the dialog starts at 2:00.
                    if (templateExerciseList[position].templateExerciseRestTime!! != 0L) {
                        mCal.timeInMillis = templateExerciseList[position].templateExerciseRestTime!!
                    } else {
                        mCal[Calendar.MINUTE] = 2
                        mCal[Calendar.SECOND] = 0
                    }
                    val restTimerDialog = RestTimerDialog.getRestTimerDialog(
                        mCal
                    ) { cal: Calendar, isTimerOn: Boolean ->
                        templateExerciseList[position].templateExerciseRestTime = if (isTimerOn) cal.timeInMillis else 0L
                        workoutExerciseAdapter.notifyItemChanged(position)
                    }
                    restTimerDialog!!.show(childFragmentManager, "RestTimerDialog")

                }

                3 -> {
                    // Only the working list changes here; at save the exercise is missing from
                    // templateExerciseList, so this session is deleted from its stored record if
                    // it was in startTemplateExerciseList.
                    templateExerciseList.removeAt(position)
                    workoutExerciseAdapter.notifyItemRemoved(position)
                }
            }
        }!!.show(childFragmentManager, "OptionMenuDialog")
    }

    private fun addSet(position: Int) {
        // An exercise without sets gets a single set with a fresh UUID and the constructor values
        // below.
        if (templateExerciseList[position].templateExerciseSets.isNullOrEmpty()) {
            val templateExerciseSetsList = ArrayList<TemplateExerciseSet>()
            templateExerciseSetsList.add(
                TemplateExerciseSet(
                    generateUUID(),
                    1,
                    "0.0",
                    0,
                    "0.0",
                    0
                )
            )

            templateExerciseList[position].templateExerciseSets = templateExerciseSetsList
        } else {
            // The existing sets are first sorted in place by order id, which also changes their
            // order in the row, so last() holds the highest order id.
            templateExerciseList[position].templateExerciseSets?.sortWith { templateExerciseSet1, templateExerciseSet2 ->
                templateExerciseSet1.templateExerciseSetOrderId.compareTo(
                    templateExerciseSet2.templateExerciseSetOrderId
                )
            }
            // The new set copies the last one's values with a new id and the next order id: after
            // a set with order id 3, the added set gets 4.
            val setModel =
                templateExerciseList[position].templateExerciseSets!!.last().copy()
            setModel.templateExerciseSetId = generateUUID()
            setModel.templateExerciseSetOrderId =
                templateExerciseList[position].templateExerciseSets!!.last().templateExerciseSetOrderId + 1
            templateExerciseList[position].templateExerciseSets?.add(setModel)
        }
        workoutExerciseAdapter.notifyItemChanged(position)
    }

    /**
     * Merges the picker's result into the working list. Each id in exerciseList that is missing
     * gets a new entry at position 0 with one default set and any stored rest time; each entry
     * whose id is not in exerciseList is removed; the list is then re-sorted descending.
     */
    private fun filterExercises() {
        for (i in exerciseList) {
            if (!templateExerciseList.any { templateExerciseItem -> templateExerciseItem.templateExerciseId == i.exerciseId }) {
                // Because the list is descending, first() holds the highest order id, so each new
                // entry gets one more: with a top order id of 4, three picks get 5, 6 and 7 as
                // each is inserted in front.
                val sOrderId: Long = if (templateExerciseList.isEmpty()) {
                    0
                } else {
                    templateExerciseList.first().templateExerciseOrderId + 1
                }
                val templateExercise = TemplateExercise(
                    i.exerciseId,
                    sOrderId,
                    i.exerciseName,
                    "",
                    i.exerciseCategoryId,
                    i.exerciseCategoryName,
                    i.exerciseBodypartId,
                    i.exerciseBodypartName
                )
                // Same conversion of a stored "minutes:seconds" rest time as in the
                // workoutExerciseList observer.
                if (workoutExerciseList.any { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }) {
                    val workoutExercise =
                        workoutExerciseList.first { workoutExercise -> workoutExercise.workoutExerciseId == templateExercise.templateExerciseId }
                    if (workoutExercise.workoutExerciseRestTimerOn && workoutExercise.workoutExerciseRestTime.isNotEmpty()) {
                        val time = workoutExercise.workoutExerciseRestTime.split(":")
                        val mCal = Calendar.getInstance()
                        mCal[Calendar.MINUTE] = time[0].toInt()
                        mCal[Calendar.SECOND] = time[1].toInt()
                        templateExercise.templateExerciseRestTime = mCal.timeInMillis
                    }
                }
                val templateExerciseSetsList = ArrayList<TemplateExerciseSet>()
                templateExerciseSetsList.add(
                    TemplateExerciseSet(
                        generateUUID(),
                        1,
                        "0.0",
                        0,
                        "0.0",
                        0
                    )
                )
                templateExercise.templateExerciseSets = templateExerciseSetsList
                templateExerciseList.add(0, templateExercise)
            }
        }
        val removeExercisesList = ArrayList<Long>()

        // Ids are collected first and removed afterwards, so the list is not changed while it is
        // being iterated.
        for (i in templateExerciseList) {
            if (!exerciseList.any { exercise -> exercise.exerciseId == i.templateExerciseId }) {
                removeExercisesList.add(i.templateExerciseId)
            }
        }
        for (i in removeExercisesList) {
            // The any() check keeps first() from throwing when an id has already been removed.
            if (templateExerciseList.any { templateExercise -> templateExercise.templateExerciseId == i }) {
                templateExerciseList.remove(
                    templateExerciseList.first { templateExercise -> templateExercise.templateExerciseId == i }
                )
            }
        }

        templateExerciseList.sortWith { templateExercise1, templateExercise2 ->
            templateExercise1.templateExerciseOrderId.compareTo(
                templateExercise2.templateExerciseOrderId
            )
        }
        templateExerciseList.reverse()

        // A full redraw, since entries may have been both added and removed.
        workoutExerciseAdapter.notifyDataSetChanged()
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it starts, as registerForActivityResult requires. The result is only
     * logged.
     */
    private val exerciseDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            Log.i("res", "exerciseDetailLauncher  " + result.resultCode)
            if (result.resultCode == Activity.RESULT_OK) {

            }
        }

    /**
     * Builds the record of this session for one exercise: keyed by the session id with its start
     * timestamp, and holding only completed sets, renumbered from 1 in list order and keeping
     * their set ids. With sets done, not done, done, the stored order ids are 1 and 2.
     */
    private fun generateWorkoutSessionModel(templateExercise: TemplateExercise): WorkoutExerciseSession {
        val workoutSession = WorkoutExerciseSession()
        workoutSession.workoutExerciseSessionId = mSession.sessionId
        workoutSession.workoutExerciseSessionStartTime = mSession.sessionStartTimestamp
        workoutSession.workoutExerciseSessionSets = ArrayList()
        var sSOrderId = 0L
        templateExercise.templateExerciseSets?.forEach {
            // The !! throws for a set whose completed flag is null.
            if (it.setCompleted!!) {
                val set = WorkoutExerciseSet()
                sSOrderId += 1
                set.workoutExerciseSetId = it.templateExerciseSetId
                set.workoutExerciseSetOrderId = sSOrderId
                // Stored in kg and km, so each set other than a warm-up shown in lbs or miles is
                // converted back here, as the summary below converts it.
                set.workoutExerciseSetWeight = if (it.templateExerciseSetType != Constant.W && it.templateExerciseWeight != "0.0" && appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS)
                    it.templateExerciseWeight.toDouble().toKG.toString() else it.templateExerciseWeight
                set.workoutExerciseSetReps = it.templateExerciseReps
                set.workoutExerciseSetDistance = if (it.templateExerciseSetType != Constant.W && it.templateExerciseDistance != "0.0" && appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM) == Constant.MILE)
                    it.templateExerciseDistance.toDouble().toKM.toString() else it.templateExerciseDistance
                set.workoutExerciseSetTime = it.templateExerciseTime
                set.workoutExerciseSetType = it.templateExerciseSetType
                workoutSession.workoutExerciseSessionSets!!.add(set)
            }
        }
        return workoutSession
    }

    private fun updateRestTime(templateExercise: TemplateExercise, callback: () -> Unit) {
        // Writes the rest-timer fields of the stored workout exercise at
        // WorkoutExerciseList/uid/exerciseId, leaving its other children untouched. The !! on the
        // uid throws when no user is signed in, as in every Firebase write below.
        val mExerciseDatabase =
            Firebase.database.getReference(Constant.WorkoutExerciseList).child(Firebase.auth.currentUser?.uid!!)
        val mUpdates: Map<String, Any?>
        // A rest time of 0 switches the timer off with an empty string; otherwise minute and
        // second are joined without padding, so 2:05 becomes "2:5", which the observer's toInt
        // parsing reads back as 2 and 5.
        if (templateExercise.templateExerciseRestTime == 0L) mUpdates = mapOf(
            Constant.workoutExerciseRestTimerOn to false,
            Constant.workoutExerciseRestTime to ""
        )
        else {
            val mCal: Calendar = Calendar.getInstance()
            mCal.timeInMillis = templateExercise.templateExerciseRestTime!!
            mUpdates = mapOf(
                Constant.workoutExerciseRestTimerOn to true,
                Constant.workoutExerciseRestTime to mCal[Calendar.MINUTE].toString() + ":" + mCal[Calendar.SECOND]
            )
        }
        // The Firebase call is itself asynchronous and its task listeners run on the main thread,
        // so the callbacks can touch views.
        lifecycleScope.launch(Dispatchers.IO) {
            mExerciseDatabase.child(templateExercise.templateExerciseId.toString()).updateChildren(mUpdates)
                .addOnCompleteListener(object : OnCompleteListener<Void> {
                    // The callback runs on completion, whether the write succeeded or failed, so
                    // the session write in updateWorkoutExerciseSession goes ahead either way.
                    override fun onComplete(p0: Task<Void>) {
                        callback()
                    }
                }).addOnFailureListener { e ->
                    Log.e("res API", "updateRestTime: " + e.message)
                }
        }
    }

    private fun updateWorkoutExerciseSession(
        templateExercise: TemplateExercise,
        isLast: Boolean, callback: () -> Unit
    ) {
        // Saves one exercise's record of this session: rest time first, then the session record at
        // exerciseId/workoutExerciseSessionList/sessionId, replacing any earlier copy. isLast says
        // this session is the exercise's newest, and only then is the local previous-set cache
        // replaced.
        val mWorkoutExerciseSessionDatabase =
            Firebase.database.getReference(Constant.WorkoutExerciseList).child(Firebase.auth.currentUser?.uid!!)
                .child(templateExercise.templateExerciseId.toString()).child(Constant.workoutExerciseSessionList)
        Log.i("res", "update " + templateExercise.templateExerciseName)
        val workoutExerciseSessionModel = generateWorkoutSessionModel(templateExercise)

        updateRestTime(templateExercise) {
            mWorkoutExerciseSessionDatabase.child(workoutExerciseSessionModel.workoutExerciseSessionId)
                .setValue(workoutExerciseSessionModel).addOnCompleteListener {

                }.addOnSuccessListener {
                    if (isLast) {
                        // Removes the cached previous sets for the exercise and inserts the ones
                        // just saved, in stored units, so the cache holds this session's completed
                        // sets.
                        appViewModel.removeExercisePreviousSets(templateExercise.templateExerciseId)
                        workoutExerciseSessionModel.workoutExerciseSessionSets?.forEach { set ->
                        appViewModel.insertExercisePreviousSet(
                            ExercisePreviousSetTable(
                                templateExercise.templateExerciseId,
                                set.workoutExerciseSetOrderId, set.workoutExerciseSetWeight, set.workoutExerciseSetReps,
                                set.workoutExerciseSetDistance, set.workoutExerciseSetTime
                            )
                        )
                        }
                    }
                    // The callback, which advances the finish counter, runs only on success; a
                    // failure hides the progress and shows a snackbar, so the counter never
                    // reaches the total and the session itself is not written.
                    callback()
                }.addOnFailureListener { e ->
                    progressDialogHelper.hideProgressbar()
                    binding.root.showSnackbar(getString(R.string.something_went_wrong))
                    Log.e("res API", "updateWorkoutExerciseSession: " + e.message)
                }
        }

    }

    private fun insertWorkoutExercise(templateExercise: TemplateExercise, callback: () -> Unit) {
        // Creates the stored workout-exercise record for an exercise not yet in
        // workoutExerciseList, replacing the whole node at its id. Its rest time follows the same
        // off or "m:s" rule as updateRestTime; with a non-zero time only the string is set and the
        // timer flag keeps its constructed value.
        val workoutExerciseDatabase =
            Firebase.database.getReference(Constant.WorkoutExerciseList).child(
                Firebase.auth.currentUser?.uid!!
            )

        Log.i("res", "insert " + templateExercise.templateExerciseName)
        val workoutExerciseModel = WorkoutExercise(
            templateExercise.templateExerciseId,
            templateExercise.templateExerciseName,
            templateExercise.templateExerciseCategoryId,
            templateExercise.templateExerciseCategoryName,
            true,
            ""
        )
        if (templateExercise.templateExerciseRestTime == 0L) {
            workoutExerciseModel.workoutExerciseRestTimerOn = false
            workoutExerciseModel.workoutExerciseRestTime = ""
        } else {
            val mCal: Calendar = Calendar.getInstance()
            mCal.timeInMillis = templateExercise.templateExerciseRestTime!!
            workoutExerciseModel.workoutExerciseRestTime =
                mCal[Calendar.MINUTE].toString() + ":" + mCal[Calendar.SECOND]
        }
        lifecycleScope.launch(Dispatchers.IO) {
            workoutExerciseDatabase.child(workoutExerciseModel.workoutExerciseId.toString())
                .setValue(workoutExerciseModel)
                .addOnCompleteListener {
                }.addOnSuccessListener {
                    // Only success continues to updateWorkoutExerciseSession; a failure ends the
                    // save the same way as there.
                    callback()
                }.addOnFailureListener { e ->
                    progressDialogHelper.hideProgressbar()
                    binding.root.showSnackbar(getString(R.string.something_went_wrong))
                    Log.e("res API", "insertWorkoutExercise: " + e.message)
                }
        }
    }

    private fun deleteSessionFromExercise(
        sessionExerciseId: Long, callback: () -> Unit,
    ) {
        // Removes this session's record from one exercise. In updateChildren a null value deletes
        // the child at that path, so only workoutExerciseSessionList/sessionId goes and the rest
        // of the exercise stays.
        val mWorkoutExerciseDatabase =
            Firebase.database.getReference(Constant.WorkoutExerciseList).child(Firebase.auth.currentUser?.uid!!)
        val updateHashMap = hashMapOf<String, Any?>()
        updateHashMap["${Constant.workoutExerciseSessionList}/${mSession.sessionId}"] = null

        lifecycleScope.launch(Dispatchers.IO) {
            mWorkoutExerciseDatabase.child(sessionExerciseId.toString()).updateChildren(updateHashMap)
                .addOnCompleteListener {

                }.addOnSuccessListener {
                    // The callback runs only on success; a failure is ignored, and these deletions
                    // are not counted towards exercisesDone.
                    callback()

                }.addOnFailureListener {

                }
        }

    }

    private fun workoutExerciseSessionEntry() {
        // generateSessionModel runs first, so timestamps are normalized and the working list
        // ordered before any record is built. Exercises that left the list since opening lose this
        // session and their session count. Each current exercise is then handled by whether it was
        // there at opening and whether it has a completed set: there with none means delete and
        // decrement, new with some means increment, and any with a completed set has its record
        // updated or inserted.
        mSession = generateSessionModel()
        for ((i, v) in startTemplateExerciseList.withIndex()) {
            Log.i("res", "s " + i + " " + v.templateExerciseName)
            if (!templateExerciseList.any { it.templateExerciseId == v.templateExerciseId }) {
                deleteSessionFromExercise(
                    v.templateExerciseId
                ) {
                    // The count changes only after the deletion succeeds.
                    appViewModel.decrementExerciseSession(v.templateExerciseId)
                }
            }
        }
        // Counts exercises finished; whichever callback brings it to templateExerciseList.size
        // calls insertSessionData. The list cannot be empty here, because endWorkoutSession
        // rejects an empty list first.
        var exercisesDone = 0
        for ((i, templateExercise) in templateExerciseList.withIndex()) {
            Log.i("res", "t " + i + " " + templateExercise.templateExerciseName)
            var setCompleted = false
            templateExercise.templateExerciseSets?.forEach {
                if (it.setCompleted!!) {
                    setCompleted = true
                }
            }
            if (startTemplateExerciseList.any { it.templateExerciseId == templateExercise.templateExerciseId }) {
                if (!setCompleted) {
                    deleteSessionFromExercise(
                        templateExercise.templateExerciseId
                    ) {
                        appViewModel.decrementExerciseSession(templateExercise.templateExerciseId)
                    }
                }
            } else {
                if (setCompleted) {
                    appViewModel.incrementExerciseSession(templateExercise.templateExerciseId)
                }
            }
            if (setCompleted) {
                // An exercise with a stored record gets its session updated; otherwise the record
                // is inserted first and the session, then its only one, is written with isLast
                // true.
                if (workoutExerciseList.any { it.workoutExerciseId == templateExercise.templateExerciseId }) {

                    // The session list is sorted in place, newest first
                    val isLast = if (workoutExerciseList.first { it.workoutExerciseId == templateExercise.templateExerciseId }.workoutExerciseSessionList != null) {
                        // isLast is true when the newest stored session is the one being edited.
                        // With stored sessions starting at 100 and 200, editing the one at 100
                        // gives false, so the previous-set cache keeps the later session's sets. A
                        // null session list gives false.
                        val sessionList = workoutExerciseList.first { it.workoutExerciseId == templateExercise.templateExerciseId }.workoutExerciseSessionList!!
                        sessionList.sortWith { i1, i2 ->
                            i1.workoutExerciseSessionStartTime.compareTo(
                                i2.workoutExerciseSessionStartTime
                            )
                        }
                        sessionList.reverse()
                        sessionList.first().workoutExerciseSessionId == mSession.sessionId
                    } else false

                    updateWorkoutExerciseSession(
                        templateExercise,
                        isLast
                    ) {
                        // insertSessionData runs once every exercise in the list is done, so it
                        // waits for the writes started for the other exercises in this loop.
                        if (++exercisesDone == templateExerciseList.size) {
                            insertSessionData()
                        }
                    }
                } else {
                    insertWorkoutExercise(templateExercise) {
                        updateWorkoutExerciseSession(templateExercise, true) {
                            if (++exercisesDone == templateExerciseList.size) {
                                insertSessionData()
                            }
                        }
                    }
                }
            } else {
                // An exercise with no completed set has no write to wait for, so it counts as done
                // straight away.
                if (++exercisesDone == templateExerciseList.size) {
                    insertSessionData()
                }
            }
        }

    }

    private fun generateSessionModel(): Session {
        // Reads the typed name and note; endWorkoutSession has already checked that the name is
        // not blank.
        mSession.sessionName = binding.editTextWorkoutName.text.toString()
        mSession.sessionNote = binding.editTextWorkoutNote.text.toString()
        // Timestamps longer than 10 digits are divided by 1000: a 13-digit value is cut to 10
        // digits and a 10-digit one is left, so both are in seconds and sessionDuration is end
        // minus start in seconds.
        if (mSession.sessionStartTimestamp.toString().length > 10) mSession.sessionStartTimestamp /= 1000
        if (mSession.sessionEndTimestamp.toString().length > 10) mSession.sessionEndTimestamp /= 1000
        mSession.sessionDuration = mSession.sessionEndTimestamp - mSession.sessionStartTimestamp
        // A fresh list, so a repeated Finish does not append to the previous summary.
        mSession.sessionExerciseList = ArrayList()
        templateExerciseList.sortWith { templateExercise1, templateExercise2 ->
            templateExercise1.templateExerciseOrderId.compareTo(
                templateExercise2.templateExerciseOrderId
            )
        }
        templateExerciseList.reverse()
        var weight = 0.0
        // Copies of the exercises and their sets, so the conversion below leaves the sets the sheet
        // shows in the user's units and a second Finish does not convert them again.
        for (templateExercise in templateExerciseList.map { it.copyWithSets() }) {
            var setCompleted = false
            templateExercise.templateExerciseSets?.forEach {
                if (it.setCompleted!!) {
                    setCompleted = true
                }
            }
            if (setCompleted) {
                val sessionExercise = SessionExercise()
                sessionExercise.sessionExerciseId = templateExercise.templateExerciseId
                sessionExercise.sessionExerciseName = templateExercise.templateExerciseName
                sessionExercise.sessionExerciseOrderId = templateExercise.templateExerciseOrderId
                // Counts completed sets except warm-ups: three completed sets of which one is
                // Constant.W give 2.
                sessionExercise.sessionExerciseSets =
                    templateExercise.templateExerciseSets!!.count { it.setCompleted!! && it.templateExerciseSetType != Constant.W }.toLong()
                sessionExercise.sessionExerciseNote = templateExercise.templateExerciseNote
                // maxValue starts at 0 and rises only on a strictly larger value, so ties keep the
                // earliest set, and maxValueIdx stays 0 when no completed non-warm-up set scores
                // above 0.
                var maxValue = 0.0
                var maxValueIdx = 0
                for ((i, set) in templateExercise.templateExerciseSets!!.withIndex()) {
                    if (set.setCompleted!!) {
                        if (set.templateExerciseSetType != Constant.W) {
                            // The conversion rewrites the copied set's fields. From here on the
                            // weight is in kg and the distance in km, for the volume and best set
                            // below.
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
                                set.templateExerciseDistance =
                                    set.templateExerciseDistance.toDouble().toKM.toString()
                            }
                            // Adds each completed non-warm-up set to the session weight.
                            // Categories 1 and 3 add weight × reps, 2 doubles it, 4 adds the
                            // stored user weight to the set weight, and 5 subtracts the set weight
                            // from the user weight, before multiplying by reps. For category 2, 20
                            // × 10 adds 400; for category 5 with user weight 80, 20 × 5 adds 300.
                            // Other categories add nothing.
                            when (templateExercise.templateExerciseCategoryId) {
                                1L, 3L -> {
                                    weight += (set.templateExerciseWeight.toDouble()) * set.templateExerciseReps
                                }

                                2L -> {
                                    weight += (set.templateExerciseWeight.toDouble()) * set.templateExerciseReps * 2
                                }

                                4L -> {
                                    weight += (appPreference.readString(
                                        Constant.SHAREDPREFERENCE_USER_WEIGHT,
                                        "0"
                                    ).toDouble() + set.templateExerciseWeight.toDouble()) * set.templateExerciseReps
                                }

                                5L -> {
                                    weight += (appPreference.readString(
                                        Constant.SHAREDPREFERENCE_USER_WEIGHT,
                                        "0"
                                    ).toDouble() - set.templateExerciseWeight.toDouble()) * set.templateExerciseReps
                                }
                            }
                            // Picks the best set per category: 1 to 5 by weight × reps, 6 by reps,
                            // 7 by distance ÷ time, 8 by time. Sets of 60 × 8 and 70 × 6 score 480
                            // and 420, so the first wins.
                            when (templateExercise.templateExerciseCategoryId) {
                                1L, 2L, 3L, 4L, 5L -> {
                                    if (maxValue < (set.templateExerciseWeight.toDouble()) * set.templateExerciseReps) {
                                        maxValue = (set.templateExerciseWeight.toDouble()) * set.templateExerciseReps
                                        maxValueIdx = i
                                    }
                                }

                                6L -> {
                                    if (maxValue < set.templateExerciseReps) {
                                        maxValue = set.templateExerciseReps.toDouble()
                                        maxValueIdx = i
                                    }
                                }

                                7L -> {
                                    if (maxValue < set.templateExerciseDistance.toDouble() / set.templateExerciseTime.toDouble()) {
                                        maxValue = set.templateExerciseDistance.toDouble() / set.templateExerciseTime.toDouble()
                                        maxValueIdx = i
                                    }
                                }

                                8L -> {
                                    if (maxValue < set.templateExerciseTime.toDouble()) {
                                        maxValue = set.templateExerciseTime.toDouble()
                                        maxValueIdx = i
                                    }
                                }
                            }
                        }

                    }
                }
                // Stores the best set as a "$"-joined string led by a category tag. Categories 1,
                // 2 and 3 share the tag 1, so a set stored as "60.0" with 8 reps gives "1$60.0$8";
                // category 6 gives "6$" plus reps, 7 distance and time, 8 time only. A category
                // outside 1 to 8 leaves the best set unset.
                when (templateExercise.templateExerciseCategoryId) {
                    1L, 2L, 3L -> {
                        sessionExercise.sessionExerciseBestSet =
                            "1$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseWeight + "$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseReps
                    }

                    4L -> {
                        sessionExercise.sessionExerciseBestSet =
                            "4$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseWeight + "$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseReps
                    }

                    5L -> {
                        sessionExercise.sessionExerciseBestSet =
                            "5$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseWeight + "$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseReps
                    }

                    6L -> {
                        sessionExercise.sessionExerciseBestSet =
                            "6$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseReps
                    }

                    7L -> {
                        sessionExercise.sessionExerciseBestSet =
                            "7$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseDistance + "$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseTime
                    }

                    8L -> {
                        sessionExercise.sessionExerciseBestSet =
                            "8$" + templateExercise.templateExerciseSets!![maxValueIdx].templateExerciseTime
                    }
                }
                // Only exercises with at least one completed set enter the summary.
                mSession.sessionExerciseList?.add(sessionExercise)
            }
        }
        // The total is stored as text, such as "700.0".
        mSession.sessionWeight = weight.toString()
        return mSession
    }

    fun insertSessionData() {

        // Writes the whole Session at SessionList/uid/sessionId, replacing whatever was stored
        // there.
        val sessionDatabase = Firebase.database.getReference(Constant.SessionList)
            .child(Firebase.auth.currentUser?.uid!!)
        // Repeats the digit-length normalization; values already at 10 digits or fewer pass
        // unchanged, so running it twice gives the same timestamps.
        if (mSession.sessionStartTimestamp.toString().length > 10) mSession.sessionStartTimestamp /= 1000
        if (mSession.sessionEndTimestamp.toString().length > 10) mSession.sessionEndTimestamp /= 1000
        lifecycleScope.launch(Dispatchers.IO) {
            sessionDatabase.child(mSession.sessionId).setValue(mSession).addOnCompleteListener {

            }.addOnSuccessListener {
                // The sheet closes and the callback runs only after the session write succeeds. A
                // failure hides the progress and tells the user, and the sheet stays open.
                dismiss()
                if (myCallback != null) myCallback?.invoke()
            }.addOnFailureListener { e ->
                progressDialogHelper.hideProgressbar()
                binding.root.showSnackbar(getString(R.string.something_went_wrong))
                Log.e("res API", "insertSessionData: " + e.message)
            }
        }
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun endWorkoutSession() {
        // Checks, in order, a non-blank name, a non-empty exercise list and at least one completed
        // set, showing a snackbar for the first that fails; only then, and only online, does it
        // show the progress and start the save.
        var isValidData = true
        if ((binding.editTextWorkoutName.text.toString().trim().isEmpty())) {
            binding.root.showSnackbar(getString(R.string.enter_workout_name))
            hideKeyboard()
            isValidData = false
        } else if (templateExerciseList.isEmpty()) {
            binding.root.showShortSnackbar(getString(R.string.please_add_exercise))
            hideKeyboard()
            isValidData = false
        } else {
            // The loop clears isValidData when any completed set is found, and the branch below
            // inverts it: still true means nothing was completed, which is the error case.
            for (templateExercise in templateExerciseList) {
                templateExercise.templateExerciseSets?.forEach {
                    if (it.setCompleted!!) {
                        isValidData = false
                    }
                }
            }
            if (isValidData) {
                binding.root.showSnackbar(getString(R.string.please_complete_sets_before_finishing))
                hideKeyboard()
                isValidData = false
            } else {
                isValidData = true
            }
        }
        if (isValidData) {
            // Offline, the no-internet dialog is shown and nothing is written.
            if (requireContext().isInternetAvailable()) {
                progressDialogHelper.showProgressbar()
                workoutExerciseSessionEntry()
            } else {
                requireContext().dialogNoInternet()
            }
        }
    }

    private fun setListener() {
        binding.apply {
            imageViewWorkoutClose.setOnClickListener(this@EditWorkoutBottomSheet)
            imageViewWorkoutFinish.setOnClickListener(this@EditWorkoutBottomSheet)
            imageViewOptionWorkout.setOnClickListener(this@EditWorkoutBottomSheet)
            buttonWorkoutAddExercise.setOnClickListener(this@EditWorkoutBottomSheet)
        }
    }


    override fun onClick(p0: View?) {

        when (p0?.id) {
            // Closes without saving; nothing is written to Firebase.
            R.id.imageViewWorkoutClose -> {
                dismiss()
            }

            R.id.imageViewWorkoutFinish -> {
                endWorkoutSession()
            }

            R.id.imageViewOptionWorkout -> {
                // The dialog starts from the current timestamps and returns new ones, which only
                // change mSession and the duration label; they reach Firebase at Finish, after
                // normalization to seconds.
                val adjustTimeDialog = AdjustTimeDialog.getAdjustTimeDialog(
                    mSession.sessionStartTimestamp,
                    mSession.sessionEndTimestamp, false
                ) { start: Long, end: Long ->
                    mSession.sessionStartTimestamp = start
                    mSession.sessionEndTimestamp = end
                    binding.textViewWorkoutTime.text = TimeTools.getHourMinuteSecondTimeByLong(mSession.sessionEndTimestamp - mSession.sessionStartTimestamp)
                }
                adjustTimeDialog!!.show(childFragmentManager, "AdjustTimeDialog")
            }

            R.id.buttonWorkoutAddExercise -> {
                // exerciseList is rebuilt from the working list's ids each time, so the picker
                // receives what is already present; its result is appended and filterExercises
                // reconciles the two.
                exerciseList.clear()
                for (i in templateExerciseList) {
                    exerciseList.add(Exercise(i.templateExerciseId))
                }

                var showRating = false
                addExerciseTap += 1
                // showRating is true on every fourth tap: taps 4, 8, 12.
                if (addExerciseTap == 4) {
                    addExerciseTap = 0
                    showRating = true
                }
                val bottomSheetSelectExercise =
                    SelectExerciseBottomSheet.getBottomSheetSelectExercise(
                        exerciseList,
                        showRating
                    ) { idList: ArrayList<Exercise> ->
                        exerciseList.addAll(idList)
                        filterExercises()
                    }
                bottomSheetSelectExercise!!.show(childFragmentManager, "SelectExerciseBottomSheet")
            }
        }
    }

    companion object {
        /**
         * Holds the most recent instance created by the factory.
         */
        private var editWorkoutBottomSheet: EditWorkoutBottomSheet? = null
        /**
         * Creates a new sheet on every call and sets callback, session and template as plain
         * properties, not fragment arguments, before returning it for the caller to show.
         */
        fun getBottomSheetEditWorkout(
            session: Session,
            mTemplate: Template,
            mCallback: () -> Unit,
        ): EditWorkoutBottomSheet? {
            editWorkoutBottomSheet = EditWorkoutBottomSheet()
            editWorkoutBottomSheet?.myCallback = mCallback
            editWorkoutBottomSheet?.mSession = session
            editWorkoutBottomSheet?.template = mTemplate
            return editWorkoutBottomSheet
        }

    }


}
