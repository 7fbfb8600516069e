package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.database.ExercisePreviousSetTable
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.model.WorkoutExerciseSession
import com.google.firebase.database.DatabaseReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Update the workout exercise session data to the server (firebase) [EditWorkoutBottomSheet.updateWorkoutExerciseSession]
 * @param updatePrevious if true, the previous set data in local mobile database will be updated
 * @param sheet the bottom sheet to update the session data
 * @param templateExercise the template exercise
 * @param workoutExerciseSession the workout exercise session
 * @param firebaseReference the firebase reference
 * @param mCallback the callback function
 */
internal class UpdateWorkoutExerciseSession(private val updatePrevious: Boolean,
                                            private val sheet: EditWorkoutBottomSheet,
                                            private val templateExercise: TemplateExercise,
                                            private val workoutExerciseSession: WorkoutExerciseSession,
                                            private val firebaseReference: DatabaseReference,
                                            private val mCallback: () -> Unit)
    : () -> Unit
{
    override fun invoke() {
        // The stored previous sets for this exercise are cleared, then refilled from this session.
        // Each row keeps the set's order id, weight, reps, distance and time. If the session has
        // no set list, the old rows are still removed and none are added.
        if (updatePrevious){
            sheet.appViewModel.removeExercisePreviousSets(templateExercise.templateExerciseId)
            workoutExerciseSession.workoutExerciseSessionSets?.forEach { set ->
                sheet.appViewModel.insertExercisePreviousSet(
                    ExercisePreviousSetTable(templateExercise.templateExerciseId,
                        set.workoutExerciseSetOrderId,
                        set.workoutExerciseSetWeight,
                        set.workoutExerciseSetReps,
                        set.workoutExerciseSetDistance,
                        set.workoutExerciseSetTime)
                )
            }
        }

        // The local update above happens whether or not this server write succeeds. The launch is
        // tied to the sheet's lifecycle scope, so the write is skipped if that scope is cancelled
        // before this runs.
        sheet.lifecycleScope.launch(Dispatchers.IO){
            firebaseReference
                .child(workoutExerciseSession.workoutExerciseSessionId)
                .setValue(workoutExerciseSession)
                .addOnCompleteListener {
                    // mCallback runs only after a successful write. A failure only logs the
                    // exception message.
                    if (it.isSuccessful){
                        mCallback()
                        Log.i("res","insert workout exercise session success")
                    }else{
                        Log.i("res","insert workout exercise session failure "+it.exception?.message)
                    }
                }
        }
    }
}
