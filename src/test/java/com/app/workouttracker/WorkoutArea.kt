package com.app.workouttracker

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.workouttracker.activity.HomeActivity
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

internal val uid: String get() = Firebase.auth.currentUser!!.uid

/** The first shown view under [root] whose text is [text]. */
internal fun viewWithText(root: View, text: String): View? {
    if (!root.isShown) return null
    if (root is android.widget.TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** The shown fragment of [type] anywhere under the activity's fragment managers. */
internal fun <T : Fragment> HomeActivity.fragmentOf(type: Class<T>): T? {
    fun find(list: List<Fragment>): T? {
        for (f in list) {
            if (type.isInstance(f) && f.isAdded) return type.cast(f)
            find(f.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }
    return find(supportFragmentManager.fragments)
}

/** Home rebuilt from [activity]'s saved state, as the system rebuilds it in a restored process. */
internal fun AppTestCase.restored(activity: android.app.Activity): HomeActivity {
    val state = android.os.Bundle()
    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state)
    return org.robolectric.Robolectric.buildActivity(HomeActivity::class.java).setup(state).get().also { idle() }
}

/** Opens the Workout tab and waits for its folders. */
internal fun AppTestCase.workoutTab(home: HomeActivity): com.app.workouttracker.fragment.HomeWorkoutFragment {
    home.binding.imageViewHomeWorkout.performClick()
    waitFor("workout folders") { screenTexts(home).any { it.startsWith("Demo Templates") } }
    return home.fragmentOf(com.app.workouttracker.fragment.HomeWorkoutFragment::class.java)!!
}

/** Taps [text]: the nearest clickable view holding it. */
internal fun tap(root: View, text: String) {
    var v: View? = viewWithText(root, text) ?: error("no \"$text\" on screen")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
}

/** The list row (child of a RecyclerView) that holds [text]. */
internal fun rowOf(root: View, text: String): View {
    var v: View = viewWithText(root, text) ?: error("no \"$text\" on screen")
    while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
    return v
}

internal fun androidx.fragment.app.DialogFragment.window(): View = dialog!!.window!!.decorView

internal fun <T : androidx.fragment.app.Fragment> androidx.fragment.app.Fragment.child(type: Class<T>): T? =
    childFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.isAdded }
