/*
 * Runs the screen shown after a workout ends. It fires a confetti burst, reads each exercise of
 * the finished session from Firebase Realtime Database, marks record-setting sets, adds their
 * count to the session's goal count, and lists the session in a history RecyclerView. The back
 * button then settles the template. A session with no template can be saved as a new one, which
 * waits for AppViewModel's user template list to pick an order id. A session with a template
 * compares startTemplate with the edited template and offers to write the changes back. Callers
 * must build the sheet through the companion factory so that myCallback is set. Every exit path
 * ends in dismissSheet.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.adapter.HistoryAdapter
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.BottomsheetWorkoutCompleteBinding
import com.app.workouttracker.dialogfragment.FolderNameDialog
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.model.WorkoutExerciseSession
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.generateUUID
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE
import com.app.workouttracker.util.isInternetAvailable
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape

/**
 * Its one click target is routed through the View.OnClickListener it implements. The mutable state
 * lives in public properties that the companion factory fills before the sheet is shown.
 */
class WorkoutCompleteBottomSheet : BaseBottomSheetDialogFragment(true, false), View.OnClickListener {

    lateinit var binding: BottomsheetWorkoutCompleteBinding
    /**
     * Runs by dismissSheet and by onDestroy. It stays uninitialized on a sheet the system
     * recreates, which onViewCreated and onDestroy detect with isInitialized.
     */
    private lateinit var myCallback: (() -> Unit)
    lateinit var appPreference: AppPreference
    /**
     * The finished session. initData resets its goal count and scales its timestamps,
     * calculateGoals adds to its goal count, and its name seeds the folder-name dialog when saving
     * a new template.
     */
    var session: Session = Session()
    /**
     * The template as edited during the workout. An empty templateId sends the back button to the
     * save-as path. insertUserTemplate fills in its id, and the save-as path fills in its order
     * id, name and folder id before writing it.
     */
    var template: Template = Template()
    /**
     * The template as it was when the workout began. checkTemplateChange compares it with
     * template, and updateUserTemplateValues writes it back with the edited set values.
     */
    var startTemplate: Template = Template()
    lateinit var appViewModel: AppViewModel
    lateinit var historyAdapter: HistoryAdapter
    /**
     * Holds only the finished session, as its single element, and is the data given to
     * HistoryAdapter.
     */
    var sessionList: ArrayList<Session> = ArrayList()
    lateinit var progressDialogHelper: ProgressDialogHelper
    /**
     * Each fetch in getWorkoutExerciseDetail replaces this with the exercise it just read.
     * calculateGoals then reads it, so every goal pass works on the most recently completed fetch.
     */
    var workoutExercise: WorkoutExercise = WorkoutExercise()

    companion object {
        // Keeps a static reference to the last instance the factory built.
        private var workoutCompleteBottomSheet: WorkoutCompleteBottomSheet? = null
        // Stores all four values on a new instance and returns it. The result is never null as
        // built here, though the return type allows null.
        fun getBottomSheetWorkoutComplete(
            session: Session, template: Template, startTemplate: Template,
            mCallback: () -> Unit
        ): WorkoutCompleteBottomSheet? {

            // State is assigned through properties, not arguments, so only instances built here
            // have myCallback set. A sheet the system recreates without it closes itself.
            workoutCompleteBottomSheet = WorkoutCompleteBottomSheet()
            workoutCompleteBottomSheet?.session = session
            workoutCompleteBottomSheet?.template = template
            workoutCompleteBottomSheet?.startTemplate = startTemplate
            workoutCompleteBottomSheet?.myCallback = mCallback
            return workoutCompleteBottomSheet
        }
    }

