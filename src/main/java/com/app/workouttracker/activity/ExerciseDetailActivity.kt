/*
 * Shows one exercise, decoded from JSON in the launching intent, on a ViewPager2 whose tabs at
 * positions 0 to 3 get the titles About, History, Charts and Goals from a TabLayoutMediator. Tab
 * selections drive interstitial ads: selecting Goals always requests one, selecting History
 * requests one on every second selection, and neither does so unless the stored ads setting is 1.
 * A loaded ad is shown at once through showAd. When the only-info flag is set, the tab strip is
 * hidden, and the back icon finishes the activity.
 */
package com.app.workouttracker.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.workouttracker.R
import com.app.workouttracker.adapter.ExerciseDetailPagerAdapter
import com.app.workouttracker.databinding.ActivityExerciseDetailBinding
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson

class ExerciseDetailActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: ActivityExerciseDetailBinding
    private lateinit var exerciseDetailPagerAdapter: ExerciseDetailPagerAdapter
    lateinit var appPreference : AppPreference
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Counts History selections and goes back to 0 when it reaches 2, so selections 1 and 2 give
     * one ad request at the second, and selections 3 and 4 give the next one at the fourth.
     */
    var historyTap = 0

    /**
     * Decoded on first access, which is the adapter creation in onCreate, from the JSON string
     * stored under Exercise_Model.
     */
    val exercise: Exercise by lazy {
        Gson().fromJson(intent.extras?.getString(Constant.Exercise_Model), Exercise::class.java)
    }

    /**
     * Needs the intent to carry extras, because the !! throws without them; a missing key gives
     * false.
     */
    private val onlyInfo: Boolean by lazy {
        intent.extras!!.getBoolean(Constant.Exercise_Only_Info, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExerciseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getInstance has a nullable type, so the !! throws here if it returns null.
        appPreference= AppPreference.getInstance(this)!!

        exerciseDetailPagerAdapter = ExerciseDetailPagerAdapter(this, exercise, onlyInfo)

        initData()
        setListener()
    }

    private fun initData() {
        binding.textViewExerciseDetailTitle.text = exercise.exerciseName

        binding.viewPagerExerciseDetail.adapter = exerciseDetailPagerAdapter
        TabLayoutMediator(
            binding.tabLayoutExerciseDetail,
            binding.viewPagerExerciseDetail
        ) { tab, position ->
            when (position) {
                0 -> tab.text = "About"
                1 -> tab.text = "History"
                2 -> tab.text = "Charts"
                3 -> tab.text = "Goals"
            }
        }.attach()
        // With swiping off, pages change only through tab taps, which are what the tab listener
        // below counts.
        binding.viewPagerExerciseDetail.isUserInputEnabled = false
        // Keeps one page on each side of the current one alive.
        binding.viewPagerExerciseDetail.offscreenPageLimit = 1
        if (onlyInfo)
            binding.tabLayoutExerciseDetail.visibility= View.GONE

        binding.tabLayoutExerciseDetail.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tapping the tab that is already selected goes to onTabReselected, which does
                // nothing, so it neither counts toward historyTap nor requests an ad.
                when(tab?.position)
                {
                    1->{
                        historyTap++
                        if (historyTap == 2){
                            setInterstitialAd()
                            historyTap = 0
                        }
                    }
                    3-> setInterstitialAd()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private fun setInterstitialAd(){
        // The ads setting defaults to 1 when it was never stored, so ads are on unless some other
        // value was written.
        if (appPreference.readInt(Constant.SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON, 1) == 1) {
            var adRequest = AdRequest.Builder().build()

            // Loading is asynchronous, so this method returns before either callback runs.
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, object : InterstitialAdLoadCallback(){
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    Log.i("advt", "interstitial error " + p0.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(p0: InterstitialAd) {
                    Log.i("advt", "interstitial load")
                    mInterstitialAd = p0
                    // The ad is shown as soon as it loads, not held for later.
                    showAd()
                }

            })

            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.i("advt", "interstitial dismiss")
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    Log.i("advt", "interstitial failed to show")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.i("advt", "interstitial showed")
                    // The reference is cleared once the ad is on screen, so the next trigger loads
                    // a new ad.
                    mInterstitialAd = null
                }
            }
        }
    }

    private fun showAd(){
        if (mInterstitialAd!= null){
            mInterstitialAd?.show(this)
        }else{
            setInterstitialAd()
        }
    }

    private fun setListener() {
        binding.imageViewBackExerciseDetail.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.imageViewBackExerciseDetail -> {
                finish()
            }
        }
    }
}
