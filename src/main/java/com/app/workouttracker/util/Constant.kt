/*
 * Gathers the app's fixed numbers and strings in one singleton: millisecond time units, date and
 * time patterns, Room table names, list and field names, SharedPreferences keys, unit values,
 * set-type text, Bundle keys and intent strings. Nothing here changes after first read, since
 * every member is either a compile-time const or a lazy value. So the order in which members are
 * first read never affects their values. Any place that writes a value under one of these strings
 * and any place that reads it back must use the same text.
 */
package com.app.workouttracker.util

/**
 * Apart from the const table names, each member is a lazy delegate: its lambda runs once on first
 * read, under the default synchronized mode, and the result is cached, so for these literals it
 * yields what a plain val would hold.
 */
object Constant {

    // Lazy initialization
    val oneMinutes: Long by lazy { 1000 * 60 * 1 }
    /**
     * oneMinutes is 1000 * 60 * 1 = 60,000 and oneSeconds is 1,000, both in milliseconds; a
     * 90-second span is 1 * oneMinutes + 30 * oneSeconds = 90,000.
     */
    val oneSeconds: Long by lazy { 1000 }
    /**
     * Two-digit year, then month, day, 24-hour hour, minute and second with no separators, so
     * output is always 12 digits and strings from the same century sort in time order.
     */
    val sdfTime:String by lazy { "yyMMddHHmmss" }
    /**
     * hh is the 12-hour clock from 01 to 12 and aa the AM/PM marker, so 14:05 prints as 02:05 PM;
     * without aa morning and afternoon times would read the same.
     */
    val sdfTime2:String by lazy { "MM/dd/yyyy, hh:mm aa" }
    /**
     * Four digits with no separator, keeping leading zeros: 14:05 becomes 1405 and 09:30 becomes
     * 0930.
     */
    val sdfTime3:String by lazy { "HHmm" }
    /**
     * The same instant at 14:05 gives 14:05 here and 02:05 PM with sdf12Hour below.
     */
    val sdf24Hour:String by lazy { "HH:mm" }
    val sdf12Hour:String by lazy { "hh:mm aa" }
    /**
     * EEEE and MMMM print full day and month names, while EEE and MMM print short forms; the words
     * follow the formatter's locale.
     */
    val dateFormat1: String by lazy { "EEEE, MMMM dd, yyyy"}
    val dateFormat2: String by lazy { "EEE, MMM dd, yyyy"}
    /**
     * dateFormat3 and dateFormat4 carry no year and use the 24-hour HH, so two dates a year apart
     * format identically.
     */
    val dateFormat3: String by lazy { "EE, MMM dd HH:mm"}
    val dateFormat4: String by lazy { "MM/dd HH:mm"}
    val dateFormat5: String by lazy { "MMMM dd, yyyy"}
    val dateFormat6: String by lazy { "EEE, MMMM dd, yyyy"}
    /**
     * dateFormat7 puts the month first and dateFormat9 the day first, so text made with one must
     * not be parsed with the other: the 3rd of April gives 04/03 here and 03-04 there, each
     * followed by the year.
     */
    val dateFormat7: String by lazy { "MM/dd/yyyy"}
    val dateFormat8: String by lazy { "MMMM yyyy"}
    val dateFormat9: String by lazy { "dd-MM-yyyy"}


    // Room table names
    const val exerciseTable = "exercise_table"
    /**
     * These are const, not lazy: compile-time values inlined at each use and allowed as annotation
     * arguments, such as a Room entity's tableName, where a lazy value is not accepted.
     */
    const val exercisePreviousSetTable = "exercise_previous_set_table"
    const val bodypartTable = "bodypart_table"
    const val categoryTable = "category_table"
    /**
     * The constant name and its text differ here: collectionTable holds workout_collection_table.
     */
    const val collectionTable = "workout_collection_table"

