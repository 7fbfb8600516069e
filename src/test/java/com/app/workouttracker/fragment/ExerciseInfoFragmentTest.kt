package com.app.workouttracker.fragment

import android.content.Intent
import android.view.View
import com.app.workouttracker.AppTestCase
import com.app.workouttracker.R
import com.app.workouttracker.benchPress
import com.app.workouttracker.launchDetail
import com.app.workouttracker.signIn
import com.app.workouttracker.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ExerciseInfoFragmentTest : AppTestCase() {

    private fun about(video: String, instructions: ArrayList<String>? = benchPress.exerciseInstructions, onlyInfo: Boolean = false): ExerciseInfoFragment {
        val detail = launchDetail(benchPress.copy(exerciseVideoUrl = video, exerciseInstructions = instructions), onlyInfo)
        return detail.supportFragmentManager.fragments.first { it is ExerciseInfoFragment } as ExerciseInfoFragment
    }

    @Test
    fun videoButtonFollowsTheStoredSettingAndOpensTheVideo() {
        signIn()
        val url = "https://videos.example/bench.mp4"
        assertEquals(View.GONE, about("").binding.imageViewExerciseInfoPreview.visibility)

        preference.writeInt(Constant.SHAREDPREFERENCE_CONFIG_VIDEO_PREVIEW_ON, 0)
        assertEquals(View.GONE, about(url).binding.imageViewExerciseInfoPreview.visibility)

        preference.writeInt(Constant.SHAREDPREFERENCE_CONFIG_VIDEO_PREVIEW_ON, 1)
        val info = about(url)
        assertEquals(View.VISIBLE, info.binding.imageViewExerciseInfoPreview.visibility)
        info.binding.imageViewExerciseInfoPreview.performClick()
        val sent = shadowOf(info.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(url, sent.dataString)
    }

    @Test
    fun noPictureShowsThePlaceholderAndNoStepsHidesTheHeading() {
        signIn()
        val info = about("", instructions = null, onlyInfo = true)
        assertEquals(R.drawable.img_no_icon, shadowOf(info.binding.imageViewExerciseInfo.drawable).createdFromResId)
        assertEquals(View.GONE, info.binding.textViewExerciseInfoInstructions.visibility)
        val detail = info.requireActivity() as com.app.workouttracker.activity.ExerciseDetailActivity
        assertEquals("only the About page", 1, detail.binding.viewPagerExerciseDetail.adapter!!.itemCount)
        assertEquals(View.GONE, detail.binding.tabLayoutExerciseDetail.visibility)
    }
}
