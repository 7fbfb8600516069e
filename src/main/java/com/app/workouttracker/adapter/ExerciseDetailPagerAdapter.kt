/*
 * Supplies the pages of a ViewPager2 for one Exercise: an info page and, unless onlyInfo is set,
 * history, chart and record pages. getItemCount decides how many positions the pager asks for.
 * createFragment builds a new fragment for each position and passes data only through its
 * arguments Bundle.
 */
package com.app.workouttracker.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.app.workouttracker.fragment.ExerciseChartFragment
import com.app.workouttracker.fragment.ExerciseHistoryFragment
import com.app.workouttracker.fragment.ExerciseInfoFragment
import com.app.workouttracker.fragment.ExerciseRecordFragment
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.util.Constant

/*
    ExerciseDetailPagerAdapter is a custom FragmentStateAdapter for handling a ViewPager2
    The ExerciseDetailPagerAdapter takes an Exercise object and a boolean value onlyInfo as parameters
    The   onlyInfo value determines whether the ViewPager2 should display only exercise information or all four fragments
 */
class ExerciseDetailPagerAdapter(
    fragmentActivity: FragmentActivity,
    val exercise: Exercise,
    var onlyInfo: Boolean = false
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        // With onlyInfo true only position 0 exists, so only the info page is ever created.
        return if (onlyInfo) 1 else 4
    }

    override fun createFragment(position: Int): Fragment {
        // Starts as the info fragment, so position 0 and any position outside 0 to 3 return it,
        // but only position 0 gets arguments.
        var fragment: Fragment = ExerciseInfoFragment()
        var bundle : Bundle
        if (position == 0) {
            bundle = Bundle()
            // The info page receives the instructions, image name and video URL rather than the
            // Exercise itself.
            bundle.putStringArrayList(Constant.Exercise_Info, exercise.exerciseInstructions)
            bundle.putString(Constant.Exercise_Image, exercise.exerciseImageName)
            bundle.putString(Constant.Exercise_Video, exercise.exerciseVideoUrl)
            fragment.arguments = bundle
        }
        if (position == 1) {
            // Pages 1 to 3 each receive only the exercise id, all under the same Exercise_Id key.
            fragment = ExerciseHistoryFragment()
            bundle = Bundle()
            bundle.putLong(Constant.Exercise_Id, exercise.exerciseId)
            fragment.arguments = bundle
        }
        if (position == 2) {
            fragment = ExerciseChartFragment()
            bundle = Bundle()
            bundle.putLong(Constant.Exercise_Id, exercise.exerciseId)
            fragment.arguments = bundle
        }
        if (position == 3) {
            fragment = ExerciseRecordFragment()
            bundle = Bundle()
            bundle.putLong(Constant.Exercise_Id, exercise.exerciseId)
            fragment.arguments = bundle
        }
        return fragment
    }
}