    // List names
    val BodypartList :String by lazy { "Bodypart List" }
    /**
     * Several list names differ from their constant names, such as DefaultExerciseList holding
     * Default Exercises and UserTemplateList holding Templates List, so a search for one will not
     * find the other.
     */
    val CategoriesList :String by lazy { "Categories List" }
    val DefaultExerciseList :String by lazy { "Default Exercises" }
    val DefaultTemplateList :String by lazy { "Default Templates" }
    val SessionList :String by lazy { "Session List" }
    val WorkoutExerciseList :String by lazy { "WorkoutExercise List" }
    val FolderList :String by lazy { "Folder List" }
    val UserTemplateList :String by lazy { "Templates List" }
    val UserList :String by lazy { "User List" }
    val MeasurementBodyList :String by lazy { "MeasurementBody List" }
    val MeasurementBodyDataList :String by lazy { "MeasurementBodyData List" }
    val WorkoutCollectionList :String by lazy { "WorkoutCollection List" }

    // Field names
    val bodypartId: String by lazy { "bodypartId" }
    val bodypartName: String by lazy { "bodypartName" }
    /**
     * Each field constant is the property name its node is written under by setValue(model).
     * Lookups match on the string, not the constant name, so keeping them separate lets one
     * entity's key change without touching the others.
     */
    val categoryId: String by lazy { "categoryId" }
    val categoryName: String by lazy { "categoryName" }
    val exerciseId: String by lazy { "exerciseId" }
    val exerciseOrderId: String by lazy { "exerciseOrderId" }
    val exerciseShow: String by lazy { "exerciseShow" }
    val exercisePaid: String by lazy { "exercisePaid" }
    val exerciseName: String by lazy { "exerciseName" }
    val exerciseBodypartId: String by lazy { "exerciseBodypartId" }
    val exerciseCategoryId: String by lazy { "exerciseCategoryId" }
    val exerciseBodypartName: String by lazy { "exerciseBodypartName" }
    val exerciseCategoryName: String by lazy { "exerciseCategoryName" }
    val exerciseVideoUrl: String by lazy { "exerciseVideoUrl" }
    val exerciseImageName: String by lazy { "exerciseImageName" }
    val exerciseInstructions: String by lazy { "exerciseInstructions" }
    val templateId: String by lazy { "templateId" }
    val templateName: String by lazy { "templateName" }
    val templateNote: String by lazy { "templateNote" }
    val templateFolderId: String by lazy { "templateFolderId" }
    val templateOrderId: String by lazy { "templateOrderId" }
    val templateExercises: String by lazy { "templateExercises" }
    val templateExerciseId: String by lazy { "templateExerciseId" }
    val templateExerciseOrderId: String by lazy { "templateExerciseOrderId" }
    val templateExerciseName: String by lazy { "templateExerciseName" }
    val templateExerciseNote: String by lazy { "templateExerciseNote" }
    val templateExerciseCategoryId: String by lazy { "templateExerciseCategoryId" }
    val templateExerciseCategoryName: String by lazy { "templateExerciseCategoryName" }
    val templateExerciseBodypartId: String by lazy { "templateExerciseBodypartId" }
    val templateExerciseBodypartName: String by lazy { "templateExerciseBodypartName" }
    val templateExerciseSets: String by lazy { "templateExerciseSets" }
    val templateExerciseSetId: String by lazy { "templateExerciseSetId" }
    val templateExerciseSetOrderId: String by lazy { "templateExerciseSetOrderId" }
    val templateExerciseWeight: String by lazy { "templateExerciseWeight" }
    val templateExerciseReps: String by lazy { "templateExerciseReps" }
    val templateExerciseDistance: String by lazy { "templateExerciseDistance" }
    val templateExerciseTime: String by lazy { "templateExerciseTime" }
    val templateExerciseSetType: String by lazy { "templateExerciseSetType" }
    val folderId: String by lazy { "folderId" }
    val folderName: String by lazy { "folderName" }
    val folderOrderId: String by lazy { "folderOrderId" }
    val sessionId: String by lazy { "sessionId" }
    val sessionName: String by lazy { "sessionName" }
    val sessionNote: String by lazy { "sessionNote" }
    val sessionTemplateId: String by lazy { "sessionTemplateId" }
    val sessionStartTimestamp: String by lazy { "sessionStartTimestamp" }
    val sessionEndTimestamp: String by lazy { "sessionEndTimestamp" }
    val sessionDuration: String by lazy { "sessionDuration" }
    val sessionWeight: String by lazy { "sessionWeight" }
    val sessionExerciseList: String by lazy { "sessionExerciseList" }
    val sessionExerciseId: String by lazy { "sessionExerciseId" }
    val sessionExerciseName: String by lazy { "sessionExerciseName" }
    val sessionExerciseOrderId: String by lazy { "sessionExerciseOrderId" }
    val sessionExerciseSets: String by lazy { "sessionExerciseSets" }
    val sessionExerciseBestSet: String by lazy { "sessionExerciseBestSet" }
    val sessionExerciseNote: String by lazy { "sessionExerciseNote" }
    val workoutExerciseId: String by lazy { "workoutExerciseId" }
    val workoutExerciseName: String by lazy { "workoutExerciseName" }
    val workoutExerciseCategoryId: String by lazy { "workoutExerciseCategoryId" }
    val workoutExerciseCategoryName: String by lazy { "workoutExerciseCategoryName" }
    val workoutExerciseRestTimerOn: String by lazy { "workoutExerciseRestTimerOn" }
    val workoutExerciseRestTime: String by lazy { "workoutExerciseRestTime" }
    val workoutExerciseSessionList: String by lazy { "workoutExerciseSessionList" }
    val workoutExerciseSessionId: String by lazy { "workoutExerciseSessionId" }
    val workoutExerciseSessionStartTime: String by lazy { "workoutExerciseSessionStartTime" }
    val workoutExerciseSessionSets: String by lazy { "workoutExerciseSessionSets" }
    val workoutExerciseSetId: String by lazy { "workoutExerciseSetId" }
    val workoutExerciseSetOrderId: String by lazy { "workoutExerciseSetOrderId" }
    val workoutExerciseSetWeight: String by lazy { "workoutExerciseSetWeight" }
    val workoutExerciseSetReps: String by lazy { "workoutExerciseSetReps" }
    val workoutExerciseSetDistance: String by lazy { "workoutExerciseSetDistance" }
    val workoutExerciseSetTime: String by lazy { "workoutExerciseSetTime" }
    val workoutExerciseSetType: String by lazy { "workoutExerciseSetType" }
    val userId: String by lazy { "userId" }
    val userName: String by lazy { "userName" }
    val userEmail: String by lazy { "userEmail" }
    val userWeight: String by lazy { "userWeight" }
    val userHeight: String by lazy { "userHeight" }
    val userWeightUnit: String by lazy { "userWeightUnit" }
    val userDistanceUnit: String by lazy { "userDistanceUnit" }
    val userSizeUnit: String by lazy { "userSizeUnit" }
    /** Measure Body **/
    val measureBodyVisible: String by lazy { "measureBodyVisible" }
    /**
     * Unlike the key names around it, WeightId holds the text 1 rather than text equal to its own
     * name.
     */
    val WeightId: String by lazy { "1" }
    val measureBodyDataValue: String by lazy { "measureBodyDataValue" }
    val measureBodyDataTime: String by lazy { "measureBodyDataTime" }

