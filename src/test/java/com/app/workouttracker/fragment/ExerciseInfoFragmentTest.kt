/*
 * Robolectric tests of the exercise detail's About page. about launches the detail for a copy of
 * Bench Press with its instructions replaced, optionally as an About-only detail. The first test
 * reaches the detail through the Exercises list, so the page gets the exercise as the list hands
 * it. It checks that the video preview button follows the stored preview setting and that tapping
 * it opens the video in a viewer. The second test checks the placeholder picture, the hidden
 * instructions heading and the single-page layout.
 */
package com.app.workouttracker.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.activity.ExerciseDetailActivity
import com.app.workouttracker.benchPress
import com.app.workouttracker.launchDetail
import com.app.workouttracker.openHome
import com.app.workouttracker.laidOut
import com.app.workouttracker.signIn
import com.app.workouttracker.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ExerciseInfoFragmentTest : AppTestCase() {

    private fun about(instructions: ArrayList<String>? = benchPress.exerciseInstructions, onlyInfo: Boolean = false): ExerciseInfoFragment {
        val detail = launchDetail(benchPress.copy(exerciseInstructions = instructions), onlyInfo)
        // The About page is found among the detail's fragments by its type.
        return detail.supportFragmentManager.fragments.first { it is ExerciseInfoFragment } as ExerciseInfoFragment
    }

    @Test
    fun videoButtonFollowsTheStoredSettingAndOpensTheVideo() {
        val home = openHome()
        home.findViewById<View>(R.id.imageViewMenuExercise).performClick(); idle()
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewExercise)
        // Eight rows mean the list has loaded before any row is tapped.
        waitFor("exercises") { list.adapter!!.itemCount == 8 }
        /** Taps [name] in the Exercises list: the About page of the exercise the list hands to the detail. */
        fun fromList(name: String): ExerciseInfoFragment {
            // This lays out the list, taps the first row whose texts include the name, and takes
            // the detail activity that the tap started.
            list.laidOut().first { texts(it).contains(name) }.performClick(); idle()
            val detail = nextActivity(home, ExerciseDetailActivity::class.java)
            return detail.supportFragmentManager.fragments.first { it is ExerciseInfoFragment } as ExerciseInfoFragment
        }
        val url = "https://www.example.com/videos/dumbbell-curl.mp4"
        // Bench Press shows no preview button before any setting is written.
        assertEquals(View.GONE, fromList("Bench Press").binding.imageViewExerciseInfoPreview.visibility)

        // With the setting at 0, the button stays hidden even for Dumbbell Curl, the exercise
        // whose video is opened below.
        preference.writeInt(Constant.SHAREDPREFERENCE_CONFIG_VIDEO_PREVIEW_ON, 0)
        assertEquals(View.GONE, fromList("Dumbbell Curl").binding.imageViewExerciseInfoPreview.visibility)

        // With the setting at 1, the button shows. Tapping it must send an ACTION_VIEW intent
        // whose data is the exercise's video address.
        preference.writeInt(Constant.SHAREDPREFERENCE_CONFIG_VIDEO_PREVIEW_ON, 1)
        val info = fromList("Dumbbell Curl")
        assertEquals(View.VISIBLE, info.binding.imageViewExerciseInfoPreview.visibility)
        info.binding.imageViewExerciseInfoPreview.performClick()
        // The intent is read from the activity's shadow, so nothing is actually launched.
        val sent = shadowOf(info.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(url, sent.dataString)
    }

    @Test
    fun noPictureShowsThePlaceholderAndNoStepsHidesTheHeading() {
        signIn()
        // This launch combines no instructions with the About-only flag.
        val info = about(instructions = null, onlyInfo = true)
        // A missing picture falls back to the img_no_icon resource.
        assertEquals(R.drawable.img_no_icon, shadowOf(info.binding.imageViewExerciseInfo.drawable).createdFromResId)
        assertEquals(View.GONE, info.binding.textViewExerciseInfoInstructions.visibility)
        val detail = info.requireActivity() as com.app.workouttracker.activity.ExerciseDetailActivity
        // With the flag set, the pager holds one page and the tabs are hidden.
        assertEquals("only the About page", 1, detail.binding.viewPagerExerciseDetail.adapter!!.itemCount)
        assertEquals(View.GONE, detail.binding.tabLayoutExerciseDetail.visibility)
    }
}
