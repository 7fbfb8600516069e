/*
 * Turns a Firebase snapshot of the user's templates into Template objects and publishes the list
 * through AppViewModel.listenUserTemplateList. Each template child is read field by field, then
 * its exercises, then each exercise's sets, nesting the lists bottom up. Set weights and distances
 * are converted to the units in the user's preferences before they are stored. The finished list
 * is sorted by templateOrderId and posted in one piece, replacing the previous value on every
 * change.
 */
package com.app.workouttracker.database

import android.util.Log
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.model.TemplateExerciseSet
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class TemplateListListener(private val appViewModel: AppViewModel): ValueEventListener {
    /**
     * dataSnapshot is the whole templates node; each direct child is one template.
     */
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val list = arrayListOf<Template>()
        for (snapshot: DataSnapshot in dataSnapshot.children){
            // Text fields are built with string templates, so a missing child becomes the text
            // "null" rather than a Kotlin null. The Long casts need the order id to be present and
            // stored as a whole number.
            val template = Template(
                templateId = "${snapshot.child(Constant.templateId).value}",
                templateName = "${snapshot.child(Constant.templateName).value}",
                templateNote = "${snapshot.child(Constant.templateNote).value}",
                templateFolderId = "${snapshot.child(Constant.templateFolderId).value}",
                templateOrderId = snapshot.child(Constant.templateOrderId).value as Long,
            )
            // When a template has no exercises child, templateExercises is not assigned here and
            // keeps the Template default.
            if (snapshot.child(Constant.templateExercises).exists()){
                val exercises = arrayListOf<TemplateExercise>()
                for (snapshotExercise: DataSnapshot in snapshot.child(Constant.templateExercises).children){
                    // Ids, order id, category id and body part id must exist as whole numbers for
                    // the Long casts; names and note fall back to the text "null" when missing.
                    val exercise = TemplateExercise(
                        templateExerciseId = snapshotExercise.child(Constant.templateExerciseId).value as Long,
                        templateExerciseOrderId = snapshotExercise.child(Constant.templateExerciseOrderId).value as Long,
                        templateExerciseName = "${snapshotExercise.child(Constant.templateExerciseName).value}",
                        templateExerciseNote = "${snapshotExercise.child(Constant.templateExerciseNote).value}",
                        templateExerciseCategoryId = snapshotExercise.child(Constant.templateExerciseCategoryId).value as Long,
                        templateExerciseCategoryName = "${snapshotExercise.child(Constant.templateExerciseCategoryName).value}",
                        templateExerciseBodypartId = snapshotExercise.child(Constant.templateExerciseBodypartId).value as Long,
                        templateExerciseBodypartName = "${snapshotExercise.child(Constant.templateExerciseBodypartName).value}",
                    )
                    // Same rule as for exercises: without a sets child the exercise keeps its
                    // default set list.
                    if (snapshotExercise.child(Constant.templateExerciseSets).exists()){
                        val sets = arrayListOf<TemplateExerciseSet>()
                        for (snapshotSet: DataSnapshot in snapshotExercise.child(Constant.templateExerciseSets).children){
                            val set = TemplateExerciseSet(
                                templateExerciseSetId = "${snapshotSet.child(Constant.templateExerciseSetId).value}",
                                templateExerciseSetOrderId = snapshotSet.child(Constant.templateExerciseSetOrderId).value as Long,
                                templateExerciseWeight = "${snapshotSet.child(Constant.templateExerciseWeight).value}",
                                templateExerciseReps = snapshotSet.child(Constant.templateExerciseReps).value as Long,
                                templateExerciseDistance = "${snapshotSet.child(Constant.templateExerciseDistance).value}",
                                templateExerciseTime = snapshotSet.child(Constant.templateExerciseTime).value as Long,
                                templateExerciseSetType = "${snapshotSet.child(Constant.templateExerciseSetType).value}",
                            )
                            // The preference is read again for every set. If it is LBS, the stored
                            // weight is treated as kilograms and converted with toLBS; an exact
                            // "0.0" is left as stored text.
                            val unitWeight = appViewModel.appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG)
                            if (unitWeight == Constant.LBS && set.templateExerciseWeight != "0.0"){ set.templateExerciseWeight = "${set.templateExerciseWeight.toDouble().toLBS}" }
                            // Same rule for distance: with MILE selected, the value is converted
                            // with toMILE unless it is exactly "0.0". Any other value must parse
                            // as a Double.
                            val unitDistance = appViewModel.appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM)
                            if (unitDistance == Constant.MILE && set.templateExerciseDistance != "0.0"){ set.templateExerciseDistance = "${set.templateExerciseDistance.toDouble().toMILE}" }
                            sets.add(set)
                        }
                        exercise.templateExerciseSets = sets
                    }
                    exercises.add(exercise)
                }
                template.templateExercises = exercises
            }
            list.add(template)
        }
        // Only templates are sorted; exercises and sets stay in the order the snapshot gives its
        // children.
        list.sortBy { it.templateOrderId }
        // postValue is used because the callback may run off the main thread; observers receive
        // the latest list.
        appViewModel.listenUserTemplateList.postValue(list)
    }
    /**
     * A cancelled listener only logs, so listenUserTemplateList keeps whatever list it last held.
     */
    override fun onCancelled(error: DatabaseError) { Log.i("res", "firebase error: ${error.message}") }
}