    // Workout collection models
    val collectionId: String by lazy { "collectionId" }
    val collectionOrderId: String by lazy { "collectionOrderId" }
    val collectionName: String by lazy { "collectionName" }
    val collectionImageName: String by lazy { "collectionImageName" }
    val collectionShow: String by lazy { "collectionShow" }

    // SharedPreference Key
    val SHAREDPREFERENCE_INTRO_PENDING: String by lazy { "intro_pending" }
    /**
     * A SharedPreferences value lives under this exact key text, so renaming a key leaves values
     * saved under the old text unread, and reads fall back to their defaults.
     */
    val SHAREDPREFERENCE_INITIAL_PENDING: String by lazy { "initial_pending" }
    val SHAREDPREFERENCE_SERVICE_ON: String by lazy { "service_on" }
    val SHAREDPREFERENCE_ROOM_DB_INSERT_TIME: String by lazy { "room_db_insert_time" }
    // -- USER --
    val SHAREDPREFERENCE_USER_NAME: String by lazy { "user_name" }
    val SHAREDPREFERENCE_USER_EMAIL: String by lazy { "user_email" }
    val SHAREDPREFERENCE_USER_WEIGHT: String by lazy { "user_weight" }
    val SHAREDPREFERENCE_USER_WEIGHT_UNIT: String by lazy { "user_weight_unit" }
    val SHAREDPREFERENCE_USER_DISTANCE_UNIT: String by lazy { "user_distance_unit" }
    val SHAREDPREFERENCE_USER_SIZE_UNIT: String by lazy { "user_size_unit" }
    val SHAREDPREFERENCE_USER_HEIGHT: String by lazy { "user_height" }
    val SHAREDPREFERENCE_HOME_SPOTVIEW_PENDING: String by lazy { "home_spotview_pending" }
    // -- CONFIG --
    val SHAREDPREFERENCE_CONFIG_VIDEO_PREVIEW_ON: String by lazy { "config_video_preview" }
    val SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON: String by lazy { "config_show_ads" }
    /**
     * The stored key carries the config_ prefix even though the constant name has no CONFIG in it.
     */
    val SHAREDPREFERENCE_RATING_COMPLETED: String by lazy { "config_rating_completed" }

