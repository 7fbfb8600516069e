/*
 * Shows the logged history of one exercise, newest session first, and flags sets that set a new
 * best. Once the view exists, initData fetches the signed-in user's exercise record through
 * getWorkoutExercise. It then calls getSession once per session entry to fetch that session's name
 * and start time into exerciseSessionDetailList. The adapter is attached before any detail arrives
 * and is given that same list. When the last fetch returns, the list is sorted, calculateGoals
 * marks record sets in workoutExercise's session lists, the list is reversed and the adapter is
 * refreshed.
 */
package com.app.workouttracker.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.adapter.ExerciseHistoryAdapter
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.FragmentExerciseHistoryBinding
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.model.WorkoutExerciseSession
import com.app.workouttracker.model.WorkoutExerciseSessionDetail
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE
import com.app.workouttracker.util.isInternetAvailable
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Expects an argument bundle holding the exercise id under Constant.Exercise_Id, and a signed-in
 * Firebase user, because both fetches read under that user's uid.
 */
class ExerciseHistoryFragment : Fragment() {
    lateinit var binding: FragmentExerciseHistoryBinding
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appViewModel: AppViewModel
    lateinit var appPreference: AppPreference
    lateinit var exerciseHistoryAdapter: ExerciseHistoryAdapter

    /**
     * Read lazily on first use in getWorkoutExercise. requireArguments throws
     * IllegalStateException if the fragment has no arguments, and getLong returns 0 when the key
     * is absent.
     */
    val exerciseId: Long by lazy { requireArguments().getLong(Constant.Exercise_Id) }
    /**
     * Stays null until getWorkoutExercise finds a matching child; initData treats null as no
     * history.
     */
    var workoutExercise: WorkoutExercise? = null
    /**
     * The adapter is given this same instance, so initData clears it in place rather than
     * replacing it.
     */
    var exerciseSessionDetailList = ArrayList<WorkoutExerciseSessionDetail>()

