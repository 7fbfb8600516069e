/*
 * Supplies the two intro pages of a ViewPager2: position 1 gets Intro2Fragment and every other
 * position gets Intro1Fragment, built fresh on each call.
 */
package com.app.workouttracker.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.app.workouttracker.fragment.Intro1Fragment
import com.app.workouttracker.fragment.Intro2Fragment

class IntroPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        // With a count of two, only positions 0 and 1 are requested.
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment = Intro1Fragment()
        if (position == 1) {
            fragment = Intro2Fragment()
        }
        return fragment
    }
}
