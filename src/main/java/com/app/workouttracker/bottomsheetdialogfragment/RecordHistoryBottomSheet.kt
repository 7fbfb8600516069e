/*
 * Shows a bottom sheet that lists, for one exercise, each time a personal best was set, grouped by
 * record type. The companion factory attaches the exercise and a close callback. Once the view
 * exists, onViewCreated reads the user's weight and unit settings, builds the adapter, and fills
 * exerciseRecordList in calculateRecords. That method walks the sessions oldest first and keeps
 * running maxima across them. Each time a session raises a maximum, it prepends an entry to the
 * matching record. onDestroy fires the callback.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.workouttracker.R
import com.app.workouttracker.adapter.ExerciseRecordAdapter
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.databinding.BottomsheetRecordHistoryBinding
import com.app.workouttracker.model.ExerciseRecord
import com.app.workouttracker.model.ExerciseRecordData
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.toLBS

class RecordHistoryBottomSheet : BaseBottomSheetDialogFragment(true, false) {

    lateinit var binding: BottomsheetRecordHistoryBinding
    lateinit var progressDialogHelper: ProgressDialogHelper

    lateinit var appPreference: AppPreference

    /**
     * Read from preferences in initData and converted to lbs when that unit is chosen. Only the
     * volume formulas for categories 4 and 5 use it.
     */
    var userWeight: Double = 0.0

    /**
     * Unit labels appended to the formatted record values. They default to kg and km, and initData
     * switches them from the stored unit preferences.
     */
    var kgON ="kg"
    var kmON ="km"


    private lateinit var myCallback: (() -> Unit)

    var workoutExercise: WorkoutExercise = WorkoutExercise()

    lateinit var exerciseRecordAdapter: ExerciseRecordAdapter

    /**
     * Holds one ExerciseRecord per record type. calculateRecords writes into positions 0 to 2 by
     * fixed index, so the order in which the records are added decides which record each maximum
     * lands in.
     */
    var exerciseRecordList =  ArrayList<ExerciseRecord>()



    companion object {

        private var recordHistoryBottomSheet: RecordHistoryBottomSheet? = null

        // Each call replaces the stored instance. The callback is set only here, so a sheet the
        // system recreates has none: it closes itself and onDestroy skips the callback.
        fun getBottomSheetRecordHistory(workoutExercise: WorkoutExercise,mCallback: () -> Unit): RecordHistoryBottomSheet? {
            recordHistoryBottomSheet = RecordHistoryBottomSheet()
            recordHistoryBottomSheet?.workoutExercise = workoutExercise
            recordHistoryBottomSheet?.myCallback = mCallback
            return recordHistoryBottomSheet
        }
    }




    override fun onDestroy() {
        // Runs on every destroy, whether the user taps back or the dialog is dismissed another
        // way. It runs before super.onDestroy.
        if (::myCallback.isInitialized) myCallback()
        super.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NORMAL, R.style.styleBottomSheet)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetRecordHistoryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning early leaves progressDialogHelper, appPreference and exerciseRecordAdapter
        // uninitialized, so no other path may touch them on a recreated sheet.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)


        // The !! throws if getInstance returns null.
        appPreference  =AppPreference.getInstance(requireContext())!!
        initData()
    }

    private fun initData() {

        userWeight = appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT,"0").toDouble()

        binding.textViewExerciseRecordHistoryTitle.text = workoutExercise.workoutExerciseName


        binding.imageViewBackExerciseRecordHistory.setOnClickListener {
            dismiss()
        }

        // The lbs conversion is applied to userWeight once here. Set weights are formatted as
        // stored, with only the label changed.
        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,Constant.KG) == Constant.LBS) {
            kgON ="lbs"
            userWeight =userWeight.toLBS
        }

        // Distance is only relabeled. No value is converted.
        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,Constant.KM) == Constant.MILE) {
            kmON ="mile"
        }


        // setRecyclerView must run before calculateRecords, because calculateRecords ends by
        // calling notifyDataSetChanged on exerciseRecordAdapter.
        setRecyclerView()
        calculateRecords()


    }

    private fun setRecyclerView() {
        // exerciseRecordList is still empty here. calculateRecords fills it afterwards and then
        // notifies the adapter.
        exerciseRecordAdapter = ExerciseRecordAdapter(exerciseRecordList)

        binding.recyclerViewRecordHistory.adapter = exerciseRecordAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun calculateRecords() {

        // A null session list leaves exerciseRecordList empty. A category id outside 1 to 8 adds
        // no records and no entries.
        if (workoutExercise.workoutExerciseSessionList != null) {
            when (workoutExercise.workoutExerciseCategoryId) {
                // For categories 1 to 5, index 0 is volume, 1 is weight and 2 is reps, matching
                // the writes in the second when block below.
                1L,2L,3L,4L,5L-> {
                    exerciseRecordList.add(ExerciseRecord("Max Volume"))
                    exerciseRecordList.add(ExerciseRecord("Max Weight"))
                    exerciseRecordList.add(ExerciseRecord("Max Reps"))

                }

                6L->{
                    exerciseRecordList.add(ExerciseRecord("Max Reps"))
                }
                7L-> {
                    exerciseRecordList.add(ExerciseRecord("Max Distance"))
                    exerciseRecordList.add(ExerciseRecord("Max Duration(min)"))

                }
                8L-> {
                    exerciseRecordList.add(ExerciseRecord("Max Duration(min)"))
                }
            }




            // Sorts the exercise's own session list in place, oldest start time first. The
            // carry-over maxima need this chronological order.
            workoutExercise.workoutExerciseSessionList?.sortWith(Comparator { o1, o2 ->
                o1.workoutExerciseSessionStartTime.compareTo(o2.workoutExerciseSessionStartTime)
            })

            // Maxima carry over between sessions, so a session only adds an entry when it beats an earlier best
            var tempMaxVolume = 0.0
            var tempMaxReps:Long = 0
            var tempMaxWeight = 0.0
            var tempMaxDistanceVolume = 0.0
            var tempMaxDuration = 0

            for (workoutExerciseSession in workoutExercise.workoutExerciseSessionList!!) {
                // These indices reset for every session. A value of -1 means no set in this
                // session raised that maximum.
                var indexMaxVolume = -1
                var indexMaxReps = -1
                var indexMaxWeight = -1
                var indexMaxDistance = -1
                var indexMaxDurationTime = -1
                // The !! throws if a session's set list is null.
                for (i in workoutExerciseSession.workoutExerciseSessionSets!!.indices) {

                    // Sets whose type equals Constant.W are skipped and count toward no record.
                    if (workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetType != Constant.W) {
                        when (workoutExercise.workoutExerciseCategoryId) {
                            1L,2L,3L,4L,5L-> {
                                when {
                                    // For category 2, volume is weight times reps doubled. For
                                    // example, 20 × 10 × 2 = 400.
                                    workoutExercise.workoutExerciseCategoryId == 2L -> {
                                        if (tempMaxVolume < (workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble() * workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps) * 2) {
                                            tempMaxVolume =
                                                (workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble() * workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps) * 2
                                            indexMaxVolume = i
                                        }
                                    }
                                    // For category 4, userWeight is added to the set weight. With
                                    // userWeight 70, weight 10 and 5 reps, volume is (70 + 10) × 5
                                    // = 400.
                                    workoutExercise.workoutExerciseCategoryId == 4L -> {
                                        if (tempMaxVolume < ((userWeight + workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble()) * workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps)) {
                                            tempMaxVolume =
                                                (userWeight + workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble()) * workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps
                                            indexMaxVolume = i
                                        }
                                    }
                                    // For category 5, the set weight is subtracted from
                                    // userWeight. With 70, 20 and 5 reps, volume is 250. A set
                                    // weight above userWeight gives a negative volume, which can
                                    // never beat the starting 0.
                                    workoutExercise.workoutExerciseCategoryId == 5L -> {
                                        if (tempMaxVolume < ((userWeight - workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble()) * workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps)) {
                                            tempMaxVolume =
                                                (userWeight - workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble()) * workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps
                                            indexMaxVolume = i
                                        }
                                    }
                                   else -> {
                                        if (tempMaxVolume < (workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble() * workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps)) {
                                            tempMaxVolume =
                                                workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble() * workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps
                                            indexMaxVolume = i
                                        }
                                    }
                                }

                                // Weight and reps are tracked on their own, so the best weight and
                                // the best reps may come from different sets, or different
                                // sessions, than the best volume.
                                if (tempMaxWeight < workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble()) {
                                    tempMaxWeight = workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetWeight.toDouble()
                                    indexMaxWeight = i
                                }
                                // The comparison is strict, so a set that only ties an earlier
                                // best adds no entry.
                                if (tempMaxReps < workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps) {
                                    tempMaxReps = workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps
                                    indexMaxReps = i
                                }
                            }
                            6L-> {
                                if (tempMaxReps < workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps) {
                                    tempMaxReps = workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetReps
                                    indexMaxReps = i
                                }
                            }
                            7L-> {
                                val setDuration = workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetTime

                                if (tempMaxDistanceVolume < workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetDistance.toDouble()) {
                                    tempMaxDistanceVolume = workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetDistance.toDouble()
                                    indexMaxDistance = i
                                }

                                // The duration is truncated to Int when stored, and later
                                // comparisons use that truncated value.
                                if (tempMaxDuration < setDuration) {
                                    tempMaxDuration = setDuration.toInt()
                                    indexMaxDurationTime = i
                                }
                            }

                            8L-> {
                                val setDuration = workoutExerciseSession.workoutExerciseSessionSets!![i].workoutExerciseSetTime

                                if (tempMaxDuration < setDuration) {
                                    tempMaxDuration = setDuration.toInt()
                                    indexMaxDurationTime = i
                                }
                            }
                        }


                    }

                }


                // Each entry is inserted at index 0. Because sessions are processed oldest first,
                // each record list ends up newest first. The value shown is the running maximum,
                // which after a beat equals this session's best.
                when (workoutExercise.workoutExerciseCategoryId) {
                    1L,2L,3L,4L,5L->{
                        if(indexMaxVolume != -1) {
                            // The value is formatted to two decimals in the default locale. For
                            // example, 1234.5 becomes "1234.50 kg", or "1234.50 lbs" after the
                            // unit switch.
                            exerciseRecordList[0].recordList.add(0, ExerciseRecordData(String.format("%.2f %s",tempMaxVolume,kgON), workoutExerciseSession.workoutExerciseSessionStartTime))
                        }

                        if(indexMaxWeight != -1) {
                            exerciseRecordList[1].recordList.add(0, ExerciseRecordData(String.format("%.2f %s",tempMaxWeight,kgON), workoutExerciseSession.workoutExerciseSessionStartTime))
                        }

                        if(indexMaxReps != -1) {
                            // tempMaxReps is a Long, which %d accepts. For example, 12 becomes "12
                            // reps".
                            exerciseRecordList[2].recordList.add(0, ExerciseRecordData(String.format("%d reps",tempMaxReps), workoutExerciseSession.workoutExerciseSessionStartTime))
                        }
                    }
                    6L->{
                        if(indexMaxReps != -1) {
                            exerciseRecordList[0].recordList.add(0, ExerciseRecordData(String.format("%d reps",tempMaxReps), workoutExerciseSession.workoutExerciseSessionStartTime))
                        }
                    }

                    7L->{

                        if(indexMaxDistance != -1) {
                            exerciseRecordList[0].recordList.add(0, ExerciseRecordData(String.format("%.2f %s",tempMaxDistanceVolume,kmON), workoutExerciseSession.workoutExerciseSessionStartTime))
                        }

                        if(indexMaxDurationTime != -1) {
                            // Integer division truncates, so 150 gives "2" and anything under 60
                            // gives "0". The string carries no unit label.
                            exerciseRecordList[1].recordList.add(0, ExerciseRecordData((tempMaxDuration / 60).toString(), workoutExerciseSession.workoutExerciseSessionStartTime))
                        }
                    }

                    8L->{
                        if(indexMaxDurationTime != -1) {
                            // Category 8 has only the duration record, so it uses index 0. The
                            // same truncating division applies.
                            exerciseRecordList[0].recordList.add(0, ExerciseRecordData((tempMaxDuration / 60).toString(), workoutExerciseSession.workoutExerciseSessionStartTime))
                        }
                    }
                }


            }
        }

        // Runs even when no sessions exist, so the list is redrawn empty.
        exerciseRecordAdapter.notifyDataSetChanged()
    }

}