    /**
     * Only inflates the binding; the adapter and data wiring wait for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.i("res", "exerciseHistory onCreateView")
        binding = FragmentExerciseHistoryBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The lifecycle overrides from here to onDestroy only log under the tag res and otherwise keep
     * the default behaviour.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("res", "exerciseHistory onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.i("res", "exerciseHistory onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("res", "exerciseHistory onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.i("res", "exerciseHistory onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i("res", "exerciseHistory onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("res", "exerciseHistory onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("res", "exerciseHistory onViewCreated")

        // Built straight from the factory rather than fetched through a ViewModelProvider, so no
        // stored instance is reused.
        appViewModel = ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(AppViewModel::class.java)
        // The non-null assertion throws if getInstance returns null. getWorkoutExercise reads the
        // unit settings from this instance, so it must be set before initData runs.
        appPreference = AppPreference.getInstance(requireContext())!!
        // Must exist before initData, which shows the progress at once.
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        initData()
    }

    private fun initData() {
        // Without a connection nothing is fetched and the list stays empty; only the no-internet
        // dialog appears.
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            // The callback also runs on a successful query that matched no child, which leaves
            // workoutExercise null and leads to the no-history branch.
            getWorkoutExercise {
                if (workoutExercise != null) {
                    setRecyclerView()
                    if (workoutExercise?.workoutExerciseSessionList != null) {
                        // Each session is fetched on its own, and results are appended in
                        // completion order. The sort, goals, reverse and refresh run once every
                        // fetch has come back, whatever their order.
                        exerciseSessionDetailList.clear()
                        // Counts finished session fetches against the session list size, so the
                        // final block runs once, on the last arrival. For example, with 3 sessions
                        // the third callback to come back raises the count to 3 and triggers the
                        // sort. A failed fetch never calls back, so the count then stays short and
                        // the final block is skipped.
                        var loadedSessions = 0
                        workoutExercise?.workoutExerciseSessionList?.forEach { workoutExerciseSession ->
                            getSession(workoutExerciseSession) {
                                //when all sessions are loaded, sort them by date
                                if (++loadedSessions == workoutExercise?.workoutExerciseSessionList?.size) {
                                    // Ascending start time in milliseconds. calculateGoals works
                                    // on workoutExercise's own session list, so this order only
                                    // prepares the reverse that follows.
                                    exerciseSessionDetailList.sortWith { o1, o2 ->
                                        o1.workoutExerciseStartDate.compareTo(o2.workoutExerciseStartDate)
                                    }
                                    //calculate goals
                                    calculateGoals()
                                    //reverse data for showing top as new
                                    exerciseSessionDetailList.reverse()
                                    //notify adapter
                                    exerciseHistoryAdapter.notifyDataSetChanged()
                                    //on final data, hide progress
                                    progressDialogHelper.hideProgressbar()
                                }
                            }
                        }
                    } else { //no sessions found
                        // A null session list means the exercise node had no session child.
                        progressDialogHelper.hideProgressbar()
                        binding.groupExerciseHistoryNoHistory.visibility = View.VISIBLE
                    }
                } else { //no data found
                    progressDialogHelper.hideProgressbar()
                    binding.groupExerciseHistoryNoHistory.visibility = View.VISIBLE
                }
            }
        } else {
            requireContext().dialogNoInternet()
        }
    }

    /**
     * Walks the sessions oldest first and carries each running best across sessions, so a set is
     * flagged only when it beats every counted set before it in time. In each session at most one
     * set per metric is flagged: the last set there that raised the best. Comparisons are strict,
     * so a tie does not count. Example: the best volume so far is 480.0, and a session has 50.0x10
     * (500.0) then 45.0x12 (540.0). The index moves to 0, then to 1, so only the 540.0 set is
     * flagged.
     */
    fun calculateGoals() {
        if (workoutExercise?.workoutExerciseSessionList == null) {
            return
        }
        val workoutExerciseSessionList = workoutExercise?.workoutExerciseSessionList ?: return

        // Sorted in place by start time because the running bests depend on visiting sessions in
        // chronological order.
        workoutExerciseSessionList.sortWith { o1, o2 -> o1!!.workoutExerciseSessionStartTime.compareTo(o2!!.workoutExerciseSessionStartTime) }
        val workoutExerciseTypeId = workoutExercise?.workoutExerciseCategoryId

        // Declared outside the session loop, so they hold the best from all earlier sessions. They
        // start at zero, so the first set with any positive value becomes a best.
        var highestVolumeValue = 0.0
        var highestWeightValue = 0.0
        var highestRepsValue = 0L
        var highestDurationValue = 0
        var highestDistanceValue = 0.0
        var highestPaceValue = 0.0

        //find highest value
        for (workoutExerciseSession in workoutExerciseSessionList) {
            // Reset for each session; -1 means no set in this session raised that best.
            var mVolumeIndex = -1
            var mWeightIndex = -1
            var mRepsIndex = -1
            var mPaceIndex = -1
            var mDistanceIndex = -1
            var mDurationIndex = -1

            val workoutExerciseSetList = workoutExerciseSession.workoutExerciseSessionSets
            workoutExerciseSetList?.forEachIndexed { j, workoutExerciseSet ->
                if (workoutExerciseSet.workoutExerciseSetType != Constant.W) {
                    // The category id picks the metrics that count: 1 to 5 track volume, weight
                    // and reps; 6 only reps; 7 pace, distance and duration; 8 only duration. Any
                    // other id sets no flag.
                    when (workoutExerciseTypeId) {
                        1L, 2L, 3L, 4L, 5L -> {
                            val weight = workoutExerciseSet.workoutExerciseSetWeight.toDouble()
                            val reps = workoutExerciseSet.workoutExerciseSetReps
                            // Volume is weight times reps: 60.0 with 8 reps gives 480.0.
                            val volume = weight * reps
                            if (highestVolumeValue < volume) {
                                highestVolumeValue = volume
                                mVolumeIndex = j
                            }
                            if (highestWeightValue < weight) {
                                highestWeightValue = weight
                                mWeightIndex = j
                            }
                            if (highestRepsValue < reps) {
                                highestRepsValue = reps
                                mRepsIndex = j
                            }
                        }

                        6L -> {
                            val reps = workoutExerciseSet.workoutExerciseSetReps
                            if (highestRepsValue < reps) {
                                highestRepsValue = reps
                                mRepsIndex = j
                            }
                        }

                        7L -> {
                            val mTime = workoutExerciseSet.workoutExerciseSetTime
                            val mDistance = workoutExerciseSet.workoutExerciseSetDistance.toDouble()
                            // Pace is distance per unit of time, and a higher value counts as
                            // better. For example, 5.0 over a time of 1500 gives about 0.00333.
                            val mPace = mDistance / mTime
                            if (highestPaceValue < mPace) {
                                highestPaceValue = mPace
                                mPaceIndex = j
                            }
                            if (highestDistanceValue < mDistance) {
                                highestDistanceValue = mDistance
                                mDistanceIndex = j
                            }
                            if (highestDurationValue < mTime) {
                                highestDurationValue = mTime.toInt()
                                mDurationIndex = j
                            }
                        }

                        8L -> {
                            val mDuration = workoutExerciseSet.workoutExerciseSetTime
                            if (highestDurationValue < mDuration) {
                                highestDurationValue = mDuration.toInt()
                                mDurationIndex = j
                            }
                        }
                    }
                }
            }
            // Flags are written after the set loop, so only the final index for each metric is
            // marked. An index other than -1 comes from this session's non-empty set list, which
            // the assertions below rely on.
            when (workoutExerciseTypeId) {
                1L, 2L, 3L, 4L, 5L -> {
                    if (mVolumeIndex != -1) {
                        workoutExerciseSetList!![mVolumeIndex].setVolumeGoal = true
                    }
                    if (mWeightIndex != -1) {
                        workoutExerciseSetList!![mWeightIndex].setWeightGoal = true
                    }
                    if (mRepsIndex != -1) {
                        workoutExerciseSetList!![mRepsIndex].setRepsGoal = true
                    }
                }

                6L -> {
                    if (mRepsIndex != -1) {
                        workoutExerciseSetList!![mRepsIndex].setRepsGoal = true
                    }
                }

                7L -> {
                    if (mPaceIndex != -1) {
                        workoutExerciseSetList!![mPaceIndex].setPaceGoal = true
                    }
                    if (mDistanceIndex != -1) {
                        workoutExerciseSetList!![mDistanceIndex].setDistanceGoal = true
                    }
                    if (mDurationIndex != -1) {
                        workoutExerciseSetList!![mDurationIndex].setDurationGoal = true
                    }
                }

                8L -> {
                    if (mDurationIndex != -1) {
                        workoutExerciseSetList!![mDurationIndex].setDurationGoal = true
                    }
                }
            }
        }
    }

