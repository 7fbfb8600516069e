/*
 * Supplies the five pages of a ViewPager2: position 1 is history, 2 home workouts, 3 profile and 4
 * settings, while position 0 or any other value gets the exercise page. A new fragment is built on
 * each call, and FragmentStateAdapter manages its saved state.
 */
package com.app.workouttracker.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.app.workouttracker.fragment.ExerciseFragment
import com.app.workouttracker.fragment.HistoryFragment
import com.app.workouttracker.fragment.HomeWorkoutFragment
import com.app.workouttracker.fragment.ProfileFragment
import com.app.workouttracker.fragment.SettingFragment

class HomePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        // Must match the positions that createFragment handles.
        return 5
    }

    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment = ExerciseFragment()
        if (position == 1) {
            fragment = HistoryFragment()
        }
        if (position == 2) {
            fragment = HomeWorkoutFragment()
        }
        if (position == 3) {
            fragment = ProfileFragment()
        }
        if (position == 4) {
            fragment = SettingFragment()
        }
        return fragment
    }

}
