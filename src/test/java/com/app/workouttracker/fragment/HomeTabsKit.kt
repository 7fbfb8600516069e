package com.app.workouttracker.fragment

import com.app.workouttracker.openHome
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.SessionExercise
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.model.WorkoutExerciseSession
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

internal val signedInUid: String get() = Firebase.auth.currentUser!!.uid

/** The tab's fragment, once the pager has made it. */
internal inline fun <reified T : Fragment> HomeActivity.tab(): T {
    repeat(50) { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.let { return it }; settle() }
    error("no ${T::class.java.simpleName}")
}

/** A finished workout of one exercise, stored as WorkoutBottomSheet stores it. */
internal fun putWorkout(sessionId: String, startSec: Long, name: String, exerciseId: Long, exerciseName: String, categoryId: Long,
                        vararg sets: WorkoutExerciseSet) {
    val db = Firebase.database
    val exerciseRef = db.getReference(Constant.WorkoutExerciseList).child(signedInUid).child(exerciseId.toString())
    if (!exerciseRef.get().result.exists()) exerciseRef.setValue(WorkoutExercise(exerciseId, exerciseName, categoryId, "", false, "0:00"))
    exerciseRef.child(Constant.workoutExerciseSessionList).child(sessionId)
        .setValue(WorkoutExerciseSession(sessionId, startSec, arrayListOf(*sets)))
    db.getReference(Constant.SessionList).child(signedInUid).child(sessionId).setValue(
        Session(sessionId, name, "", "", startSec, startSec + 1800, 1800, "100.0",
            arrayListOf(SessionExercise(exerciseId, exerciseName, 1, sets.size.toLong(), "1\$50.0\$10", ""))))
}

/** Adds one more exercise to a stored workout, as WorkoutBottomSheet stores a workout of several. */
internal fun addToWorkout(sessionId: String, exerciseId: Long, exerciseName: String, categoryId: Long, vararg sets: WorkoutExerciseSet) {
    val sessionRef = Firebase.database.getReference(Constant.SessionList).child(signedInUid).child(sessionId)
    val session = sessionRef.get().result.getValue(Session::class.java)!!
    val exerciseRef = Firebase.database.getReference(Constant.WorkoutExerciseList).child(signedInUid).child(exerciseId.toString())
    if (!exerciseRef.get().result.exists()) exerciseRef.setValue(WorkoutExercise(exerciseId, exerciseName, categoryId, "", false, "0:00"))
    exerciseRef.child(Constant.workoutExerciseSessionList).child(sessionId)
        .setValue(WorkoutExerciseSession(sessionId, session.sessionStartTimestamp, arrayListOf(*sets)))
    session.sessionExerciseList!!.add(SessionExercise(exerciseId, exerciseName, 2, sets.size.toLong(), "", ""))
    sessionRef.setValue(session)
}

internal fun set(id: String, weight: String, reps: Long) = WorkoutExerciseSet(id, id.toLong(), weight, reps)

internal fun RecyclerView.rows(): Int = adapter?.itemCount ?: 0

/** Taps a day on the calendar (hands the day to the calendar's own date-change listener). */
internal fun com.prolificinteractive.materialcalendarview.MaterialCalendarView.pickDay(day: java.util.Calendar) {
    val calendarView = getChildAt(0) as android.widget.CalendarView
    val delegate = android.widget.CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(calendarView)
    var type: Class<*>? = delegate.javaClass
    while (type!!.declaredFields.none { it.name == "mOnDateChangeListener" }) type = type.superclass
    val listener = type.getDeclaredField("mOnDateChangeListener").apply { isAccessible = true }.get(delegate) as android.widget.CalendarView.OnDateChangeListener
    calendarView.date = day.timeInMillis
    listener.onSelectedDayChange(calendarView, day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DATE))
}

/** Lets the next frames run, so lists lay out their rows. */
internal fun settle() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))

/** A common phone screen (Robolectric's default one is too short for the calendar and the list). */
internal const val PHONE = "w411dp-h891dp"

/** A stored body measurement entry, as the app stores one (value in kg/cm, time in seconds). */
internal fun putMeasurement(measureBodyId: String, value: String, daysAgo: Int) {
    val data = com.app.workouttracker.model.MeasureBodyData(java.util.UUID.randomUUID().toString(), value,
        System.currentTimeMillis() / 1000 - daysAgo * 86_400L)
    Firebase.database.getReference(Constant.MeasurementBodyDataList).child(signedInUid).child(measureBodyId)
        .child(data.measureBodyDataUniqueId).setValue(data)
}

/** Opens Home's profile tab and its body measurements sheet, once its kinds are listed. */
internal fun AppTestCase.openMeasurements(): com.app.workouttracker.bottomsheetdialogfragment.MeasureBodyBottomSheet {
    val home = openHome()
    home.binding.imageViewHomeProfile.performClick()
    val profile = home.tab<ProfileFragment>()
    waitFor("profile") { profile.binding.chartProfileWorkouts.chartModel != null }
    profile.binding.imageViewProfileMeasureNext.performClick()
    lateinit var sheet: com.app.workouttracker.bottomsheetdialogfragment.MeasureBodyBottomSheet
    waitFor("measurements") {
        (profile.childFragmentManager.findFragmentByTag("MeasureBodyBottomSheet") as com.app.workouttracker.bottomsheetdialogfragment.MeasureBodyBottomSheet?)
            ?.also { sheet = it }?.binding?.recyclerViewMeasureBody?.rows() == 5
    }
    // Listed once the kinds are laid out with the latest values (each test stores a weight).
    waitFor("latest values") { settle(); sheet.binding.recyclerViewMeasureBody.getChildAt(0)?.let { texts(it).getOrNull(1) != "-" } == true }
    return sheet
}

/** The dialog fragment shown under [host] with [tag]. */
internal inline fun <reified T : Fragment> Fragment.shown(tag: String): T = childFragmentManager.findFragmentByTag(tag) as T

/** Home open on History, today's only workout tapped: its detail sheet, once it lists [exercises] exercises. */
internal fun AppTestCase.openTodaysDetail(exercises: Int): Pair<HomeActivity, com.app.workouttracker.bottomsheetdialogfragment.HistoryDetailBottomSheet> {
    val home = openHome()
    home.binding.imageViewHomeHistory.performClick()
    val history = home.tab<HistoryFragment>()
    waitFor("today's workout") { history.binding.recyclerViewHistory.rows() == 1 }
    settle()
    history.binding.recyclerViewHistory.getChildAt(0).performClick()
    waitFor("detail") { history.childFragmentManager.findFragmentByTag("HistoryDetailBottomSheet") != null }
    val detail = history.childFragmentManager.findFragmentByTag("HistoryDetailBottomSheet") as com.app.workouttracker.bottomsheetdialogfragment.HistoryDetailBottomSheet
    waitFor("detail sets") { detail.binding.recyclerViewHistoryDetailExercises.rows() == exercises }
    return home to detail
}
