/*
 * Shows one workout session in a bottom sheet and lets the user delete or edit it. The sheet
 * displays the session's name, date, duration, total weight, goal count and the sets of each
 * exercise. On open, the session timestamps are scaled to milliseconds and every exercise of the
 * session is fetched from Firebase Realtime Database at the same time. Each fetched exercise is
 * converted to the user's units, scored for goals against its earlier sessions and added to the
 * adapter's list; the list is sorted and the progress indicator hidden once every exercise has
 * arrived. Deleting removes the session from each exercise node, rebuilds the local previous-set
 * rows where this session was the newest, then removes the session node and runs the caller's
 * callback. The sheet must be built through the companion factory, which supplies the session and
 * the callback that onViewCreated checks for.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.adapter.HistoryDetailExerciseAdapter
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.database.ExercisePreviousSetTable
import com.app.workouttracker.databinding.BottomsheetHistoryDetailBinding
import com.app.workouttracker.dialogfragment.OptionMenuDialog
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.SessionExercise
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.model.TemplateExerciseSet
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.model.WorkoutExerciseDetail
import com.app.workouttracker.model.WorkoutExerciseSession
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.TimeTools
import com.app.workouttracker.util.dateFormat2
import com.app.workouttracker.util.dialogAlert
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.generateUUID
import com.app.workouttracker.util.toKG
import com.app.workouttracker.util.toKM
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener for the back and option icons that setListener wires up, so
 * onClick routes both by view id.
 */