    /**
     * Runs on every destroy, in addition to the call in dismissSheet, so the caller's callback can
     * run twice for one sheet. It is skipped when the system destroys the sheet after saving its
     * state (to recreate it), and a recreated sheet has no callback to run.
     */
    override fun onDestroy() {
        if (::myCallback.isInitialized && !isStateSaved) myCallback()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it belongs in onCreate rather than
        // in a later callback.
        setStyle(STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetWorkoutCompleteBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the callback, the sheet was recreated from saved state. It closes before any
        // Firebase read or observer is set up. dismissAllowingStateLoss avoids the exception plain
        // dismiss throws once state is saved.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // These three fields must be set before setObserver and initData, because both use them.
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        appPreference = AppPreference.getInstance(requireContext())!!
        // AndroidViewModelFactory.create builds a new AppViewModel directly rather than through a
        // ViewModelStore. This sheet therefore holds its own instance, whose list request is made
        // in saveAsTemplate.
        appViewModel = ViewModelProvider.AndroidViewModelFactory(
            requireActivity().application
        ).create(AppViewModel::class.java)
        setObserver()
        initData()
        setListener()
    }

    private fun setObserver() {
        // The observer uses the activity as its lifecycle owner, so it stays registered after this
        // sheet closes. Each emission writes a template through insertUserTemplate. The order id
        // is the last list element's templateOrderId plus one, for example 7 becomes 8; an empty
        // list gives 3.
        appViewModel.getUserTemplateList.observe(requireActivity()) { list ->
            Log.i("res workout", "observer getUserTemplateList: " + list.size)
            val templateOrderId: Long = if (list.isNotEmpty()) {
                list.last().templateOrderId.plus(1)
            } else {
                3
            }
            template.templateOrderId = templateOrderId
            insertUserTemplate()
        }
    }

    private fun initData() {
        startKonfetti()

        // The count starts at zero because calculateGoals adds each exercise's goals to it.
        session.sessionGoalCount = 0
        // Both timestamps are multiplied by 1000, for example 90 becomes 90000. This matches
        // getWorkoutExerciseDetail, which scales session start times the same way.
        session.sessionStartTimestamp = session.sessionStartTimestamp.times(1000)
        session.sessionEndTimestamp = session.sessionEndTimestamp.times(1000)
        // The list holds this same object, so the goal count added later by calculateGoals is what
        // the adapter shows.
        sessionList.add(session)
        // Sorting ascending and then reversing leaves the exercises in descending order. For
        // example, order ids 1, 3, 2 end as 3, 2, 1.
        sessionList[0].sessionExerciseList?.sortBy {
            it.sessionExerciseOrderId
        }
        sessionList[0].sessionExerciseList?.reverse()
        // When offline, only the no-internet dialog appears. No fetch runs, no history list is
        // attached, and the sheet stays open.
        if (requireContext().isInternetAvailable()) {

            // Starts one independent fetch per session exercise. Each fetch's callback runs a goal
            // pass. The callback for the last index also hides the progress dialog, sorts both
            // templates, and builds the list, whatever order the other fetches finish in. An empty
            // exercise list starts no fetch, so the list is never built, and a null list throws
            // here.
            session.sessionExerciseList!!.forEachIndexed { mapIndex, sessionExercise ->
                getWorkoutExerciseDetail(
                    sessionExercise.sessionExerciseId,
                    session.sessionId
                ) {
                    calculateGoals()
                    if (mapIndex == session.sessionExerciseList!!.size.minus(1)) {
                        progressDialogHelper.hideProgressbar()

                        // Both templates are put in descending templateExerciseOrderId order
                        // before the user can press back. checkTemplateChange matches exercises by
                        // templateExerciseId, not by position.
                        startTemplate.templateExercises?.sortBy {
                            it.templateExerciseOrderId
                        }
                        startTemplate.templateExercises?.reverse()

                        template.templateExercises?.sortBy {
                            it.templateExerciseOrderId
                        }
                        template.templateExercises?.reverse()
                        setHistoryRecyclerview()
                    }
                }
            }
        } else {
            requireContext().dialogNoInternet()
        }
    }

    private fun startKonfetti() {
        // The star drawable is tinted by the party colour. If it cannot be loaded, the !! below
        // throws.
        val drawableShape = ContextCompat.getDrawable(requireContext(), R.drawable.ic_star)?.let {
            Shape.DrawableShape(
                drawable = it, tint = true
            )
        }
        // Particles start at zero speed, with a maximum of 30. They spread in all directions from
        // the horizontal centre, one tenth of the way down the view. Up to 500 particles are
        // emitted over 500 milliseconds.
        binding.konfettiViewWorkoutCompleted.start(
            Party(

                speed = 0f,
                maxSpeed = 30f,
                damping = 0.9f,
                spread = 360,
                colors = listOf(0x345BFF),
                emitter = Emitter(duration = 500, TimeUnit.MILLISECONDS).max(500),
                position = Position.Relative(0.5, 0.1), shapes = listOf(drawableShape!!),
            )
        )
    }

    /**
     * Reads WorkoutExerciseList/uid/exerciseId once with get(). The coroutine on Dispatchers.IO
     * only issues the request; the success listener runs on the main thread, as Task listeners do
     * when no executor is given. sessionId is used only in a log line. On failure only a log is
     * written and mCallback never runs, so if the last index fails, the history list is not built.
     */
    private fun getWorkoutExerciseDetail(
        exerciseId: Long,
        sessionId: String,
        mCallback: () -> Unit
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            Log.i("res", "getWorkoutExerciseDetail")
            // Throws if no user is signed in, because of the !! on currentUser's uid.
            Firebase.database.getReference(Constant.WorkoutExerciseList)
                .child(Firebase.auth.currentUser?.uid!!)
                .child(exerciseId.toString())
                .get().addOnSuccessListener { workoutExercise ->
                    Log.i("res", "workout $exerciseId $sessionId")
                    // Every field read with a cast and !! is required. A missing id, category id
                    // or rest timer flag throws inside the listener, and then mCallback does not
                    // run for this exercise.
                    val exercise = WorkoutExercise(
                        workoutExerciseId = (workoutExercise.child(Constant.workoutExerciseId).value as Long?)!!,
                        workoutExerciseName = workoutExercise.child(Constant.workoutExerciseName).value.toString(),
                        workoutExerciseCategoryId = (workoutExercise.child(Constant.workoutExerciseCategoryId).value as Long?)!!,
                        workoutExerciseCategoryName = workoutExercise.child(Constant.workoutExerciseCategoryName).value.toString(),
                        workoutExerciseRestTimerOn = workoutExercise.child(Constant.workoutExerciseRestTimerOn).value as Boolean,
                        workoutExerciseRestTime = workoutExercise.child(Constant.workoutExerciseRestTime).value.toString(),
                    )
                    if (workoutExercise.child(Constant.workoutExerciseSessionList).exists()) {
                        Log.i("res", "workout session exists")
                        val workoutExerciseSessionList: ArrayList<WorkoutExerciseSession> =
                            ArrayList()
                        // Builds one WorkoutExerciseSession per stored child. Only the id, the
                        // start time and the sets are read.
                        for (i in workoutExercise.child(Constant.workoutExerciseSessionList).children) {
                            val session = WorkoutExerciseSession(
                                workoutExerciseSessionId = i.child(Constant.workoutExerciseSessionId).value.toString(),
                                workoutExerciseSessionStartTime = (i.child(Constant.workoutExerciseSessionStartTime).value as Long?)!!,
                            )
                            // Start times are scaled by 1000 to the same unit that initData gives
                            // the finished session's timestamps.
                            session.workoutExerciseSessionStartTime =
                                session.workoutExerciseSessionStartTime.times(1000)
                            // A session with no sets child keeps whatever default set list
                            // WorkoutExerciseSession has. calculateGoals skips a null set list
                            // through its safe call.
                            if (i.child(Constant.workoutExerciseSessionSets).exists()) {
                                val workoutExerciseSetList: ArrayList<WorkoutExerciseSet> =
                                    ArrayList()
                                for (j in i.child(Constant.workoutExerciseSessionSets).children) {
                                    val set = WorkoutExerciseSet(
                                        workoutExerciseSetId = j.child(Constant.workoutExerciseSetId).value.toString(),
                                        workoutExerciseSetOrderId = (j.child(Constant.workoutExerciseSetOrderId).value as Long?)!!,
                                        workoutExerciseSetWeight = j.child(Constant.workoutExerciseSetWeight).value.toString(),
                                        workoutExerciseSetReps = (j.child(Constant.workoutExerciseSetReps).value as Long?)!!,
                                        workoutExerciseSetDistance = j.child(Constant.workoutExerciseSetDistance).value.toString(),
                                        workoutExerciseSetTime = (j.child(Constant.workoutExerciseSetTime).value as Long?)!!,
                                        workoutExerciseSetType = j.child(Constant.workoutExerciseSetType).value.toString()
                                    )
                                    // Weights are stored as strings and converted only when the
                                    // preference is LBS. The string "0.0" is left as it is, and
                                    // any other value must parse as a Double or this throws. Both
                                    // unit preferences are read again for every set.
                                    val preferenceWeightUnit =
                                        appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG)
                                    if (preferenceWeightUnit == Constant.LBS) {
                                        if (set.workoutExerciseSetWeight != "0.0")
                                            set.workoutExerciseSetWeight =
                                                set.workoutExerciseSetWeight.toDouble().toLBS.toString()
                                    }
                                    val preferenceDistanceUnit = appPreference.readString(
                                        Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                                        Constant.KM
                                    )
                                    // Distances follow the same rule as weights, using the
                                    // distance unit preference and toMILE.
                                    if (preferenceDistanceUnit == Constant.MILE) {
                                        if (set.workoutExerciseSetDistance != "0.0")
                                            set.workoutExerciseSetDistance =
                                                set.workoutExerciseSetDistance.toDouble().toMILE.toString()
                                    }

                                    workoutExerciseSetList.add(set)
                                }
                                session.workoutExerciseSessionSets = workoutExerciseSetList
                            }
                            // The same list object is assigned before and after it is filled, so
                            // sessions added after the assignment still appear in the exercise. If
                            // there is no session list child, the exercise keeps its default list.
                            exercise.workoutExerciseSessionList = workoutExerciseSessionList
                            workoutExerciseSessionList.add(session)
                        }
                        exercise.workoutExerciseSessionList = workoutExerciseSessionList
                    }
                    // The qualified this targets the sheet's field, not the DataSnapshot parameter
                    // that shares its name.
                    this@WorkoutCompleteBottomSheet.workoutExercise = exercise
                    mCallback()
                }
                .addOnFailureListener {
                    Log.i("res", "firebase error: " + it.message)
                }
        }
    }

    /**
     * Sessions are sorted oldest first. In each session, a set is flagged only when it raises a
     * running best strictly, and ties do not count. Within a session, the last set to raise a best
     * wins. For example, weights 50 then 60 in an earlier session flag index 1, and a later
     * session whose top weight is 55 flags no weight goal. Category ids 1 to 5 track volume,
     * weight and reps; 6 tracks reps; 7 tracks pace, distance and duration; 8 tracks duration. Any
     * other id flags nothing.
     */
    private fun calculateGoals() {
        if (workoutExercise.workoutExerciseSessionList != null) {
            var maxReps = 0L
            workoutExercise.workoutExerciseSessionList?.sortBy {
                it.workoutExerciseSessionStartTime
            }

            // Best values carry over across sessions in chronological order
            var maxVolume = 0.0
            var maxWeight = 0.0
            var maxDuration = 0
            var maxDistance = 0.0
            var maxPace = 0.0

            // The index variables reset to -1 for each session, meaning "no new best in this
            // session". The maxima themselves do not reset.
            workoutExercise.workoutExerciseSessionList?.forEach { session ->
                var volumeIndex: Int
                var weightIndex: Int
                var repsIndex: Int
                var paceIndex: Int
                var distanceIndex: Int
                var durationIndex: Int

                volumeIndex = -1
                weightIndex = -1
                repsIndex = -1
                paceIndex = -1
                distanceIndex = -1
                durationIndex = -1

                session.workoutExerciseSessionSets?.forEachIndexed { setIndex, set ->

                    if (workoutExercise.workoutExerciseCategoryId == 1L || workoutExercise.workoutExerciseCategoryId == 2L
                        || workoutExercise.workoutExerciseCategoryId == 3L || workoutExercise.workoutExerciseCategoryId == 4L
                        || workoutExercise.workoutExerciseCategoryId == 5L
                    ) {
                        // Volume is weight times reps, so 50.0 kg for 10 reps gives 500.0. The
                        // weight string must parse as a Double.
                        if (maxVolume < set.workoutExerciseSetWeight.toDouble() * set.workoutExerciseSetReps) {
                            maxVolume = set.workoutExerciseSetWeight.toDouble() * set.workoutExerciseSetReps
                            volumeIndex = setIndex
                        }
                        if (maxWeight < set.workoutExerciseSetWeight.toDouble()) {
                            maxWeight = set.workoutExerciseSetWeight.toDouble()
                            weightIndex = setIndex
                        }
                        if (maxReps < set.workoutExerciseSetReps) {
                            maxReps = set.workoutExerciseSetReps
                            repsIndex = setIndex
                        }
                    } else if (workoutExercise.workoutExerciseCategoryId == 6L) {
                        if (maxReps < set.workoutExerciseSetReps) {
                            maxReps = set.workoutExerciseSetReps
                            repsIndex = setIndex
                        }
                    } else if (workoutExercise.workoutExerciseCategoryId == 7L) {
                        val duration = set.workoutExerciseSetTime
                        // Pace is distance divided by time. For example, 5.0 over 1500 gives about
                        // 0.00333. A time of 0 with a nonzero distance gives Infinity, which beats
                        // any pace, while 0.0 over 0 gives NaN, which never compares greater.
                        if (maxPace < set.workoutExerciseSetDistance.toDouble() / duration) {
                            maxPace =
                                set.workoutExerciseSetDistance.toDouble() / duration
                            paceIndex = setIndex
                        }
                        if (maxDistance < set.workoutExerciseSetDistance.toDouble()) {
                            maxDistance = set.workoutExerciseSetDistance.toDouble()
                            distanceIndex = setIndex
                        }
                        if (maxDuration < duration) {
                            // The Long time is narrowed to Int for the running maximum.
                            maxDuration = duration.toInt()
                            durationIndex = setIndex
                        }
                    } else if (workoutExercise.workoutExerciseCategoryId == 8L) {
                        val duration = set.workoutExerciseSetTime
                        if (maxDuration < duration) {
                            maxDuration = duration.toInt()
                            durationIndex = setIndex
                        }
                    }
                }
                // Counts the goal flags set on this session's sets, at most three for categories 1
                // to 7 and one for category 8.
                var goalCount = 0
                if (workoutExercise.workoutExerciseCategoryId == 1L || workoutExercise.workoutExerciseCategoryId == 2L
                    || workoutExercise.workoutExerciseCategoryId == 3L || workoutExercise.workoutExerciseCategoryId == 4L
                    || workoutExercise.workoutExerciseCategoryId == 5L
                ) {
                    if (volumeIndex != -1) {
                        session.workoutExerciseSessionSets!![volumeIndex].setVolumeGoal = true
                        goalCount++
                    }
                    if (weightIndex != -1) {
                        session.workoutExerciseSessionSets!![weightIndex].setWeightGoal = true
                        goalCount++
                    }
                    if (repsIndex != -1) {
                        session.workoutExerciseSessionSets!![repsIndex].setRepsGoal = true
                        goalCount++
                    }
                } else if (workoutExercise.workoutExerciseCategoryId == 6L) {
                    if (repsIndex != -1) {
                        session.workoutExerciseSessionSets!![repsIndex].setRepsGoal = true
                        goalCount++
                    }
                } else if (workoutExercise.workoutExerciseCategoryId == 7L) {
                    if (paceIndex != -1) {
                        session.workoutExerciseSessionSets!![paceIndex].setPaceGoal = true
                        goalCount++
                    }
                    if (distanceIndex != -1) {
                        session.workoutExerciseSessionSets!![distanceIndex].setDistanceGoal = true
                        goalCount++
                    }
                    if (durationIndex != -1) {
                        session.workoutExerciseSessionSets!![durationIndex].setDurationGoal = true
                        goalCount++
                    }
                } else if (workoutExercise.workoutExerciseCategoryId == 8L) {
                    if (durationIndex != -1) {
                        session.workoutExerciseSessionSets!![durationIndex].setDurationGoal = true
                        goalCount++
                    }
                }
                // The lambda's session shadows the property, so this.session refers to the
                // finished workout. Only goals found in the stored session with the same id add to
                // its count; earlier sessions are flagged but not counted.
                if (this.session.sessionId == session.workoutExerciseSessionId) {
                    this.session.sessionGoalCount = this.session.sessionGoalCount + goalCount
                }
            }
        }
    }

    private fun setHistoryRecyclerview() {
        // Item clicks are ignored. The adapter shows sessionList, which holds only the finished
        // session.
        historyAdapter = HistoryAdapter(sessionList, object : OnRecyclerViewItemClick {
            override fun onItemClick(name: String) {

            }
        })
        binding.recyclerViewWorkoutCompleteHistory.adapter = historyAdapter
    }

    /**
     * Sets four flags. removeExercise marks a start exercise missing from the edited template, and
     * insertExercise the reverse. setsUpdate marks a matching exercise whose set count changed.
     * valuesUpdate marks equal set counts with a differing tracked field at the same index, chosen
     * by the edited exercise's category. If either exercise list is null, all flags stay false and
     * the sheet closes without asking.
     */
    private fun checkTemplateChange() {
        Log.i("res","start template "+Gson().toJson(startTemplate))
        Log.i("res","template "+Gson().toJson(template))

        var setsUpdate = false
        var insertExercise = false
        var removeExercise = false
        var valuesUpdate = false
        if (startTemplate.templateExercises != null && template.templateExercises != null) {

            startTemplate.templateExercises!!.forEach {
                if (!template.templateExercises!!.any { itExercise -> itExercise.templateExerciseId == it.templateExerciseId }) {
                    Log.i("res", "removed exercise from template")
                    removeExercise = true
                } else {
                    val exercise =
                        template.templateExercises!!.first { itExercise -> itExercise.templateExerciseId == it.templateExerciseId }
                    // Once the counts differ, both set lists must be non-null, because of the !!
                    // calls below. The set-added and set-removed branches only log, and both set
                    // the same flag.
                    if (exercise.templateExerciseSets?.size != it.templateExerciseSets?.size) {
                        Log.i(
                            "res",
                            "update exercise sets ${exercise.templateExerciseSets?.size} ${it.templateExerciseSets?.size}"
                        )
                        if (it.templateExerciseSets!!.size > exercise.templateExerciseSets!!.size) {
                            Log.i("res", "set removed")
                        } else {
                            Log.i("res", "set added")
                        }
                        setsUpdate = true
                    } else {
                        // Sets are compared index by index, which is only valid because the counts
                        // were found equal above. Fields are compared with ==, so "50" and "50.0"
                        // count as a change.
                        exercise.templateExerciseSets!!.forEachIndexed { setIndex, set ->
                            if (exercise.templateExerciseCategoryId == 1L || exercise.templateExerciseCategoryId == 2L
                                || exercise.templateExerciseCategoryId == 3L || exercise.templateExerciseCategoryId == 4L
                                || exercise.templateExerciseCategoryId == 5L
                            ) {
                                if (it.templateExerciseSets!![setIndex].templateExerciseWeight == set.templateExerciseWeight) {
                                    if (it.templateExerciseSets!![setIndex].templateExerciseReps == set.templateExerciseReps) {
                                        Log.i("res", "set value same")
                                    } else {
                                        Log.i("res", "set value change")
                                        valuesUpdate = true
                                    }
                                } else {
                                    Log.i("res", "set value change")
                                    valuesUpdate = true
                                }
                            } else if (exercise.templateExerciseCategoryId == 6L) {
                                if (it.templateExerciseSets!![setIndex].templateExerciseReps == set.templateExerciseReps) {
                                    Log.i("res", "set value same")
                                } else {
                                    Log.i("res", "set value change")
                                    valuesUpdate = true
                                }
                            } else if (exercise.templateExerciseCategoryId == 7L) {
                                if (it.templateExerciseSets!![setIndex].templateExerciseDistance == set.templateExerciseDistance) {
                                    if (it.templateExerciseSets!![setIndex].templateExerciseTime == set.templateExerciseTime) {
                                        Log.i("res", "set value same")
                                    } else {
                                        Log.i("res", "set value change")
                                        valuesUpdate = true
                                    }
                                } else {
                                    Log.i("res", "set value change")
                                    valuesUpdate = true
                                }
                            } else if (exercise.templateExerciseCategoryId == 8L) {
                                if (it.templateExerciseSets!![setIndex].templateExerciseTime == set.templateExerciseTime) {
                                    Log.i("res", "set value same")
                                } else {
                                    Log.i("res", "set value change")
                                    valuesUpdate = true
                                }
                            }
                        }
                    }
                }
            }
            // A second pass finds exercises that the workout added to the template.
            template.templateExercises!!.forEach {
                if (!startTemplate.templateExercises!!.any { itExercise -> itExercise.templateExerciseId == it.templateExerciseId }) {
                    Log.i("res", "insert exercise to template")
                    insertExercise = true
                }
            }
        }


        dialogAskToUpdateTemplate(setsUpdate, insertExercise, removeExercise, valuesUpdate)

    }

    private fun dialogAskToUpdateTemplate(
        setsUpdate: Boolean,
        insertExercise: Boolean,
        removeExercise: Boolean,
        valuesUpdate: Boolean
    ) {
        // The message lists each change. "Modifies value." appears only when set counts are
        // unchanged. For example, a value change plus an added exercise gives "Modifies value.
        // Insert Exercise. ".
        if (setsUpdate || insertExercise || removeExercise || valuesUpdate) {
            var message = ""
            if (valuesUpdate && !setsUpdate) {
                message += "Modifies value. "
            }
            if (setsUpdate) {
                message += "Sets Update. "
            }
            if (insertExercise) {
                message += "Insert Exercise. "
            }
            if (removeExercise) {
                message += "Remove Exercise. "
            }
            val builder = AlertDialog.Builder(requireContext(), R.style.styleDialogAlert)
            builder.setTitle(getString(R.string.update_template))
            builder.setMessage(message)
            // The values-only option is offered only without a set count change.
            // updateUserTemplateValues copies sets by startTemplate's indexes and needs the edited
            // exercise to have at least as many sets.
            if (valuesUpdate && !setsUpdate) {
                builder.setNegativeButton(getString(R.string.update_values_only)) { _, _ ->
                    updateUserTemplateValues()
                }
            }
            // Overwrites the stored exercises with the edited template's full list, including
            // added or removed exercises and sets.
            builder.setPositiveButton(getString(R.string.update_template)) { _, _ ->
                updateUserTemplate()
            }
            // Closes without writing anything to the database.
            builder.setNeutralButton(getString(R.string.keep_original_template)) { _, _ ->
                dismissSheet()
            }
            builder.show()
        } else {
            dismissSheet()
        }
    }

    /**
     * Keeps startTemplate's exercises and set counts and takes each set from the edited template's
     * exercise with the same templateExerciseId, at the same index; an exercise the workout removed
     * keeps its sets. Only the templateExercises child of startTemplate.templateId is written.
     */
    private fun updateUserTemplateValues() {
        val databaseUserTemplate =
            Firebase.database.getReference(Constant.UserTemplateList)
                .child(Firebase.auth.currentUser?.uid!!)
        progressDialogHelper.showProgressbar()
        val templateCopy = template.copy()
        templateCopy.templateExercises = ArrayList()
        template.templateExercises!!.forEach {
            templateCopy.templateExercises?.add(
                it.copy()
            )
        }
        templateCopy.templateExercises!!.forEachIndexed { exerciseIndex, _ ->
            templateCopy.templateExercises!![exerciseIndex].templateExerciseSets =
                ArrayList()
            template.templateExercises!![exerciseIndex].templateExerciseSets!!.forEach {
                templateCopy.templateExercises!![exerciseIndex].templateExerciseSets!!.add(
                    it.copy()
                )
            }
        }
        // Each set written back is the same object held in the edited template, so clearing
        // setCompleted here also clears it there.
        startTemplate.templateExercises!!.forEachIndexed { exerciseIndex, it ->
            val workoutSets = template.templateExercises!!.firstOrNull { itExercise ->
                itExercise.templateExerciseId == it.templateExerciseId }?.templateExerciseSets ?: it.templateExerciseSets
            // A set index beyond the edited exercise's set list throws. The button is shown only
            // when no set count changed, which keeps the two lists the same size.
            it.templateExerciseSets?.forEachIndexed { setIndex, _ ->
                startTemplate.templateExercises!![exerciseIndex].templateExerciseSets!![setIndex] =
                    workoutSets!![setIndex]
                startTemplate.templateExercises!![exerciseIndex].templateExerciseSets!![setIndex].setCompleted =
                    null
            }
            startTemplate.templateExercises!![exerciseIndex].templateExerciseNoteEnable = null
            startTemplate.templateExercises!![exerciseIndex].templateExerciseRestTime = null
        }
        startTemplate.templateLastPerformed = null
        val childUpdates: HashMap<String, Any?> = HashMap()
        // updateChildren replaces only the templateExercises child. The template's other stored
        // fields are left as they are.
        childUpdates[Constant.templateExercises] = startTemplate.templateExercises
        // On failure only a log is written. The progress dialog stays up and the sheet stays open.
        lifecycleScope.launch(Dispatchers.IO) {
            databaseUserTemplate.child(startTemplate.templateId)
                .updateChildren(childUpdates).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        progressDialogHelper.hideProgressbar()
                        dismissSheet()
                        Log.i("res", "update template success")
                    } else {
                        Log.i("res", "update template failure " + task.exception?.message)
                    }
                }
        }
    }

    /**
     * Changes the edited template in place, clearing per-workout fields. It then writes its
     * exercise list under template.templateId, replacing only that child.
     */
    private fun updateUserTemplate() {
        val databaseUserTemplate =
            Firebase.database.getReference(Constant.UserTemplateList)
                .child(Firebase.auth.currentUser?.uid!!)
        progressDialogHelper.showProgressbar()
        // Clears the completion flags, note toggles and rest times so they are not kept on the
        // stored template. templateLastPerformed is cleared as well.
        template.templateExercises!!.forEach { exercise ->
            exercise.templateExerciseSets?.forEach { set ->
                set.setCompleted = null
            }
            exercise.templateExerciseNoteEnable = null
            exercise.templateExerciseRestTime = null
        }
        template.templateLastPerformed = null
        val childUpdates: HashMap<String, Any?> = HashMap()
        childUpdates[Constant.templateExercises] = template.templateExercises
        // Matches updateUserTemplateValues: success hides the progress dialog and closes the
        // sheet, while failure is only logged.
        lifecycleScope.launch(Dispatchers.IO) {
            databaseUserTemplate.child(template.templateId)
                .updateChildren(childUpdates).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        progressDialogHelper.hideProgressbar()
                        dismissSheet()
                        Log.i("res", "update template success")
                    } else {
                        Log.i("res", "update template failure " + task.exception?.message)
                    }
                }
        }
    }


    /**
     * Confirming opens FolderNameDialog, prefilled with the session name. Its result becomes the
     * template name, with folder id "1". The dialog then shows progress and asks AppViewModel for
     * the user template list. The observer from setObserver reacts by assigning the order id and
     * calling insertUserTemplate. Cancelling closes the sheet without saving.
     */
    private fun saveAsTemplate() {
        val builder = AlertDialog.Builder(requireContext(), R.style.styleDialogAlert)
        builder.setTitle(getString(R.string.save_as_workout_template))
        builder.setMessage(getString(R.string.save_this_workout_as_a_template))
        builder.setPositiveButton(getString(R.string.save_as_workout_template)) { _, _ ->
            val folderNameDialog = FolderNameDialog.getFolderNameDialog(session.sessionName, false, true) {
                template.templateName = it
                template.templateFolderId = "1"
                progressDialogHelper.showProgressbar()
                appViewModel.getUserTemplateList()
            }
            // Throws if the dialog factory returns null.
            folderNameDialog!!.show(childFragmentManager, "getFolderNameDialog")
        }
        builder.setNegativeButton(getString(R.string.cancel)) { _, _ ->
            dismissSheet()
        }
        builder.show()
    }

    /**
     * Writes the whole template object with setValue under a newly generated id. Every observer
     * emission therefore creates a separate template entry, not an update.
     */
    private fun insertUserTemplate() {
        val databaseUserTemplate =
            Firebase.database.getReference(Constant.UserTemplateList)
                .child(Firebase.auth.currentUser?.uid!!)

        template.templateId = generateUUID()
        template.templateExercises!!.forEach { exercise ->
            exercise.templateExerciseSets?.forEach { set ->
                set.setCompleted = null
            }
            exercise.templateExerciseNoteEnable = null
            exercise.templateExerciseRestTime = null
        }
        template.templateLastPerformed = null
        lifecycleScope.launch(Dispatchers.IO) {

            databaseUserTemplate.child(template.templateId)
                .setValue(template).addOnCompleteListener { task ->
                    progressDialogHelper.hideProgressbar()
                    dismissSheet()
                    if (task.isSuccessful) {
                        dismiss()
                        Log.i("res", "insert template success")
                    } else {
                        Log.i("res", "insert template failure " + task.exception?.message)
                    }
                }
        }
    }

    /**
     * Every exit path ends here. The caller's callback runs before the sheet is dismissed.
     * myCallback must be initialized, which onViewCreated guarantees for any sheet still open.
     */
    fun dismissSheet() {
        myCallback()
        dismiss()
    }

    private fun setListener() {
        binding.imageViewBackWorkoutComplete.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.imageViewBackWorkoutComplete -> {
                // A template with an id and folder other than "0" is checked for changes. No id
                // leads to the save-as flow. An id in folder "0" closes straight away, without
                // comparing or saving.
                if (template.templateId.isNotEmpty() && template.templateFolderId != "0") {
                    checkTemplateChange()
                } else if (template.templateId.isEmpty()) {
                    saveAsTemplate()
                } else {
                    dismissSheet()
                }
            }
        }
    }

}
