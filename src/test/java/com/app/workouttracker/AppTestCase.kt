package com.app.workouttracker

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.database.AppDatabase
import com.app.workouttracker.database.UserDao
import com.app.workouttracker.dialogfragment.ProgressDialog
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Base of the app's tests: each test starts from a fresh install and process (no preferences, no
 * shared progress dialog, an empty Room database, the stand-in server with only its seed data and no accounts).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestCase {

    val context: Context get() = RuntimeEnvironment.getApplication()
    val preference: AppPreference get() = AppPreference.getInstance(context)!!

    @Before
    fun freshInstall() = clearSingletons()

    @After
    fun closeUp() = clearSingletons()

    private fun clearSingletons() {
        Firebase.reset()
        AppPreference::class.java.getDeclaredField("appPreference").apply { isAccessible = true }.set(null, null)
        ProgressDialog::class.java.getDeclaredField("progressDialog").apply { isAccessible = true }.set(null, null)
        // The old database is dropped, not closed: each test has its own files, and closing it under a
        // Room transaction still running on a worker left that transaction's lock held for later tests.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper and waits for background work until [done] holds. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> launch(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** The activity the given one started last, created and resumed. */
    fun <T : Activity> nextActivity(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: error("no activity started")
        check(intent.component!!.className == type.name) { "started ${intent.component!!.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun startedActivityName(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

    /** Every visible text under [root]. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun screenTexts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun string(id: Int): String = context.getString(id)
}

/**
 * Signs in (a guest, or an email account) and stores what a sign-in leaves behind. The rating
 * prompt counts as answered, so it doesn't interrupt; tests of the prompt set it back. Returns the uid.
 */
internal fun AppTestCase.signIn(email: String? = null): String {
    if (email == null) Firebase.auth.signInAnonymously() else Firebase.auth.createUserWithEmailAndPassword(email, "secret1")
    idle()
    preference.writeInt(Constant.SHAREDPREFERENCE_INTRO_PENDING, 1)
    preference.writeInt(Constant.SHAREDPREFERENCE_INITIAL_PENDING, 1)
    preference.writeString(Constant.SHAREDPREFERENCE_USER_NAME, if (email == null) "Guest User" else "Ann Lee")
    preference.writeString(Constant.SHAREDPREFERENCE_USER_EMAIL, email ?: "")
    preference.writeString(Constant.SHAREDPREFERENCE_USER_WEIGHT, "70")
    preference.writeInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 1)
    return Firebase.auth.currentUser!!.uid
}

/** Opens Home as a signed-in user would (signing in first unless someone is), once its tabs are up. */
internal fun AppTestCase.openHome(email: String? = null): HomeActivity {
    if (Firebase.auth.currentUser == null) signIn(email)
    val home = launch(HomeActivity::class.java)
    waitFor("home pager") { home.binding.viewPagerHome.adapter != null }
    return home
}

/** Runs a Room query off the main thread, as Room requires. */
internal fun <T> room(query: UserDao.() -> T): T {
    var result: T? = null
    kotlin.concurrent.thread { result = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getUserDao().query() }.join()
    return result!!
}

/** The value stored at [path] on the stand-in server. */
internal fun serverValue(path: String): Any? = Firebase.database.getReference(path).get().result.value

/** Taps the positive button of the alert shown last. */
internal fun AppTestCase.confirmAlert() {
    when (val dialog = latestDialog()) {
        is androidx.appcompat.app.AlertDialog -> dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        else -> (dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }
    idle()
}
