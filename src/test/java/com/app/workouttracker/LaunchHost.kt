package com.app.workouttracker

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The app's start here: Robolectric is its host. Launches the manifest's launcher
 * activity and prints what is on screen (visible texts, ids of clickable views).
 * Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchHost {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Started ${activityClass.simpleName}")
        show(activity.window.decorView)
    }

    private fun show(view: View) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        if (view is TextView && view.text.isNotBlank()) println("text: ${view.text}" + (id?.let { "  [$it]" } ?: ""))
        if (view.isClickable && id != null) println("clickable: $id")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
