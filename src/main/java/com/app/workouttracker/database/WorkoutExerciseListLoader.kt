/*
 * Reads the signed-in user's workout exercise tree once from Firebase and builds WorkoutExercise
 * objects holding their sessions and each session's sets. Start times are scaled from seconds to
 * milliseconds, and set weight and distance are converted to pounds or miles when the stored
 * preferences ask for them. The finished list goes to one of two view model fields, chosen by the
 * fromHistory flag, so history screens and the main list load separately.
 */
package com.app.workouttracker.database

import android.util.Log

import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.model.WorkoutExerciseSession
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

/**
 * fromHistory picks the destination field, and model supplies both the preferences read for each
 * set and the output fields.
 */
class WorkoutExerciseListLoader(private val fromHistory: Boolean, private val model: AppViewModel) {
    /**
     * Returns as soon as the read is requested, because the suspend call does not wait for the
     * result, which arrives later in the success or failure listener.
     */
    suspend fun load() {
        var data: WorkoutExercise
        var sessionData: WorkoutExerciseSession
        var setData: WorkoutExerciseSet
        val workoutExerciseList = mutableListOf<WorkoutExercise>()

        Log.i("res", "getWorkoutExerciseList")
        // The tree is keyed by the current user's uid, so a signed-in user is required; with none,
        // the !! throws before any read starts.
        val databaseRef = Firebase.database.getReference(Constant.WorkoutExerciseList).child(Firebase.auth.currentUser?.uid!!)
        databaseRef.get().addOnSuccessListener {
            for (item in it.children) {
                data = WorkoutExercise(
                    workoutExerciseId = item.child(Constant.workoutExerciseId).value as Long,
                    workoutExerciseName = item.child(Constant.workoutExerciseName).value.toString(),
                    workoutExerciseCategoryId = item.child(Constant.workoutExerciseCategoryId).value as Long,
                    workoutExerciseCategoryName = item.child(Constant.workoutExerciseCategoryName).value.toString(),
                    workoutExerciseRestTimerOn = item.child(Constant.workoutExerciseRestTimerOn).value as Boolean,
                    workoutExerciseRestTime = item.child(Constant.workoutExerciseRestTime).value.toString()
                )

                // Exercises with no session node, and sessions with no set node, are left with
                // their default lists.
                if (item.child(Constant.workoutExerciseSessionList).exists()) {
                    val workoutExerciseSessionList = arrayListOf<WorkoutExerciseSession>()
                    for (sessionItem in item.child(Constant.workoutExerciseSessionList).children) {
                        sessionData = WorkoutExerciseSession(
                            workoutExerciseSessionId = sessionItem.child(Constant.workoutExerciseSessionId).value.toString(),
                            workoutExerciseSessionStartTime = sessionItem.child(Constant.workoutExerciseSessionStartTime).value as Long
                        )
                        // stored in seconds, used in milliseconds
                        sessionData.workoutExerciseSessionStartTime = sessionData.workoutExerciseSessionStartTime * 1000

                        if (sessionItem.child(Constant.workoutExerciseSessionSets).exists()) {
                            val workoutExerciseSets = arrayListOf<WorkoutExerciseSet>()
                            for (setItem in sessionItem.child(Constant.workoutExerciseSessionSets).children) {
                                setData = WorkoutExerciseSet(
                                    workoutExerciseSetId = setItem.child(Constant.workoutExerciseSetId).value.toString(),
                                    workoutExerciseSetOrderId = setItem.child(Constant.workoutExerciseSetOrderId).value as Long,
                                    workoutExerciseSetWeight = setItem.child(Constant.workoutExerciseSetWeight).value.toString(),
                                    workoutExerciseSetReps = setItem.child(Constant.workoutExerciseSetReps).value as Long,
                                    workoutExerciseSetDistance = setItem.child(Constant.workoutExerciseSetDistance).value.toString(),
                                    workoutExerciseSetTime = setItem.child(Constant.workoutExerciseSetTime).value as Long,
                                    workoutExerciseSetType = setItem.child(Constant.workoutExerciseSetType).value.toString()
                                )

                                // Only when the weight unit preference, read again for each set,
                                // equals LBS is the weight converted; the default is KG, so a
                                // missing preference means no change.
                                if (model.appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
                                    // The text "0.0" skips parsing and keeps its stored form, and
                                    // any other value must parse as a Double.
                                    if(setData.workoutExerciseSetWeight != "0.0") {
                                        setData.workoutExerciseSetWeight = setData.workoutExerciseSetWeight.toDouble().toLBS.toString()
                                    }
                                }

                                // Distance follows the same rule, checking MILE against the
                                // default KM and converting with toMILE.
                                if (model.appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM) == Constant.MILE) {
                                    if(setData.workoutExerciseSetDistance != "0.0") {
                                        setData.workoutExerciseSetDistance = setData.workoutExerciseSetDistance.toDouble().toMILE.toString()
                                    }
                                }
                                workoutExerciseSets.add(setData)
                            }
                            sessionData.workoutExerciseSessionSets = workoutExerciseSets
                        }
                        data.workoutExerciseSessionList = workoutExerciseSessionList
                        workoutExerciseSessionList.add(sessionData)
                    }
                    // Sessions and sets keep their read order, and none of the three levels is
                    // sorted here.
                    data.workoutExerciseSessionList = workoutExerciseSessionList
                }
                workoutExerciseList.add(data)
            }
            // Both targets get the same freshly built list, and only the field differs.
            if (fromHistory) {
                model.workoutExerciseListForHistory.postValue(workoutExerciseList)
            } else {
                model.workoutExerciseList.postValue(workoutExerciseList)
            }
        }.addOnFailureListener{
            // Failures are only logged, so nothing is posted to either field.
            Log.i("res", "firebase error: ${it.message}")
        }
    }
}
