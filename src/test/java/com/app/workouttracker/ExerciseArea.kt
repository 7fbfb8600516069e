package com.app.workouttracker

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.SessionExercise
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.model.WorkoutExerciseSession
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

internal fun progressShowing(activity: FragmentActivity) =
    (activity.supportFragmentManager.findFragmentByTag("progressDialog") as DialogFragment?)?.dialog?.isShowing == true

internal fun set(weight: String = "0.0", reps: Long = 0, distance: String = "0.0", time: Long = 0, type: String = Constant.None) =
    WorkoutExerciseSet("", 0, weight, reps, distance, time, type)

/**
 * Stores a finished workout of one exercise on the server the way WorkoutBottomSheet does:
 * the exercise under "WorkoutExercise List"/{uid}/{exerciseId}, the session's sets under its
 * workoutExerciseSessionList/{sessionId}, and the session under "Session List"/{uid}/{sessionId}.
 * Times are in seconds.
 */
internal fun AppTestCase.finishedWorkout(
    exerciseId: Long, exerciseName: String, categoryId: Long, sessionId: String, name: String,
    startMillis: Long, sets: List<WorkoutExerciseSet>,
) {
    val uid = Firebase.auth.currentUser!!.uid
    val start = startMillis / 1000
    sets.forEachIndexed { i, s -> s.workoutExerciseSetId = "$sessionId-$i"; s.workoutExerciseSetOrderId = i + 1L }
    val exerciseRef = Firebase.database.getReference(Constant.WorkoutExerciseList).child(uid).child(exerciseId.toString())
    exerciseRef.get().addOnSuccessListener {
        if (!it.exists()) exerciseRef.setValue(WorkoutExercise(exerciseId, exerciseName, categoryId, "", false, ""))
    }
    idle()
    exerciseRef.child(Constant.workoutExerciseSessionList).child(sessionId)
        .setValue(WorkoutExerciseSession(sessionId, start, ArrayList(sets)))
    val session = Session(sessionId, name, "", "", start, start + 3600, 3600, "0",
        arrayListOf(SessionExercise(exerciseId, exerciseName, 1, sets.size.toLong(), "", "")))
    Firebase.database.getReference(Constant.SessionList).child(uid).child(sessionId).setValue(session)
    idle()
}

/** Bench Press as the Exercises tab hands it to ExerciseDetailActivity. */
internal val benchPress = com.app.workouttracker.model.Exercise(1, 1, true, false, "Bench Press", 1, 1, "Chest", "Barbell", "", "",
    arrayListOf("Lie on the bench and lower the bar to your chest.", "Press the bar back up until your arms are straight."))

internal fun AppTestCase.launchDetail(exercise: com.app.workouttracker.model.Exercise, onlyInfo: Boolean = false): com.app.workouttracker.activity.ExerciseDetailActivity {
    val intent = android.content.Intent(context, com.app.workouttracker.activity.ExerciseDetailActivity::class.java)
        .putExtra(Constant.Exercise_Model, com.google.gson.Gson().toJson(exercise))
        .putExtra(Constant.Exercise_Only_Info, onlyInfo)
    return org.robolectric.Robolectric.buildActivity(com.app.workouttracker.activity.ExerciseDetailActivity::class.java, intent).setup().get()
}

/** Selects a tab of the exercise detail and returns its page once created. */
internal inline fun <reified T : androidx.fragment.app.Fragment> AppTestCase.detailTab(detail: com.app.workouttracker.activity.ExerciseDetailActivity, tab: Int): T {
    detail.binding.tabLayoutExerciseDetail.getTabAt(tab)!!.select()
    waitFor("tab $tab") { detail.supportFragmentManager.fragments.any { it is T && it.view != null } }
    return detail.supportFragmentManager.fragments.first { it is T } as T
}

/** Noon of the given day of the current month. */
internal fun dayOfThisMonth(day: Int): Long = java.util.Calendar.getInstance().apply {
    set(java.util.Calendar.DAY_OF_MONTH, day); set(java.util.Calendar.HOUR_OF_DAY, 12)
}.timeInMillis

/** Two Bench Press workouts: "Monday" on the 1st (40 kg x 10) and "Friday" on the 2nd (warm-up, 50 x 8, 55 x 6). */
internal fun AppTestCase.twoBenchPressWorkouts() {
    finishedWorkout(1, "Bench Press", 1, "s1", "Monday", dayOfThisMonth(1), listOf(set("40.0", 10)))
    finishedWorkout(1, "Bench Press", 1, "s2", "Friday", dayOfThisMonth(2), listOf(set("20.0", 15, type = Constant.W), set("50.0", 8), set("55.0", 6)))
}

/** The list's rows, laid out on a tall screen so that every row is made. */
internal fun androidx.recyclerview.widget.RecyclerView.laidOut(): List<android.view.View> {
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    return (0 until childCount).map { getChildAt(it) }
}