class HistoryDetailBottomSheet :
    BaseBottomSheetDialogFragment(true, false),
    View.OnClickListener {
    /**
     * Assigned in onCreateView and read by every later step, so nothing may touch it before the
     * view exists.
     */
    lateinit var binding: BottomsheetHistoryDetailBinding
    /**
     * Created with the child fragment manager in onViewCreated; it is shown when loading or
     * deleting starts and hidden on completion or failure.
     */
    lateinit var progressDialogHelper: ProgressDialogHelper
    /**
     * Rebuilt by setRecyclerView on each initData call, always around the same
     * workoutExerciseDetailList instance, so later notifyDataSetChanged calls reflect in-place
     * edits to that list.
     */
    lateinit var historyDetailExerciseAdapter: HistoryDetailExerciseAdapter
    lateinit var appViewModel: AppViewModel
    lateinit var appPreference: AppPreference
    /**
     * Set only by the factory; onViewCreated treats null as a sign that the sheet was recreated
     * without it, and it is invoked after a successful delete or edit.
     */
    private var myCallback: (() -> Unit)? = null
    /**
     * Replaced by the factory with the caller's Session object, so the timestamp scaling and goal
     * count written in initData change that same object.
     */
    var session = Session()
    /**
     * Full exercises as fetched, each with all of its sessions. deleteWorkout relies on this list
     * to find the newest and second-newest session of each exercise.
     */
    var workoutExerciseList: ArrayList<WorkoutExercise> = ArrayList()
    /**
     * Backing list of the adapter: one row per exercise of this session, holding only this
     * session's sets.
     */
    private var workoutExerciseDetailList: ArrayList<WorkoutExerciseDetail> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's bottom-sheet style before the dialog is created, which is why it
        // happens in onCreate and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, because the dialog hosts the root view itself.
        binding = BottomsheetHistoryDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The session and callback are set only by the factory, so a sheet the system recreates
        // closes itself.
        if (myCallback == null) {
            // State loss is allowed here because a restored sheet can be dismissed while the
            // activity is still restoring its state.
            dismissAllowingStateLoss()
            return
        }
        // Uses the application-scoped factory directly, giving the sheet an AppViewModel bound to
        // the application context.
        appViewModel =
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(
                AppViewModel::class.java,
            )
        appPreference = AppPreference.getInstance(requireContext())!!
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        // The order matters: initData reads appPreference and progressDialogHelper, so both must
        // be set before it runs, and the listeners are attached last.
        setObserver()
        initData()
        setListener()
    }

    private fun setObserver() {
        // The observer only logs. It keeps getExercise observed for as long as the view lifecycle
        // lasts.
        appViewModel.getExercise.observe(viewLifecycleOwner) {
            Log.i("res history detail", "observe getExercise")
        }
    }

    /**
     * Reads one exercise and all of its sessions from the signed-in user's data and hands the
     * result to mCallback. Weights and distances arrive already converted to the user's units, and
     * start times arrive in milliseconds. A read failure hides the progress and tells the user,
     * and mCallback is not called.
     */
    private fun getWorkoutExerciseDetail(
        workoutExerciseId: Long,
        sessionId: String,
        mCallback: (WorkoutExercise) -> Unit,
    ) {
        // The Firebase get() call is asynchronous on its own, and its success and failure
        // listeners registered without an executor run on the main thread. That is why they can
        // touch views and call mCallback safely.
        lifecycleScope.launch(Dispatchers.IO) {
            Log.i("res", "getWorkoutExerciseDetail")
            // Exercises are stored under the exercise list root, keyed by the signed-in user's uid
            // and then by exercise id. With no user signed in, the !! throws.
            val databaseWorkout =
                Firebase.database.getReference(Constant.WorkoutExerciseList).child(Firebase.auth.currentUser?.uid!!)
            databaseWorkout.child(workoutExerciseId.toString()).get()
                .addOnSuccessListener { exerciseDataSet: DataSnapshot ->
                    Log.i("res", "workout $workoutExerciseId $sessionId")
                    // Numeric fields are cast straight to Long and the flag to Boolean, so each of
                    // these children must exist with that type. Text fields go through toString
                    // instead.
                    val workoutExerciseDetail =
                        WorkoutExercise(
                            workoutExerciseId =
                                exerciseDataSet.child(Constant.workoutExerciseId).value as Long,
                            workoutExerciseName =
                                exerciseDataSet.child(Constant.workoutExerciseName).value.toString(),
                            workoutExerciseCategoryId =
                                exerciseDataSet.child(Constant.workoutExerciseCategoryId).value as Long,
                            workoutExerciseCategoryName =
                                exerciseDataSet.child(Constant.workoutExerciseCategoryName).value.toString(),
                            workoutExerciseRestTimerOn =
                                exerciseDataSet.child(Constant.workoutExerciseRestTimerOn).value as Boolean,
                            workoutExerciseRestTime =
                                exerciseDataSet.child(Constant.workoutExerciseRestTime).value.toString(),
                        )

                    // check the workout session data exist
                    if (exerciseDataSet.child(Constant.workoutExerciseSessionList).exists()) {
                        Log.i("res", "workout session exists")
                        val workoutExerciseSessionList: ArrayList<WorkoutExerciseSession> = arrayListOf()
                        val firebaseWorkoutSessionList = exerciseDataSet.child(Constant.workoutExerciseSessionList).children

                        // loop the workout session in firebase to convert data
                        for (sessionDataSet: DataSnapshot in firebaseWorkoutSessionList) {
                            val workoutExerciseSession =
                                WorkoutExerciseSession(
                                    workoutExerciseSessionId = sessionDataSet.child(Constant.workoutExerciseSessionId).value.toString(),
                                    workoutExerciseSessionStartTime = sessionDataSet.child(Constant.workoutExerciseSessionStartTime).value as Long,
                                )
                            // Stored start times are in seconds. For example, 1234567890 becomes
                            // 1234567890000 ms, the scale the history sort and the date helpers
                            // use.
                            workoutExerciseSession.workoutExerciseSessionStartTime *= 1000

                            // check the workout session set data exist
                            if (sessionDataSet.child(Constant.workoutExerciseSessionSets).exists()) {
                                val workoutExerciseSessionSetList: ArrayList<WorkoutExerciseSet> = arrayListOf()
                                val firebaseWorkoutSessionSets = sessionDataSet.child(Constant.workoutExerciseSessionSets).children

                                // loop the workout session sets in firebase to convert data
                                for (setDataSet: DataSnapshot in firebaseWorkoutSessionSets) {
                                    val workoutExerciseSessionSet =
                                        WorkoutExerciseSet(
                                            workoutExerciseSetId = setDataSet.child(Constant.workoutExerciseSetId).value.toString(),
                                            workoutExerciseSetOrderId =
                                                setDataSet.child(Constant.workoutExerciseSetOrderId).value as Long,
                                            workoutExerciseSetWeight =
                                                setDataSet.child(Constant.workoutExerciseSetWeight).value.toString(),
                                            workoutExerciseSetReps = setDataSet.child(Constant.workoutExerciseSetReps).value as Long,
                                            workoutExerciseSetDistance =
                                                setDataSet.child(Constant.workoutExerciseSetDistance).value.toString(),
                                            workoutExerciseSetTime = setDataSet.child(Constant.workoutExerciseSetTime).value as Long,
                                            workoutExerciseSetType = setDataSet.child(Constant.workoutExerciseSetType).value.toString(),
                                        )
                                    // Weights are stored in kilograms and converted only when the
                                    // user's weight unit is LBS. The exact string "0.0" is
                                    // skipped, so an empty weight stays "0.0" rather than becoming
                                    // a converted zero with a different text form.
                                    if (appPreference.readString(
                                            Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                            Constant.KG,
                                        ) == Constant.LBS &&
                                        workoutExerciseSessionSet.workoutExerciseSetWeight !=
                                        "0.0"
                                    ) {
                                        workoutExerciseSessionSet.workoutExerciseSetWeight =
                                            workoutExerciseSessionSet.workoutExerciseSetWeight.toDouble().toLBS.toString()
                                    }
                                    // Distances get the same treatment: stored in kilometres and
                                    // converted to miles only for the MILE preference, with the
                                    // literal "0.0" left untouched.
                                    if (appPreference.readString(
                                            Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                                            Constant.KM,
                                        ) == Constant.MILE &&
                                        workoutExerciseSessionSet.workoutExerciseSetDistance !=
                                        "0.0"
                                    ) {
                                        workoutExerciseSessionSet.workoutExerciseSetDistance =
                                            workoutExerciseSessionSet.workoutExerciseSetDistance.toDouble().toMILE.toString()
                                    }
                                    workoutExerciseSessionSetList.add(workoutExerciseSessionSet)
                                }

                                // assign to workout exercise session
                                workoutExerciseSession.workoutExerciseSessionSets = workoutExerciseSessionSetList
                            }

                            // assign to workout exercise in list form
                            workoutExerciseDetail.workoutExerciseSessionList = workoutExerciseSessionList
                            // The session is added even when it has no sets child; in that case
                            // its workoutExerciseSessionSets keeps whatever default the model
                            // gives it.
                            workoutExerciseSessionList.add(workoutExerciseSession)
                        }
                        workoutExerciseDetail.workoutExerciseSessionList = workoutExerciseSessionList
                    }

                    // Only the success path reaches mCallback. If no session list exists, the
                    // exercise is delivered with whatever session list the WorkoutExercise
                    // constructor defaults to.
                    mCallback(workoutExerciseDetail)
                }
                .addOnFailureListener {
                    // On failure the callback is never invoked, so initData's completion check
                    // cannot pass for this load. The progress indicator is hidden here instead.
                    Log.i("res", "firebase error: ${it.message}")
                    progressDialogHelper.hideProgressbar()
                    binding.root.showSnackbar(getString(R.string.something_went_wrong))
                }
        }
    }

    /**
     * Loads and shows the session. It also runs again after an edit, so every step must tolerate a
     * second pass over an already prepared session.
     */
    fun initData() {
        // Reset because calculateGoals adds to the count for each fetched exercise; without it a
        // reload would add on top of the previous total.
        session.sessionGoalCount = 0
        // Recreating the adapter here binds the cleared-and-refilled detail list to the
        // RecyclerView again on every load.
        setRecyclerView()

        // A value with at most 10 digits is taken to be in seconds and scaled to milliseconds. For
        // example, 1234567890 becomes 1234567890000, while a 13-digit value is left as it is, so a
        // second initData pass does not scale it twice.
        if (session.sessionStartTimestamp.toString().length <= 10) {
            session.sessionStartTimestamp *= 1000
        }
        if (session.sessionEndTimestamp.toString().length <= 10) {
            session.sessionEndTimestamp *= 1000
        }
        // Without a connection nothing is loaded or shown, and only the no-internet dialog
        // appears.
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            binding.textViewHistoryDetailName.text = session.sessionName

            binding.textViewHistoryDetailDate.text = session.sessionStartTimestamp.dateFormat2()
            // sessionDuration is held in seconds; for example, 90 becomes 90000 ms before it is
            // formatted as hours, minutes and seconds.
            binding.textViewHistoryDetailTime.text =
                TimeTools.getHourMinuteSecondTimeDurationByLong(
                    session.sessionDuration * 1000,
                )
            // The stored total weight is in kilograms. For example, 100 shows as "100.00 kg", or
            // as the toLBS value with two decimals when the unit preference is LBS.
            when (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG)) {
                Constant.LBS -> {
                    binding.textViewHistoryDetailWeight.text =
                        String.format("%.2f lbs", session.sessionWeight.toDouble().toLBS)
                }

                else -> {
                    binding.textViewHistoryDetailWeight.text =
                        String.format("%.2f kg", session.sessionWeight.toDouble())
                }
            }

            // Shows 0 at first, since the count was just reset. The real total replaces it once
            // the last exercise has been scored.
            binding.textViewHistoryDetailGoals.text = "${session.sessionGoalCount} Goals"

            // Both lists are cleared before the fetches, so an edit-triggered reload starts fresh
            // instead of appending a second copy of each exercise.
            workoutExerciseDetailList.clear()
            workoutExerciseList.clear()
            // One fetch is started per session exercise and they run at the same time, so the
            // callbacks below can arrive in any order.
            for (exercises in session.sessionExerciseList!!) {
                getWorkoutExerciseDetail(
                    exercises.sessionExerciseId,
                    session.sessionId,
                ) { mWorkoutExercise ->
                    workoutExerciseList.add(mWorkoutExercise)
                    // Goals are scored before the set list is taken from the exercise, so the goal
                    // flags calculateGoals sets on those sets are already present when the adapter
                    // binds them.
                    calculateGoals(mWorkoutExercise)
                    workoutExerciseDetailList.add(
                        WorkoutExerciseDetail(
                            workoutExerciseId = mWorkoutExercise.workoutExerciseId,
                            workoutExerciseName = mWorkoutExercise.workoutExerciseName,
                            workoutExerciseCategoryId = mWorkoutExercise.workoutExerciseCategoryId,
                        ),
                    )
                    if (workoutExerciseDetailList.any {
                            it.workoutExerciseId == exercises.sessionExerciseId
                        }
                    ) {
                        workoutExerciseDetailList.first {
                            it.workoutExerciseId == exercises.sessionExerciseId
                        }.workoutExerciseOrderId = exercises.sessionExerciseOrderId
                        workoutExerciseDetailList.first {
                            it.workoutExerciseId == exercises.sessionExerciseId
                        }.workoutExerciseSetList = mWorkoutExercise.workoutExerciseSessionList?.first {
                            it.workoutExerciseSessionId == session.sessionId
                        }?.workoutExerciseSessionSets
                    }

                    // Counting arrivals is how the code detects that every fetch has returned.
                    // Only then is the list ordered, the adapter refreshed and the final goal
                    // total shown.
                    if (workoutExerciseDetailList.size == session.sessionExerciseList!!.size) {
                        // Sorting by order id and then reversing gives descending order; for
                        // example, order ids 1, 3, 2 end up displayed as 3, 2, 1.
                        workoutExerciseDetailList.sortBy { it.workoutExerciseOrderId }
                        workoutExerciseDetailList.reverse()
                        historyDetailExerciseAdapter.notifyDataSetChanged()
                        binding.textViewHistoryDetailGoals.text = "${session.sessionGoalCount} Goals"
                        progressDialogHelper.hideProgressbar()
                    }
                }
            }
        } else {
            requireContext().dialogNoInternet()
        }
    }

    /**
     * Sets goal flags on the record sets of every stored session of the exercise and adds to
     * session.sessionGoalCount the goals found in this session.
     */
    private fun calculateGoals(workoutExercise: WorkoutExercise) {
        if (workoutExercise.workoutExerciseSessionList != null) {
            // These running bests are declared outside the session loop, so they carry across
            // sessions. A set counts as a goal only if it beats every earlier set of the exercise.
            var maxReps = 0L
            var maxWeight = 0.0
            var maxVolume = 0.0
            var longestDistancePassed = 0.0
            var longestDurationPassed = 0
            var fastestPacePassed = 0.0
            // Sorts the exercise's own list in place, oldest first, so that "earlier" above means
            // earlier in time.
            workoutExercise.workoutExerciseSessionList?.sortBy {
                it.workoutExerciseSessionStartTime
            }
            workoutExercise.workoutExerciseSessionList?.forEach { workoutExerciseSession ->
                var indexMaxReps = -1
                var indexMaxWeight = -1
                var indexMaxVolume = -1
                var indexLongestDistance = -1
                var indexLongestDuration = -1
                var indexFastestPace = -1
                // Sets whose type equals Constant.W are skipped entirely, so they can neither set
                // a best nor raise a goal.
                workoutExerciseSession.workoutExerciseSessionSets?.forEachIndexed { index, workoutExerciseSet ->
                    if (workoutExerciseSet.workoutExerciseSetType !=
                        Constant.W
                    ) {
                        when (workoutExercise.workoutExerciseCategoryId) {
                            // Categories 1 to 5 track volume (weight times reps), weight and reps.
                            // For example, a set of 50 weight by 10 reps has volume 500 and beats
                            // an earlier best of 480 but not one of 500, because every comparison
                            // is strict.
                            1L, 2L, 3L, 4L, 5L -> {
                                if (maxVolume < (workoutExerciseSet.workoutExerciseSetWeight.toDouble() * workoutExerciseSet.workoutExerciseSetReps)) {
                                    maxVolume = (workoutExerciseSet.workoutExerciseSetWeight.toDouble() * workoutExerciseSet.workoutExerciseSetReps)
                                    indexMaxVolume = index
                                }
                                if (maxWeight < workoutExerciseSet.workoutExerciseSetWeight.toDouble()) {
                                    maxWeight = workoutExerciseSet.workoutExerciseSetWeight.toDouble()
                                    indexMaxWeight = index
                                }
                                if (maxReps < workoutExerciseSet.workoutExerciseSetReps) {
                                    maxReps = workoutExerciseSet.workoutExerciseSetReps
                                    indexMaxReps = index
                                }
                            }

                            // Category 6 tracks reps only.
                            6L -> {
                                if (maxReps < workoutExerciseSet.workoutExerciseSetReps) {
                                    maxReps = workoutExerciseSet.workoutExerciseSetReps
                                    indexMaxReps = index
                                }
                            }

                            // Category 7 tracks pace as distance divided by time, plus distance
                            // and time. With Double division, a zero time gives Infinity for a
                            // positive distance, which beats any pace, and NaN for zero distance,
                            // which never compares greater.
                            7L -> {
                                val totalTime = workoutExerciseSet.workoutExerciseSetTime
                                val pace =
                                    workoutExerciseSet.workoutExerciseSetDistance.toDouble() /
                                        totalTime.toDouble()
                                if (fastestPacePassed < pace) {
                                    fastestPacePassed =
                                        workoutExerciseSet.workoutExerciseSetDistance.toDouble() /
                                        totalTime.toDouble()
                                    indexFastestPace = index
                                }
                                if (longestDistancePassed <
                                    workoutExerciseSet.workoutExerciseSetDistance.toDouble()
                                ) {
                                    longestDistancePassed =
                                        workoutExerciseSet.workoutExerciseSetDistance.toDouble()
                                    indexLongestDistance = index
                                }
                                if (longestDurationPassed < totalTime) {
                                    // totalTime is a Long but the running best is an Int, so the
                                    // stored best is truncated with toInt.
                                    longestDurationPassed = totalTime.toInt()
                                    indexLongestDuration = index
                                }
                            }

                            // Category 8 tracks time only.
                            8L -> {
                                if (longestDurationPassed < workoutExerciseSet.workoutExerciseSetTime) {
                                    longestDurationPassed =
                                        workoutExerciseSet.workoutExerciseSetTime.toInt()
                                    indexLongestDuration = index
                                }
                            }
                        }
                    }
                }
                // Counted per session and applied only if this session is the one being shown; a
                // session that beat nothing adds zero.
                var goalCount = 0
                when (workoutExercise.workoutExerciseCategoryId) {
                    1L, 2L, 3L, 4L, 5L -> {
                        if (indexMaxVolume != -1) {
                            // A set marked here is the last set in this session that raised the
                            // best. For example, if the earlier best weight was 100 and this
                            // session has 90, 105 and 110, only the 110 set gets the weight goal.
                            goalCount++
                            workoutExerciseSession.workoutExerciseSessionSets!![indexMaxVolume].setVolumeGoal =
                                true
                        }
                        if (indexMaxWeight != -1) {
                            goalCount++
                            workoutExerciseSession.workoutExerciseSessionSets!![indexMaxWeight].setWeightGoal =
                                true
                        }
                        if (indexMaxReps != -1) {
                            goalCount++
                            workoutExerciseSession.workoutExerciseSessionSets!![indexMaxReps].setRepsGoal =
                                true
                        }
                    }

                    6L -> {
                        if (indexMaxReps != -1) {
                            goalCount++
                            workoutExerciseSession.workoutExerciseSessionSets!![indexMaxReps].setRepsGoal =
                                true
                        }
                    }

                    7L -> {
                        if (indexFastestPace != -1) {
                            goalCount++
                            workoutExerciseSession.workoutExerciseSessionSets!![indexFastestPace].setPaceGoal =
                                true
                        }
                        if (indexLongestDistance != -1) {
                            goalCount++
                            workoutExerciseSession
                                .workoutExerciseSessionSets!![indexLongestDistance]
                                .setDistanceGoal = true
                        }
                        if (indexLongestDuration != -1) {
                            goalCount++
                            workoutExerciseSession
                                .workoutExerciseSessionSets!![indexLongestDuration]
                                .setDurationGoal = true
                        }
                    }

                    8L -> {
                        if (indexLongestDuration != -1) {
                            goalCount++
                            workoutExerciseSession
                                .workoutExerciseSessionSets!![indexLongestDuration]
                                .setDurationGoal = true
                        }
                    }
                }

                // Flags are still written on every session's sets, but only the displayed
                // session's goals count toward the total shown in the header.
                if (session.sessionId == workoutExerciseSession.workoutExerciseSessionId) {
                    session.sessionGoalCount += goalCount
                }
            }
        }
    }

    private fun setRecyclerView() {
        // Wraps the same list instance the fetch callbacks fill, so adding to it and then calling
        // notifyDataSetChanged is enough to refresh the display.
        historyDetailExerciseAdapter = HistoryDetailExerciseAdapter(workoutExerciseDetailList)
        binding.recyclerViewHistoryDetailExercises.adapter = historyDetailExerciseAdapter
    }

    /**
     * Removes this session's node under one exercise of the user's data. On success it lowers that
     * exercise's session counter through the view model and then runs mCallback.
     */
    private fun deleteSessionFromExercise(
        sessionExerciseId: Long,
        mCallback: () -> Unit,
    ) {
        val databaseSession =
            Firebase.database.getReference(Constant.WorkoutExerciseList).child(Firebase.auth.currentUser?.uid!!)
        lifecycleScope.launch(Dispatchers.IO) {
            // The path is exercise id, then the session list, then this session's id, so only this
            // one session entry is removed from the exercise.
            databaseSession.child(sessionExerciseId.toString())
                .child(Constant.workoutExerciseSessionList)
                .child(session.sessionId).removeValue()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        appViewModel.decrementExerciseSession(sessionExerciseId)
                        mCallback()
                        Log.i("res", "remove session from exercise success")
                    } else {
                        Log.i("res", "remove session from exercise failure")
                        // On failure mCallback is skipped, so for this exercise neither the local
                        // previous-set rebuild nor the final session removal in deleteWorkout
                        // happens.
                        progressDialogHelper.hideProgressbar()
                        binding.root.showSnackbar(getString(R.string.something_went_wrong))
                    }
                }
        }
    }

    /**
     * Removes the session record itself from the user's session list; this is the last step of a
     * delete.
     */
    private fun deleteSession() {
        val databaseSession =
            Firebase.database.getReference(Constant.SessionList).child(Firebase.auth.currentUser?.uid!!)
        lifecycleScope.launch(Dispatchers.IO) {
            databaseSession
                .child(session.sessionId).removeValue()
                .addOnCompleteListener {
                    // The progress indicator is hidden and the sheet dismissed whatever the
                    // outcome, but the caller's callback runs only when the removal succeeded.
                    progressDialogHelper.hideProgressbar()
                    this@HistoryDetailBottomSheet.dismiss()
                    if (it.isSuccessful) {
                        Log.i("res", "remove session success")
                        myCallback?.invoke()
                    } else {
                        Log.i("res", "remove session failure")
                    }
                }
        }
    }

    /**
     * Deletes this session everywhere. Each exercise's session entry is removed first, and the
     * session record itself is removed from inside the callback of the exercise at the last index.
     */
    fun deleteWorkout() {
        progressDialogHelper.showProgressbar()
        // The index is kept so the callback of the last exercise in the list can start
        // deleteSession.
        for ((index, exercises) in session.sessionExerciseList!!.withIndex()) {
            deleteSessionFromExercise(exercises.sessionExerciseId) {
                // workoutExerciseList is the full fetch kept from initData; the exercise must be
                // found there, or the throw below ends the callback.
                for (workout in workoutExerciseList) {
                    if (workout.workoutExerciseId == exercises.sessionExerciseId) {
                        if (workout.workoutExerciseSessionList != null) {
                            workoutExerciseList.first {
                                it.workoutExerciseId == exercises.sessionExerciseId
                            }.workoutExerciseSessionList!!.sortBy {
                                it.workoutExerciseSessionStartTime
                            }
                            workoutExerciseList.first {
                                it.workoutExerciseId == exercises.sessionExerciseId
                            }.workoutExerciseSessionList!!.reverse()
                            // The local previous-set rows are rebuilt only when the deleted
                            // session was this exercise's newest, since only then would those rows
                            // hold its sets.
                            if (workoutExerciseList.first {
                                    it.workoutExerciseId == exercises.sessionExerciseId
                                }.workoutExerciseSessionList!!.first().workoutExerciseSessionId ==
                                session.sessionId
                            ) {
                                appViewModel.removeExercisePreviousSets(
                                    exerciseId = exercises.sessionExerciseId,
                                )
                                // If the deleted session was the only one, the rows are removed
                                // and none are added back.
                                if (workoutExerciseList.first {
                                        it.workoutExerciseId ==
                                            exercises.sessionExerciseId
                                    }.workoutExerciseSessionList!!.size != 1
                                ) {
                                    // After the descending sort, index 1 is the session just
                                    // before the deleted one, so its sets become the new previous
                                    // sets.
                                    val lastWorkoutExerciseSession =
                                        workoutExerciseList.first {
                                            it.workoutExerciseId ==
                                                exercises.sessionExerciseId
                                        }
                                            .workoutExerciseSessionList!![1]
                                    lastWorkoutExerciseSession.workoutExerciseSessionSets?.forEach {
                                        appViewModel.insertExercisePreviousSet(
                                            ExercisePreviousSetTable(
                                                exerciseId = exercises.sessionExerciseId,
                                                exerciseSetOrderId = it.workoutExerciseSetOrderId,
                                                exerciseSetWeight = it.workoutExerciseSetWeight,
                                                exerciseSetReps = it.workoutExerciseSetReps,
                                                exerciseSetDistance = it.workoutExerciseSetDistance,
                                                exerciseSetTime = it.workoutExerciseSetTime,
                                            ).apply {
                                                // Fetched weights were converted into the user's
                                                // unit for display, so they are turned back into
                                                // kilograms here before being stored locally.
                                                if (appPreference.readString(
                                                        Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,
                                                        Constant.KG,
                                                    ) == Constant.LBS
                                                ) {
                                                    exerciseSetWeight =
                                                        exerciseSetWeight.toDouble().toKG.toString()
                                                }
                                                // Distances are likewise turned back into kilometres
                                                // when the preference is MILE.
                                                if (appPreference.readString(
                                                        Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,
                                                        Constant.KM,
                                                    ) == Constant.MILE
                                                ) {
                                                    exerciseSetDistance =
                                                        exerciseSetDistance?.let { distance -> distance.toDouble().toKM }.toString()
                                                }
                                            },
                                        )
                                    }
                                }
                            }
                        }
                        // The session node is removed only after the callback of the exercise at
                        // the last index has run.
                        if (index == session.sessionExerciseList!!.size - 1) {
                            deleteSession()
                        }
                        // Leaves the callback once the matching exercise has been handled, so the
                        // throw below runs only when no loaded exercise matches.
                        return@deleteSessionFromExercise
                    }
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }
    }

    /**
     * Copies fetched sets into template sets field by field and marks each one completed. The !!
     * means the input list must not be null.
     */
    private fun generateExerciseSetList(
        workoutExerciseSetList: ArrayList<WorkoutExerciseSet>?,
    ): ArrayList<TemplateExerciseSet> {
        val templateExerciseSetList: ArrayList<TemplateExerciseSet> = ArrayList()
        workoutExerciseSetList!!.forEach {
            templateExerciseSetList.add(
                TemplateExerciseSet(
                    it.workoutExerciseSetId,
                    it.workoutExerciseSetOrderId,
                    it.workoutExerciseSetWeight,
                    it.workoutExerciseSetReps,
                    it.workoutExerciseSetDistance,
                    it.workoutExerciseSetTime,
                    it.workoutExerciseSetType,
                ).apply {
                    // Every copied set is marked completed.
                    setCompleted = true
                },
            )
        }
        return templateExerciseSetList
    }

    /**
     * Builds an edit template from the loaded exercise details, pairing each one with the session
     * exercise of the same id for its order id and note.
     */
    private fun generateTemplate(): Template {
        // The template gets a fresh id from generateUUID and carries the session note; the other
        // constructor arguments are fixed values.
        val template =
            Template(
                generateUUID(),
                "",
                session.sessionNote,
                "1",
                4L,
            )
        template.templateExercises = arrayListOf()
        for (workoutExerciseDetail in workoutExerciseDetailList) {
            // first throws if a loaded exercise has no session exercise with the same id; the two
            // lists are built from the same ids in initData.
            val sessionExercise = session.sessionExerciseList!!.first { it.sessionExerciseId == workoutExerciseDetail.workoutExerciseId }
            val templateExercise = TemplateExercise()
            templateExercise.templateExerciseId = workoutExerciseDetail.workoutExerciseId
            templateExercise.templateExerciseOrderId = sessionExercise.sessionExerciseOrderId
            templateExercise.templateExerciseName = workoutExerciseDetail.workoutExerciseName
            templateExercise.templateExerciseNote = sessionExercise.sessionExerciseNote
            templateExercise.templateExerciseCategoryId =
                workoutExerciseDetail.workoutExerciseCategoryId
            // The template receives the sets of this session only, already in the user's units,
            // because that is what the detail list holds.
            templateExercise.templateExerciseSets =
                generateExerciseSetList(
                    workoutExerciseSetList = workoutExerciseDetail.workoutExerciseSetList,
                )
            // A note editor is switched on only when there is note text; an empty note leaves the
            // flag at its default.
            if (templateExercise.templateExerciseNote.isNotEmpty()) {
                templateExercise.templateExerciseNoteEnable = true
            }
            template.templateExercises!!.add(templateExercise)
        }
        return template
    }

    /**
     * Opens an option menu with delete and edit. The menu's callback values 1 and 2 are handled as
     * the first and second entries of list.
     */
    private fun historyDetailOptionMenu() {
        val list =
            arrayListOf(getString(R.string.delete), getString(R.string.edit_workout))
        OptionMenuDialog
            .getOptionMenuDialog(list) {
                when (it) {
                    1 -> {
                        // The delete runs only after the user confirms, and the connection is
                        // checked again at that moment, not when the menu opened.
                        requireContext().dialogAlert(
                            title = getString(R.string.delete_workout),
                            message = getString(R.string.are_you_sure_delete_workout),
                            positive = getString(R.string.delete),
                            negative = getString(R.string.cancel),
                            {
                                if (requireContext().isInternetAvailable()) {
                                    deleteWorkout()
                                } else {
                                    requireContext().dialogNoInternet()
                                }
                            },
                        )
                    }

                    2 -> {
                        if (requireContext().isInternetAvailable()) {
                            // Passes the same session object and a template built from the loaded
                            // details. Its callback reloads this sheet with initData and then
                            // tells the caller.
                            val bottomSheetEditWorkout =
                                EditWorkoutBottomSheet
                                    .getBottomSheetEditWorkout(
                                        session,
                                        generateTemplate(),
                                    ) {
                                        initData()
                                        myCallback?.invoke()
                                    }!!
                            bottomSheetEditWorkout
                                .show(
                                    childFragmentManager,
                                    "EditWorkoutBottomSheet",
                                )
                        } else {
                            requireContext().dialogNoInternet()
                        }
                    }
                }
            }!!
            .show(
                childFragmentManager,
                "HistoryDetailMenuDialog",
            )
    }

    private fun setListener() {
        binding.apply {
            // Both icons go to onClick, which tells them apart by view id.
            imageViewBackHistoryDetail.setOnClickListener(this@HistoryDetailBottomSheet)
            imageViewOptionHistoryDetail.setOnClickListener(this@HistoryDetailBottomSheet)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back simply dismisses; no callback runs, because nothing has changed.
            R.id.imageViewBackHistoryDetail -> this.dismiss()

            R.id.imageViewOptionHistoryDetail -> historyDetailOptionMenu()
        }
    }

    companion object {
        /**
         * Holds the most recently built instance; each factory call replaces it.
         */
        private var historyDetailBottomSheet: HistoryDetailBottomSheet? = null

        /**
         * The only way the sheet receives its session and callback. A sheet created any other way
         * has no callback and closes itself in onViewCreated.
         */
        fun getBottomSheetHistoryDetail(
            mSession: Session,
            mCallback: () -> Unit,
        ): HistoryDetailBottomSheet? {
            historyDetailBottomSheet = HistoryDetailBottomSheet()
            historyDetailBottomSheet?.myCallback = mCallback
            historyDetailBottomSheet?.session = mSession
            return historyDetailBottomSheet
        }
    }
}
