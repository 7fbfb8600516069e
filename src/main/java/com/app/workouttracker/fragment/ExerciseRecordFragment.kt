/*
 * Shows records computed over the stored sets of one exercise. It loads the exercise, with its
 * sessions and sets, from the Firebase Realtime Database under the signed-in user and converts set
 * weights and distances to the user's units. It then fills four label and value rows whose meaning
 * depends on the category id. onViewCreated builds the view model, preferences and progress
 * dialog, attaches the local exercise observer, then calls initData. When the remote load finds
 * the exercise, setFields picks the labels and calculateRecords fills the values; otherwise the
 * observer sets the labels from the local exercise and no values are written.
 */
package com.app.workouttracker.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.bottomsheetdialogfragment.RecordHistoryBottomSheet
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.FragmentExerciseRecordBinding
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.model.WorkoutExerciseSession
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExerciseRecordFragment : Fragment() {
    /**
     * Read on first use, so requireArguments throws if the fragment was created without arguments;
     * a bundle without this key gives 0.
     */
    val exerciseId by lazy { requireArguments().getLong(Constant.Exercise_Id) }
    lateinit var binding: FragmentExerciseRecordBinding
    lateinit var appViewModel: AppViewModel
    /**
     * Null until getWorkoutExercise finds a matching child; calculateRecords and the history
     * button both depend on it being set.
     */
    var workoutExercise: WorkoutExercise? = null
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appPreference: AppPreference
    /**
     * Body weight in the unit shown by kgON. initData converts it with toLBS when the preference
     * is lbs, so it matches the set weights, which getWorkoutExercise converts the same way.
     */
    var userWeight = 0.0
    /**
     * Unit suffix for every weight value that calculateRecords formats; initData switches it to
     * "lbs".
     */
    var kgON = "kg"
    /**
     * Unit suffix for distances; only the text changes here, while the numbers are converted per
     * set in getWorkoutExercise.
     */
    var kmON = "km"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("res", "exerciseRecord onCreateView")
        binding = FragmentExerciseRecordBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("res", "exerciseRecord onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.i("res", "exerciseRecord onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("res", "exerciseRecord onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.i("res", "exerciseRecord onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i("res", "exerciseRecord onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("res", "exerciseRecord onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("res", "exerciseRecord onViewCreated")

        // create builds a new AppViewModel on every call rather than fetching a stored one, so
        // this instance belongs to this view only.
        appViewModel = ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(AppViewModel::class.java)
        // Throws if getInstance returns null; every later preference read relies on this
        // reference.
        appPreference = AppPreference.getInstance(requireContext())!!
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)

        // The observer is attached first, so that the getExercise(exerciseId) calls made from
        // initData's callback or from the failure listener produce a result that is observed.
        setObserver()
        initData()
    }

    private fun setObserver() {
        // The view is the lifecycle owner here, so this observer goes when the view goes. Only the
        // first item's category is used, and an empty result leaves the labels unchanged.
        appViewModel.getExercise.observe(viewLifecycleOwner) { getExercise ->
            Log.i("res exercise record","observer getExercise")
            // setFields only changes labels; no values are computed from the local exercise.
            if (getExercise.isNotEmpty()){
                setFields(getExercise.first().exerciseCategoryId)
            }
        }
    }

    private fun initData() {
        userWeight = appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT, "0").toDouble()
        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
            // Example: with a stored "70" and the unit set to lbs, userWeight becomes 70.0 passed
            // through toLBS, and every weight suffix reads "lbs".
            kgON = "lbs"; userWeight = userWeight.toLBS
        }
        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM) == Constant.MILE) {
            kmON = "mile"}

        // Without a connection nothing is loaded, no labels or values are set, and the history
        // button is not made visible, because only calculateRecords does that.
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            // The callback runs after a successful query even when no child matched. In that case
            // workoutExercise stays null and the local exercise supplies the labels.
            getWorkoutExercise{
                progressDialogHelper.hideProgressbar()
                if (workoutExercise!=null){
                    // Labels come before values: setFields hides the rows that calculateRecords
                    // then leaves empty for that category.
                    setFields(workoutExercise!!.workoutExerciseCategoryId)
                    calculateRecords()
                }
                else{
                    appViewModel.getExercise(exerciseId)
                }
            }
        } else {
            requireContext().dialogNoInternet()
        }
    }

    private fun setFields(workoutExerciseCategoryId: Long) {
        // Ids 1 to 3 share one set of labels; any id above 8 or below 1 changes nothing, and the
        // default layout text stays.
        if (workoutExerciseCategoryId == 1L || workoutExerciseCategoryId == 2L || workoutExerciseCategoryId == 3L) {
            binding.textViewExerciseRecordField1.setText(R.string.max_volume)
            binding.textViewExerciseRecordField2.setText(R.string.max_weight)
            binding.textViewExerciseRecordField3.setText(R.string.total_reps)
            binding.textViewExerciseRecordField4.setText(R.string.total_volume)
        }
        else if (workoutExerciseCategoryId == 4L) {
            binding.textViewExerciseRecordField1.setText(R.string.max_reps)
            binding.textViewExerciseRecordField2.setText(R.string.max_weight_added)
            binding.textViewExerciseRecordField3.setText(R.string.total_reps)
            binding.textViewExerciseRecordField4.setText(R.string.total_weight_added)
        }
        else if (workoutExerciseCategoryId == 5L) {
            binding.textViewExerciseRecordField1.setText(R.string.max_reps)
            // Views hidden here are never shown again by this method, so a later call for another
            // category keeps them hidden.
            binding.textViewExerciseRecordField2.isVisible=false
            binding.textViewExerciseRecordField2Data.isVisible=false
            binding.textViewExerciseRecordField3.setText(R.string.total_reps)
            binding.textViewExerciseRecordField4.setText(R.string.total_weight_assisted)
        }
        else if (workoutExerciseCategoryId == 6L) {
            binding.textViewExerciseRecordField1.setText(R.string.max_reps)
            binding.textViewExerciseRecordField2.isVisible=false
            binding.textViewExerciseRecordField2Data.isVisible=false
            binding.textViewExerciseRecordField3.setText(R.string.total_reps)
            // Categories 6 and 8 hide rows 2 and 4 and use only rows 1 and 3.
            binding.textViewExerciseRecordField4.isVisible=false
            binding.textViewExerciseRecordField4Data.isVisible=false
        }
        else if (workoutExerciseCategoryId == 7L) {
            binding.textViewExerciseRecordField1.setText(R.string.max_distance)
            binding.textViewExerciseRecordField2.setText(R.string.max_duration)
            binding.textViewExerciseRecordField3.setText(R.string.total_distance)
            binding.textViewExerciseRecordField4.setText(R.string.total_duration)
        }
        else if (workoutExerciseCategoryId == 8L) {
            binding.textViewExerciseRecordField1.setText(R.string.max_duration)
            binding.textViewExerciseRecordField2.isVisible=false
            binding.textViewExerciseRecordField2Data.isVisible=false
            binding.textViewExerciseRecordField3.setText(R.string.total_duration)
            binding.textViewExerciseRecordField4.isVisible=false
            binding.textViewExerciseRecordField4Data.isVisible=false
        }
    }

    /**
     * Folds every non-W set of every session into running maxima and totals chosen by category,
     * then writes only the non-zero results. It needs workoutExercise to be non-null.
     */
    private fun calculateRecords() {
        var maxVolume = 0.0;
        var maxWeight = 0.0
        var totalReps = 0L;
        var maxReps = 0L
        var totalVolume = 0.0;
        var totalWeightAdded = 0.0
        var maxDistance = 0.0
        var totalDistance = 0.0
        var maxDuration = 0;
        var totalDuration = 0

        // A null session list leaves every total at zero, so no value text is written. A session
        // whose set list is null throws at the next line.
        workoutExercise!!.workoutExerciseSessionList?.forEach {
            it.workoutExerciseSessionSets!!.forEach {
                // Sets whose type equals Constant.W count toward no record.
                if (it.workoutExerciseSetType != Constant.W) {
                    when(workoutExercise?.workoutExerciseCategoryId){
                        1L, 3L -> {
                            totalReps += it.workoutExerciseSetReps;
                            // Weights arrive as strings, already converted to the user's unit.
                            // Example: weight "20", reps 10 adds 200.0 to totalVolume and to the
                            // maxVolume comparison.
                            totalVolume += it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps
                            if (maxWeight < it.workoutExerciseSetWeight.toDouble()) maxWeight = it.workoutExerciseSetWeight.toDouble()
                            if (maxVolume < it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps) maxVolume = it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps
                        }
                        2L -> {
                            totalReps += it.workoutExerciseSetReps;
                            // Category 2 doubles the volume: weight "20" and reps 10 count as
                            // 400.0.
                            totalVolume += it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps *2
                            if (maxWeight < it.workoutExerciseSetWeight.toDouble()) maxWeight = it.workoutExerciseSetWeight.toDouble()
                            if (maxVolume < it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps *2) maxVolume = it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps *2
                        }
                        4L -> {
                            totalReps += it.workoutExerciseSetReps;
                            // Body weight is added to the set weight. Example: userWeight 70,
                            // weight "10", reps 5 adds (70 + 10) * 5 = 400.0.
                            totalWeightAdded += (userWeight + it.workoutExerciseSetWeight.toDouble()) * it.workoutExerciseSetReps
                            if (maxWeight < it.workoutExerciseSetWeight.toDouble()) maxWeight = it.workoutExerciseSetWeight.toDouble()
                            if (maxReps < it.workoutExerciseSetReps) maxReps = it.workoutExerciseSetReps
                        }
                        5L -> {
                            totalReps += it.workoutExerciseSetReps;
                            // Here the set weight is subtracted: userWeight 70, weight "10", reps
                            // 5 adds (70 - 10) * 5 = 300.0. maxWeight is not updated in this
                            // branch, so it stays 0.
                            totalWeightAdded += (userWeight - it.workoutExerciseSetWeight.toDouble()) * it.workoutExerciseSetReps
                            if (maxReps < it.workoutExerciseSetReps) maxReps = it.workoutExerciseSetReps
                        }
                        6L -> {
                            totalReps += it.workoutExerciseSetReps;
                            if (maxReps < it.workoutExerciseSetReps) maxReps = it.workoutExerciseSetReps
                        }
                        7L -> {
                            totalDistance += it.workoutExerciseSetDistance.toDouble()
                            // Set times are Long and narrowed with toInt before summing into Int
                            // totals.
                            totalDuration += it.workoutExerciseSetTime.toInt()
                            if (maxDistance < it.workoutExerciseSetDistance.toDouble()) maxDistance = it.workoutExerciseSetDistance.toDouble()
                            if (maxDuration < it.workoutExerciseSetTime.toInt()) maxDuration= it.workoutExerciseSetTime.toInt()
                        }

                        8L -> {
                            totalDuration += it.workoutExerciseSetTime.toInt()
                            if (maxDuration < it.workoutExerciseSetTime.toInt()) maxDuration= it.workoutExerciseSetTime.toInt()
                        }
                    }
                }
            }
        }
        when (workoutExercise?.workoutExerciseCategoryId) {
            1L, 2L, 3L -> {
                // The format uses the default locale, so the decimal separator follows the device.
                // A result of exactly zero leaves the previous text untouched rather than writing
                // a zero.
                if (maxVolume != 0.0) binding.textViewExerciseRecordField1Data.text = "%.2f $kgON".format(maxVolume)
                if (maxWeight != 0.0) binding.textViewExerciseRecordField2Data.text = "%.2f $kgON".format(maxWeight)
                if (totalReps != 0L) binding.textViewExerciseRecordField3Data.text = totalReps.toString()
                if (totalVolume != 0.0) binding.textViewExerciseRecordField4Data.text = "%.2f $kgON".format(totalVolume)
            }
            4L, 5L -> {
                if (maxReps != 0L) binding.textViewExerciseRecordField1Data.text = maxReps.toString()
                // For category 5 maxWeight is always 0.0, so this line writes nothing there; that
                // row is hidden by setFields anyway.
                if (maxWeight != 0.0) binding.textViewExerciseRecordField2Data.text = "%.2f $kgON".format(maxWeight)
                if (totalReps != 0L) binding.textViewExerciseRecordField3Data.text = totalReps.toString()
                if (totalWeightAdded != 0.0) binding.textViewExerciseRecordField4Data.text = "%.2f $kgON".format(totalWeightAdded)
            }
            6L -> {
                if (maxReps != 0L) binding.textViewExerciseRecordField1Data.text = maxReps.toString()
                if (totalReps != 0L) binding.textViewExerciseRecordField3Data.text = totalReps.toString()
            }
            7L -> {
                if (maxDistance != 0.0) binding.textViewExerciseRecordField1Data.text = "%.2f $kmON".format(maxDistance)
                // Integer division truncates: a maxDuration of 150 shows "2 min", and any value
                // from 1 to 59 shows "0 min".
                if (maxDuration != 0) binding.textViewExerciseRecordField2Data.text = "${maxDuration/60} min"
                if (totalDistance != 0.0) binding.textViewExerciseRecordField3Data.text = "%.2f $kmON".format(totalDistance)
                if (totalDuration != 0) binding.textViewExerciseRecordField4Data.text = "${totalDuration/60} min"
            }
            8L -> {
                if (maxDuration != 0) binding.textViewExerciseRecordField1Data.text = "${maxDuration/60} min"
                if (totalDuration != 0) binding.textViewExerciseRecordField3Data.text = "${totalDuration/60} min"
            }
        }

        // The button becomes visible only once records are calculated, which guarantees
        // workoutExercise is set when it is clicked.
        binding.buttonExerciseRecordGoalHistory.isVisible=true
        binding.buttonExerciseRecordGoalHistory.setOnClickListener {
            val bottomSheet =
                RecordHistoryBottomSheet.getBottomSheetRecordHistory(
                    workoutExercise!!
                ) { }
            // Throws if getBottomSheetRecordHistory returns null. The empty lambda means the
            // sheet's callback does nothing here.
            bottomSheet!!.show(childFragmentManager, "RecordHistoryBottomSheet")
        }
    }

    /**
     * Queries the user's node for the child whose key equals exerciseId, rebuilds it into model
     * objects and stores it in workoutExercise, then calls mcallback. On failure it does not call
     * mcallback; it handles the error itself.
     */
    private fun getWorkoutExercise(mcallback:() -> Unit) {
        Log.i("res","getWorkoutExercise")
        val databaseReference = Firebase.database.getReference(Constant.WorkoutExerciseList)
        // Throws if no user is signed in, before any query is sent.
        val userId = Firebase.auth.currentUser?.uid!!
        val userRef = databaseReference.child(userId)

        // The coroutine only starts the query. Listeners added to the returned Task without an
        // executor run on the main thread, so the view and dialog calls inside them are made from
        // the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // Keys are compared as strings, so at most one child matches; if none does, the loop
            // body never runs.
            userRef.orderByKey().equalTo(exerciseId.toString()).get().addOnSuccessListener { usersSnap ->
                for (postSnapshot in usersSnap.children) {
                    // Each as Long or as Boolean cast throws if the field is missing or stored as
                    // another type, for example a decimal number. Fields read with toString
                    // instead give the text "null" when missing.
                    val workoutExerciseId = postSnapshot.child(Constant.workoutExerciseId).value as Long
                    val workoutExerciseName = postSnapshot.child(Constant.workoutExerciseName).value.toString()
                    val workoutExerciseCategoryId = postSnapshot.child(Constant.workoutExerciseCategoryId).value as Long
                    val workoutExerciseCategoryName = postSnapshot.child(Constant.workoutExerciseCategoryName).value.toString()
                    val workoutExerciseRestTimerOn = postSnapshot.child(Constant.workoutExerciseRestTimerOn).value as Boolean
                    val workoutExerciseRestTime = postSnapshot.child(Constant.workoutExerciseRestTime).value.toString()

                    val getWorkoutExercise = WorkoutExercise(
                        workoutExerciseId,
                        workoutExerciseName,
                        workoutExerciseCategoryId,
                        workoutExerciseCategoryName,
                        workoutExerciseRestTimerOn,
                        workoutExerciseRestTime
                    )
                    // Sessions are collected only when the node has a session list; otherwise
                    // workoutExerciseSessionList is never assigned on this object.
                    val sessions = arrayListOf<WorkoutExerciseSession>()

                    if (postSnapshot.child(Constant.workoutExerciseSessionList).exists()) {
                        for (session in postSnapshot.child(Constant.workoutExerciseSessionList).children) {
                            val workoutExerciseSessionId = session.child(Constant.workoutExerciseSessionId).value.toString()
                            // Start times are stored as whole numbers, so a missing or non-integer
                            // value throws at this cast.
                            val workoutExerciseSessionStartTime = session.child(Constant.workoutExerciseSessionStartTime).value as Long
                            val getWorkoutExerciseSession = WorkoutExerciseSession(
                                workoutExerciseSessionId,
                                workoutExerciseSessionStartTime
                            )
                            // Stored in seconds, converted to milliseconds
                            getWorkoutExerciseSession.workoutExerciseSessionStartTime = getWorkoutExerciseSession.workoutExerciseSessionStartTime * 1000

                            val sets = arrayListOf<WorkoutExerciseSet>()
                            // A session without a sets child never gets workoutExerciseSessionSets
                            // assigned, which calculateRecords dereferences with !!.
                            if (session.child(Constant.workoutExerciseSessionSets).exists()) {
                                for (setSnapshot in session.child(Constant.workoutExerciseSessionSets).children) {
                                    val workoutExerciseSetId = setSnapshot.child(Constant.workoutExerciseSetId).value.toString()
                                    val workoutExerciseSetOrderId = setSnapshot.child(Constant.workoutExerciseSetOrderId).value as Long
                                    val workoutExerciseSetWeight = setSnapshot.child(Constant.workoutExerciseSetWeight).value.toString()
                                    val workoutExerciseSetReps = setSnapshot.child(Constant.workoutExerciseSetReps).value as Long
                                    val workoutExerciseSetDistance = setSnapshot.child(Constant.workoutExerciseSetDistance).value.toString()
                                    val workoutExerciseSetTime = setSnapshot.child(Constant.workoutExerciseSetTime).value as Long
                                    val workoutExerciseSetType = setSnapshot.child(Constant.workoutExerciseSetType).value.toString()
                                    val getWorkoutExerciseSet = WorkoutExerciseSet(
                                        workoutExerciseSetId,
                                        workoutExerciseSetOrderId,
                                        workoutExerciseSetWeight,
                                        workoutExerciseSetReps,
                                        workoutExerciseSetDistance,
                                        workoutExerciseSetTime,
                                        workoutExerciseSetType
                                    )
                                    // The unit preference is read again for every set. Weights
                                    // stored exactly as "0.0" are skipped, and any other zero
                                    // spelling still passes through toLBS.
                                    if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS && getWorkoutExerciseSet.workoutExerciseSetWeight!="0.0")
                                        getWorkoutExerciseSet.workoutExerciseSetWeight = getWorkoutExerciseSet.workoutExerciseSetWeight.toDouble().toLBS.toString()

                                    // Distances follow the same rule as weights: only a stored
                                    // value of exactly "0.0" skips toMILE.
                                    if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM) == Constant.MILE && getWorkoutExerciseSet.workoutExerciseSetDistance!="0.0")
                                        getWorkoutExerciseSet.workoutExerciseSetDistance = getWorkoutExerciseSet.workoutExerciseSetDistance.toDouble().toMILE.toString()

                                    sets.add(getWorkoutExerciseSet)
                                }
                                getWorkoutExerciseSession.workoutExerciseSessionSets = sets
                            }
                            // The same list object is assigned before and after each add, so the
                            // assignment order does not change the final contents.
                            getWorkoutExercise.workoutExerciseSessionList = sessions
                            sessions.add(getWorkoutExerciseSession)
                        }
                        getWorkoutExercise.workoutExerciseSessionList = sessions
                    }
                    // The last matching child wins; with key equality there is at most one.
                    workoutExercise = getWorkoutExercise
                }
                // Runs on every successful query, including one with no children, and it is the
                // only place the success path hides the progress bar.
                mcallback()
            }.addOnFailureListener {
                Log.i("res","firebase error: ${it.message}")
                // The progress bar is hidden on failure as well, because the callback that hides
                // it on success is never called here. The labels then come from the local
                // exercise, and the user sees the error.
                progressDialogHelper.hideProgressbar()
                appViewModel.getExercise(exerciseId)
                binding.root.showSnackbar(it.localizedMessage)
            }
        }
    }
}