    // SharedPreference units
    val KG: String by lazy { "KG" }
    /**
     * Unit values are uppercase text and string equality is case-sensitive, so kg would not match
     * KG.
     */
    val LBS: String by lazy { "LBS" }
    val KM: String by lazy { "KM" }
    val MILE: String by lazy { "MILE" }
    val CM: String by lazy { "CM" }
    val IN: String by lazy { "IN" }
    /**
     * The set type of a plain set, the text "None" that the models and SetTypeDialog store.
     */
    val None: String by lazy { "None" }
    /**
     * Like None, these hold plain text equal to their own names; changing one makes any copy
     * already written with the old text stop matching.
     */
    val F: String by lazy { "F" }
    val W: String by lazy { "W" }
    val D: String by lazy { "D" }

    val GUEST_CONVERTED: String by lazy { "guest_converted" }


    // Bundle model
    val Exercise_Model: String by lazy { "exercise model" }
    /**
     * Bundle keys may contain spaces; the put and the matching get must use the same constant, or
     * the get finds no entry.
     */
    val Exercise_Only_Info: String by lazy { "exercise only info" }
    val Workout_Exercise: String by lazy { "workout exercise" }
    val Exercise_Session_Detail_List: String by lazy { "exercise session detail list" }
    val Exercise_Info: String by lazy { "exercise info" }
    val Exercise_Image: String by lazy { "exercise image" }
    val Exercise_Video: String by lazy { "exercise video" }
    val Exercise_Id: String by lazy { "exercise id" }

    // Intent to home receiver
    val HOME_RECEIVER: String by lazy { "com.app.workouttracker.HOME_RECEIVER" }
    /**
     * HOME_RECEIVER above carries the app's package prefix, the usual way to keep a custom
     * broadcast action distinct from other apps' actions; the extra keys and values from here on
     * have spaces and no prefix, which Intent extras allow.
     */
    val Intent_To_Workout_Service_Type: String by lazy { "service type" }
    val Intent_To_Workout_Service_Start: String by lazy { "service start" }
    val Intent_To_Workout_Service_Stop: String by lazy { "service stop" }
    val Intent_To_Workout_Service_Get: String by lazy { "service get" }
    val Intent_To_Workout_CurrentTime: String by lazy { "current time" }
    val Intent_To_Workout_Session: String by lazy { "session detail" }
    /**
     * These two keys differ only by the to workout suffix, so each names a separate extra and a
     * read under one never sees a value put under the other.
     */
    val Intent_To_Workout_Template: String by lazy { "template model" }
    val Intent_To_Workout_Start_Template: String by lazy { "template model to workout" }

}
