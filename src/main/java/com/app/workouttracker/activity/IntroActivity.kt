/*
 * Shows the intro pages in a ViewPager2 with a tab strip that has no titles. The button reads skip
 * on the first tab and start on the second. Tapping it writes 1 to the intro preference flag,
 * which SplashActivity reads to skip the intro from then on, then opens InitialPagesActivity and
 * finishes.
 */
package com.app.workouttracker.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.workouttracker.R
import com.app.workouttracker.adapter.IntroPagerAdapter
import com.app.workouttracker.databinding.ActivityIntroBinding
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class IntroActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: ActivityIntroBinding
    private lateinit var introPagerAdapter: IntroPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setListener()
        initData()
    }

    private fun initData() {
        introPagerAdapter = IntroPagerAdapter(this)
        binding.viewPagerIntro.adapter = introPagerAdapter
        TabLayoutMediator(
            binding.tabLayoutIntro,
            binding.viewPagerIntro
        ) { _, _ ->}.attach()

    }

    private fun setListener() {
        binding.buttonIntro.setOnClickListener(this)
        binding.tabLayoutIntro.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only positions 0 and 1 change the label; on any other position the button keeps
                // its previous text.
                when(tab?.position){
                    0-> binding.buttonIntro.setText(R.string.skip)
                    1-> binding.buttonIntro.setText(R.string.start)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun onClick(p0: View?) {
        when(p0?.id){

            R.id.buttonIntro -> {
                val appPreference = AppPreference.getInstance(this)!!
                // Writing 1 here is what moves SplashActivity past its first branch on later
                // starts.
                appPreference.writeInt(Constant.SHAREDPREFERENCE_INTRO_PENDING, 1)

                startActivity(Intent(this, InitialPagesActivity::class.java))
                // Finishing means back from the initial pages does not return to the intro.
                finish()
            }
        }
    }

}
