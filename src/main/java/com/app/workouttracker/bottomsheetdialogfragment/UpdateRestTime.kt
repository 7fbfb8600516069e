package com.app.workouttracker.bottomsheetdialogfragment

import android.util.Log
import com.app.workouttracker.model.TemplateExercise
import com.google.firebase.database.DatabaseReference

/**
 * Update the rest time of the template exercise (on data server) [EditWorkoutBottomSheet.updateRestTime]
 * @see EditWorkoutBottomSheet.updateRestTime
 * @param firebaseReference the firebase reference
 * @param templateExercise the template exercise
 * @param map the map
 */
internal fun updateRestTime(firebaseReference: DatabaseReference,
                            templateExercise: TemplateExercise,
                            map: MutableMap<String, Any?>, mCallback: () -> Unit)
{
    // updateChildren writes only the keys in map. Other fields of the template exercise node are
    // kept.
    firebaseReference
        .child(templateExercise.templateExerciseId.toString())
        .updateChildren(map)
        .addOnCompleteListener {
            // The callback runs only on success. A failure is only logged.
            if (it.isSuccessful){
                mCallback()
                Log.i("res","update rest time success")
            }else{
                Log.i("res","update rest time failure")
            }
        }
}
