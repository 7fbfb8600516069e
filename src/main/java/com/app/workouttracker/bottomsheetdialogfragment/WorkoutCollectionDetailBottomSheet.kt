/*
 * Shows one workout collection's exercises in a bottom sheet, sorted by order id, and opens an
 * exercise's detail screen when one is tapped. Callers build the sheet through the companion
 * factory, which stores the collection and callback on the new instance before it is shown.
 * onViewCreated then loads preferences, fills the title and list, and wires the back button, in
 * that order. Each tap also starts an interstitial ad load when the ads preference is on. The ad
 * is shown from the load callback if the sheet is still attached.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.app.workouttracker.R
import com.app.workouttracker.activity.ExerciseDetailActivity
import com.app.workouttracker.adapter.ExerciseAdapter
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.databinding.BottomsheetWorkoutCollectionDetailBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.model.WorkoutCollection
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson

class WorkoutCollectionDetailBottomSheet :
    BaseBottomSheetDialogFragment(true, false), View.OnClickListener
{

    lateinit var binding: BottomsheetWorkoutCollectionDetailBinding
    lateinit var appPreference: AppPreference
    private lateinit var exerciseAdapter: ExerciseAdapter
    private var mInterstitialAd: InterstitialAd? = null

    private var myCallback: (() -> Unit)? = null

    // Starts as an empty collection and is replaced by the factory before the sheet is shown.
    var workoutCollection: WorkoutCollection = WorkoutCollection()
    // This is the sorted list handed to the adapter, so a click position indexes the same order
    // the user sees.
    private var exerciseList: ArrayList<Exercise> = arrayListOf()

    // It is registered while the fragment is constructed, because the Activity Result API requires
    // registration before the fragment starts. Results are only logged.
    private val exerciseDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Log.i("res", "exerciseDetailLauncher  " + it.resultCode)
            when (it.resultCode) {

            }
        }

    companion object {


        /**
         * Holds the most recently built sheet, and each factory call replaces it.
         */
        private var workoutCollectionDetailBottomSheet: WorkoutCollectionDetailBottomSheet? = null

        /**
         * Both values go into plain fields, not into a Bundle of arguments, so a recreated
         * instance has neither.
         */
        fun getBottomSheetWorkoutCollectionDetail(
            workoutCollection: WorkoutCollection,
            mCallback: () -> Unit
        ): WorkoutCollectionDetailBottomSheet? {
            workoutCollectionDetailBottomSheet = WorkoutCollectionDetailBottomSheet()
            workoutCollectionDetailBottomSheet?.myCallback = mCallback
            workoutCollectionDetailBottomSheet?.workoutCollection = workoutCollection
            return workoutCollectionDetailBottomSheet
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, or the style is not applied.
        setStyle(STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetWorkoutCollectionDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection and callback are set only by the factory, so a sheet the system
        // recreates closes itself.
        if (myCallback == null) {
            dismissAllowingStateLoss()
            return
        }
        // The !! throws if getInstance returns null. appPreference must be set before any tap,
        // because setInterstitialAd reads it.
        appPreference = AppPreference.getInstance(requireContext())!!
        initData()
        setListener()
    }


    private fun initData() {
        binding.textViewWorkoutCollectionDetailTitle.text = workoutCollection.collectionName
        setRecyclerView()
    }


    private fun setRecyclerView() {
        // The !! throws if the collection has no exercise list.
        exerciseList.addAll(workoutCollection.exerciseList!!)
        // sortBy is stable, so exercises with equal order ids keep their stored order. For
        // example, ids 3, 1, 2 are shown as 1, 2, 3.
        exerciseList.sortBy { it.exerciseOrderId }
        exerciseAdapter = ExerciseAdapter(exerciseList, false, object : OnRecyclerViewItemClick {
            override fun onItemClick(name: String) {
                // name carries the position of the clicked exercise
                setInterstitialAd()
                // The tapped exercise is serialized with Gson and passed under
                // Constant.Exercise_Model. For example, a name of "2" sends exerciseList[2], the
                // third exercise. toInt throws NumberFormatException if name is not numeric.
                exerciseDetailLauncher.launch(Intent(
                    requireContext(), ExerciseDetailActivity::class.java
                ).putExtra(
                    Constant.Exercise_Model,
                    Gson().toJson(exerciseList[name.toInt()])
                )
                )
            }
        })
        binding.recyclerViewWorkoutCollectionDetail.adapter = exerciseAdapter
    }

    private fun setInterstitialAd() {

        // Ads load only when the stored flag equals 1. A missing key defaults to 1, so ads are on
        // until the flag is changed.
        if (appPreference.readInt(Constant.SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON, 1) == 1) {


            val adRequest = AdRequest.Builder().build()
            // The load is asynchronous, so this method returns before either callback runs.
            InterstitialAd.load(
                requireContext(),
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.i("advt", "interstitial error " + adError.message)
                        // Clearing the reference makes showAd treat a failed load as no ad.
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.i("advt", "interstitial load")
                        mInterstitialAd = interstitialAd
                        // A freshly loaded ad is shown at once, while the detail screen is being
                        // opened.
                        showAd()
                    }
                })


            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.i("advt", "interstitial dismiss")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    Log.i("advt", "interstitial failed to show")

                }

                override fun onAdShowedFullScreenContent() {
                    Log.i("advt", "interstitial showed")
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null
                }
            }


        }


    }


    private fun showAd() {
        // The ad can arrive after the sheet was closed; it is not shown then.
        if (!isAdded) return
        if (mInterstitialAd != null) {
            // requireActivity does not throw here, because isAdded was checked just above.
            mInterstitialAd?.show(requireActivity())
        } else {

            setInterstitialAd()

        }
    }


    private fun setListener() {
        binding.imageViewBackWorkoutCollectionDetail.setOnClickListener(this)
    }

    // The back image is the only view registered with this listener, and tapping it closes the
    // sheet.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageViewBackWorkoutCollectionDetail -> {
                dismiss()
            }
        }
    }

}