    /**
     * Called only after initData has checked that workoutExercise is non-null, which the assertion
     * below relies on.
     */
    private fun setRecyclerView() {
        // The adapter receives exerciseSessionDetailList while it is still empty. After every
        // session has loaded, notifyDataSetChanged refreshes the view.
        exerciseHistoryAdapter = ExerciseHistoryAdapter(
            workoutExercise!!.workoutExerciseCategoryId,
            exerciseSessionDetailList,
        )
        binding.recyclerViewExerciseHistory.adapter = exerciseHistoryAdapter
    }

    //firebase
    private fun getWorkoutExercise(mcallback: () -> Unit) {
        // Queries the current user's node under Constant.WorkoutExerciseList for the child whose
        // key equals exerciseId. It builds a WorkoutExercise with its sessions and sets, stores it
        // in the field, then invokes mcallback. The coroutine only starts the request and does not
        // wait for it. Task listeners added without an executor run on the main thread, so the
        // callback may touch views and the shared list.
        Log.i("res", "getWorkoutExercise")
        val workoutExerciseData = Firebase.database.getReference(Constant.WorkoutExerciseList)
        // The non-null assertion throws when no user is signed in.
        val workoutExerciseDataUserRef = workoutExerciseData.child(Firebase.auth.currentUser?.uid!!)
        lifecycleScope.launch(Dispatchers.IO) {
            var workoutExercise: WorkoutExercise
            // Keys under one node are unique, so at most one child matches and the loop runs zero
            // or one time.
            workoutExerciseDataUserRef.orderByKey().equalTo(exerciseId.toString())
                .get().addOnSuccessListener {
                    for (i in it.children) {
                        // The as Long and as Boolean casts need these fields present with those
                        // types. Firebase returns whole numbers as Long.
                        val workoutId = i.child(Constant.workoutExerciseId).value as Long
                        val workoutName = i.child(Constant.workoutExerciseName).value.toString()
                        val workoutTypeId = i.child(Constant.workoutExerciseCategoryId).value as Long
                        val workoutTypeName = i.child(Constant.workoutExerciseCategoryName).value.toString()
                        val restTimerOn = i.child(Constant.workoutExerciseRestTimerOn).value as Boolean
                        val restTime = i.child(Constant.workoutExerciseRestTime).value.toString()
                        workoutExercise = WorkoutExercise(
                            workoutExerciseId = workoutId,
                            workoutExerciseName = workoutName,
                            workoutExerciseCategoryId = workoutTypeId,
                            workoutExerciseCategoryName = workoutTypeName,
                            workoutExerciseRestTimerOn = restTimerOn,
                            workoutExerciseRestTime = restTime
                        )

                        //Read Session List
                        if (i.child(Constant.workoutExerciseSessionList).exists()) {
                            val workoutExerciseSessionList = ArrayList<WorkoutExerciseSession>()
                            for (j in i.child(Constant.workoutExerciseSessionList).children) {
                                val workoutExerciseSessionId =
                                    j.child(Constant.workoutExerciseSessionId).value.toString()
                                val workoutExerciseSessionStartTime =
                                    j.child(Constant.workoutExerciseSessionStartTime).value as Long
                                val workoutExerciseSession = WorkoutExerciseSession(
                                    workoutExerciseSessionId,
                                    workoutExerciseSessionStartTime,
                                )
                                workoutExerciseSession.workoutExerciseSessionStartTime *= 1000 //seconds to milliseconds

                                //Read Set List
                                if (j.child(Constant.workoutExerciseSessionSets).exists()) {
                                    val workoutExerciseSetList = ArrayList<WorkoutExerciseSet>()
                                    for (k in j.child(Constant.workoutExerciseSessionSets).children) {
                                        val workoutExerciseSetId = k.child(Constant.workoutExerciseSetId).value.toString()
                                        val workoutExerciseSetOrderId =
                                            k.child(Constant.workoutExerciseSetOrderId).value as Long
                                        val workoutExerciseSetWeight =
                                            k.child(Constant.workoutExerciseSetWeight).value.toString()
                                        val workoutExerciseSetReps =
                                            k.child(Constant.workoutExerciseSetReps).value as Long
                                        val workoutExerciseSetDistance =
                                            k.child(Constant.workoutExerciseSetDistance).value.toString()
                                        val workoutExerciseSetTime = k.child(Constant.workoutExerciseSetTime).value as Long
                                        val workoutExerciseSetType = k.child(Constant.workoutExerciseSetType).value.toString()

                                        val workoutExerciseSet = WorkoutExerciseSet(
                                            workoutExerciseSetId,
                                            workoutExerciseSetOrderId,
                                            workoutExerciseSetWeight,
                                            workoutExerciseSetReps,
                                            workoutExerciseSetDistance,
                                            workoutExerciseSetTime,
                                            workoutExerciseSetType,
                                        )

                                        //if user unit is LBS, convert KG to LBS
                                        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
                                            // The string "0.0" is kept as it is. Any other value
                                            // is parsed, converted with toLBS and written back as
                                            // a string, so calculateGoals later parses the
                                            // converted figure. The preference is read again for
                                            // every set.
                                            if (workoutExerciseSet.workoutExerciseSetWeight != "0.0") {
                                                workoutExerciseSet.workoutExerciseSetWeight =
                                                    workoutExerciseSet.workoutExerciseSetWeight.toDouble().toLBS.toString()
                                            }
                                        }
                                        //if user unit is MILE, convert KM to MILE
                                        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM) == Constant.MILE) {
                                            // Same rule for distance: "0.0" is kept, and anything
                                            // else is converted with toMILE before calculateGoals
                                            // reads it.
                                            if (workoutExerciseSet.workoutExerciseSetDistance != "0.0") {
                                                workoutExerciseSet.workoutExerciseSetDistance =
                                                    workoutExerciseSet.workoutExerciseSetDistance.toDouble().toMILE.toString()
                                            }
                                        }

                                        workoutExerciseSetList.add(workoutExerciseSet)
                                    }
                                    workoutExerciseSession.workoutExerciseSessionSets = workoutExerciseSetList
                                }
                                workoutExercise.workoutExerciseSessionList = workoutExerciseSessionList
                                workoutExerciseSessionList.add(workoutExerciseSession)

                            }
                            workoutExercise.workoutExerciseSessionList = workoutExerciseSessionList
                        }
                        // Assigned only when a child matched; with no match the field keeps its
                        // earlier value.
                        this@ExerciseHistoryFragment.workoutExercise = workoutExercise
                    }
                    // Invoked after the loop whether or not a child matched.
                    mcallback.invoke()
                }.addOnFailureListener {
                    Log.i("res", "firebase error: ${it.message}")
                    // A failure hides the progress but never calls mcallback, so none of
                    // initData's branches run and the no-history group stays hidden.
                    progressDialogHelper.hideProgressbar()
                }
        }
    }

    /**
     * Fetches one session node by its id from the current user's entry under Constant.SessionList.
     * It pairs the node's name and start timestamp with the sets already read by
     * getWorkoutExercise, appends the result to exerciseSessionDetailList and calls mcallback.
     * Each call runs on its own, so appends land in completion order.
     */
    private fun getSession(
        workoutExerciseSession: WorkoutExerciseSession,
        mcallback: () -> Unit,
    ) {
        Log.i("res", "getSession")
        val sessionData = Firebase.database.getReference(Constant.SessionList)
        val workoutData =
            sessionData.child(Firebase.auth.currentUser?.uid!!).child(workoutExerciseSession.workoutExerciseSessionId)
        lifecycleScope.launch(Dispatchers.IO) {
            var exerciseSessionDetail: WorkoutExerciseSessionDetail
            workoutData.get().addOnSuccessListener {
                val workoutExerciseSessionId = workoutExerciseSession.workoutExerciseSessionId
                val sessionName = it.child(Constant.sessionName).value.toString()
                // The start timestamp must be present and stored as a whole number. It is in
                // seconds until it is scaled below.
                val startDate = it.child(Constant.sessionStartTimestamp).value as Long
                val workoutExerciseSessionSets = workoutExerciseSession.workoutExerciseSessionSets
                exerciseSessionDetail = WorkoutExerciseSessionDetail(
                    workoutExerciseSessionId,
                    sessionName,
                    startDate,
                    workoutExerciseSessionSets
                )
                exerciseSessionDetail.workoutExerciseStartDate *= 1000 //seconds to milliseconds
                exerciseSessionDetailList.add(exerciseSessionDetail)
                mcallback.invoke()
            }.addOnFailureListener {
                Log.i("res", "firebase error: ${it.message}")
                // On failure mcallback is not called, so initData's counter never reaches the
                // session count and the list is not sorted or refreshed.
                progressDialogHelper.hideProgressbar()
            }
        }
    }

}
