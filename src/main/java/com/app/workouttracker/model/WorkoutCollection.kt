/*
 * Describes one workout collection for storage in the Firebase Realtime Database, with ordering,
 * image name, body part and category ids, visibility and paid or popular flags, and its exercises
 * kept as one string. Defaults on every constructor property allow a no-argument instance.
 */
package com.app.workouttracker.model

import com.google.firebase.database.Exclude
import java.util.ArrayList

data class WorkoutCollection(var collectionId: Long = 0,
                             var collectionOrderId: Long = 0,
                             var collectionName: String = "",
                             var collectionImageName: String = "",
                             var collectionBodypartId: Long = 0L,
                             var collectionCategoryId: Long = 0,
                             var collectionShow: Boolean = true,
                             var collectionPaid: Boolean = false,
                             var collectionPopular: Boolean = false,
                             var collectionExercises: String = ""
) {
                                 
                                 /**
                                  * Both accessors are excluded, so the exercise list stays in
                                  * memory and is never written to or read from the database.
                                  */
                                 @get:Exclude @set:Exclude
                                 var exerciseList: ArrayList<Exercise>? = null

                                 /**
                                  * Excluded the same way, so the image URL is held only locally
                                  * and starts empty.
                                  */
                                 @get:Exclude @set:Exclude
                                 var collectionImageUrl: String = ""
                                 
                             }
