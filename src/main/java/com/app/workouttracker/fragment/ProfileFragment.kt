/*
 * Shows the signed-in user's name, initials and email, and a column chart of how many workout
 * sessions fall in each of the last eight 7-day ranges. onViewCreated gets the activity-scoped
 * AppViewModel, registers observers and then starts the loads. The user observer caches the name
 * in preferences and redraws the user info. The session observer copies the sessions into
 * sessionList and rebuilds the chart through setSessionChartData and setWorkoutChartValues.
 * isInternetOf records that a load was skipped while offline, so the next tap on the measure
 * button retries that load instead of opening the measurement sheet.
 */
package com.app.workouttracker.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.app.workouttracker.R
import com.app.workouttracker.bottomsheetdialogfragment.MeasureBodyBottomSheet
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.FragmentProfileBinding
import com.app.workouttracker.model.Session
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dateFormat1
import com.app.workouttracker.util.dateFormat8
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.isInternetAvailable
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartStackingType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import java.util.Calendar

class ProfileFragment: Fragment(), View.OnClickListener {

    lateinit var binding: FragmentProfileBinding
    lateinit var appViewModel: AppViewModel
    lateinit var appPreference: AppPreference
    /**
     * Copy of the latest session list from the view model; setSessionChartData reads it, so a
     * chart redraw needs no new fetch.
     */
    val sessionList = ArrayList<Session>()
    lateinit var progressDialogHelper: ProgressDialogHelper
    /**
     * Set to true whenever a load or fetch is skipped for lack of a connection; onClick reads it
     * to retry and then resets it.
     */
    var isInternetOf = false
    /**
     * Holds the ad between onAdLoaded and showAd; set back to null when loading fails and once the
     * ad has been shown.
     */
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("res","profile onCreateView")

        binding = FragmentProfileBinding.inflate(inflater)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("res","profile onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.i("res","profile onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("res","profile onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.i("res","profile onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i("res","profile onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("res","profile onDestroy")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("res","profile onViewCreated")

        // Scoped to the activity, so every fragment of that activity that asks for AppViewModel
        // gets the same instance and the same LiveData.
        appViewModel = ViewModelProviders.of(requireActivity())[AppViewModel::class.java]
        appPreference = AppPreference.getInstance(requireContext())!!
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)

        setObserver()
        initData()
        setListener()
    }

    private fun setObserver(){

        // Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
        // again each time the view is recreated.
        appViewModel.user.observe(viewLifecycleOwner){ user ->

            Log.i("res profile", "observer user")

            // Caching the name lets the next setUserInfo call find a non-empty value and draw it,
            // instead of calling getUser again.
            appPreference.writeString(Constant.SHAREDPREFERENCE_USER_NAME, user.userName)
            setUserInfo()
        }


        appViewModel.listenSessionList.observe(viewLifecycleOwner){

            Log.i("res profile", "observer listenSessionList "+it.size)

            // Replacing the contents rather than appending keeps a repeated emission from counting
            // the same sessions twice.
            sessionList.clear()
            sessionList.addAll(it)

            if (sessionList.isEmpty()){
                binding.viewNoWorkouts.visibility = View.VISIBLE
                binding.textViewNoWorkouts.visibility = View.VISIBLE
            }else{
                binding.viewNoWorkouts.visibility = View.GONE
                binding.textViewNoWorkouts.visibility = View.GONE
            }

            // Hides the progress dialog opened in initData or onClick before the load started.
            progressDialogHelper.hideProgressbar()

            dateList.clear()
            dataList.clear()
            dayList.clear()

            setSessionChartData()
        }

        // A new start weekday only redraws the chart from the current sessionList; nothing is
        // fetched again.
        appViewModel.startWeekday.observe(viewLifecycleOwner){

            Log.i("res profile", "observer startWeekday: "+it)

            setSessionChartData()
        }
    }

    private fun initData() {

        val user = Firebase.auth.currentUser

        // For anonymous sign-ins the email line is hidden.
        if(user!!.isAnonymous){
            binding.textViewProfileUserEmail.visibility = View.GONE
        }

        // Sessions load only when online; otherwise a dialog is shown and isInternetOf marks the
        // load as pending for the next button tap.
        if (requireContext().isInternetAvailable()){
            progressDialogHelper.showProgressbar()
            appViewModel.listenSessionList()
        }else{
            requireContext().dialogNoInternet()
            isInternetOf = true
        }

        setUserInfo()
    }

    private fun setUserInfo(){

        val userName = appPreference.readString(Constant.SHAREDPREFERENCE_USER_NAME, "")

        // With no cached name, getUser is called; the user observer then stores the name and calls
        // back here, and that second call takes the else branch.
        if(userName.isEmpty()){

            if (requireContext().isInternetAvailable()){
                appViewModel.getUser()
            }else{
                requireContext().dialogNoInternet()
                isInternetOf = true
            }

        }else{

            // Initials: first letter of every word of the name
            var initials = ""
            // Splitting on single spaces yields empty pieces where spaces repeat, and those are
            // skipped. For example "ab  cd" gives "ab", "", "cd", so the initials are "ac".
            // Letters keep the case they were typed in.
            for (i in userName.split(" ")){
                if (i.isNotEmpty()){
                    initials += i[0]
                }
            }

            binding.textViewProfileUserNameFirst.text = initials
            binding.textViewProfileUserName.text = userName
            binding.textViewProfileUserEmail.text = appPreference.readString(Constant.SHAREDPREFERENCE_USER_EMAIL, "")
        }
    }

    /**
     * Parallel per-range lists. dateList holds each range's start timestamp, newest first; dayList
     * holds the labels and dataList the session counts, both oldest first once built.
     */
    private val dateList = ArrayList<Long>()
    private val dayList = ArrayList<String>()
    private val dataList = ArrayList<Double>()

    private fun setSessionChartData(){

        dateList.clear()
        dayList.clear()
        dataList.clear()

        // Each pass records the end day, steps back 6 days to the start day, then steps back 1
        // more day. With today as day 0, range i spans days -(7i+6) to -7i, so the last start is
        // day -55.
        val calendar = Calendar.getInstance()

        // Eight 7-day ranges, going back from today
        for (i in 0..7){
            val endDate = calendar.timeInMillis.dateFormat8()
            calendar.add(Calendar.DATE, -6)
            val startDate = calendar.timeInMillis.dateFormat8()

            dateList.add(calendar.timeInMillis)
            dayList.add("$startDate - $endDate")
            dataList.add(0.0)

            calendar.add(Calendar.DATE, -1)
        }

        // Walk the 56 days from the oldest range forward and count sessions per week
        for (item in sessionList){

            val calendarMain = Calendar.getInstance()
            // Counting starts at the oldest start, day -55, and then advances one day per j.
            calendarMain.timeInMillis = dateList.last()

            val calendarSession = Calendar.getInstance()
            calendarSession.timeInMillis = item.sessionStartTimestamp

            // Over the 56 steps, j=0..6 are days -55..-49, the oldest range, and land in
            // dataList[0]; j=49..55 are days -6..0 and land in dataList[7]. A session whose
            // dateFormat1 text matches none of the 56 days adds nothing.
            for (j in 0..55){

                // Days are matched by the text that dateFormat1 produces, so a match happens when
                // both timestamps format to the same string.
                if (calendarMain.timeInMillis.dateFormat1() == calendarSession.timeInMillis.dateFormat1()){

                    if (j in 0..6){
                        dataList[0] += 1

                    }else if (j in 7..13){
                        dataList[1] += 1

                    }else if (j in 14..20){
                        dataList[2] += 1

                    }else if (j in 21..27){
                        dataList[3] += 1

                    }else if (j in 28..34){
                        dataList[4] += 1

                    }else if (j in 35..41){
                        dataList[5] += 1

                    }else if (j in 42..48){
                        dataList[6] += 1

                    }else if (j in 49..55){
                        dataList[7] += 1
                    }
                }
                calendarMain.add(Calendar.DATE, 1)
            }
        }

        // Labels were built newest first, while the counts run oldest first; reversing puts the
        // label for the oldest range at index 0, next to dataList[0].
        dayList.reverse()
        setWorkoutChartValues()
    }

    /**
     * One colour, used by the single series.
     */
    private var colorTheme: Array<Any> = arrayOf("#345BFF")

    private fun setWorkoutChartValues(){

        val aaChartModel = AAChartModel()
            .chartType(AAChartType.Column)
            .title("")
            .subtitle("")
            .tooltipEnabled(true)
            .tooltipValueSuffix("")
            .backgroundColor(android.R.color.transparent)
            .dataLabelsEnabled(false)
            .categories(dayList.toTypedArray())
            .legendEnabled(false)
            .axesTextColor("#788589")
            .animationType(AAChartAnimationType.Bounce)
            .animationDuration(1200)
            .stacking(AAChartStackingType.Normal)
            .colorsTheme(colorTheme)
            .yAxisVisible(true)
            .yAxisTitle("")
            .yAxisGridLineWidth(1f)
            .xAxisVisible(true)
            .xAxisGridLineWidth(0.0f)
            .series(
                arrayOf(
                    AASeriesElement()
                        .name("Workouts")
                        .data(dataList.toTypedArray()),
                )
            )

        binding.chartProfileWorkouts.aa_drawChartWithChartModel(aaChartModel)
        binding.chartProfileWorkouts.setClearBackgroundColor(true)
        binding.chartProfileWorkouts.refreshDrawableState()
    }

    private fun setInterstitialAd() {

        // Ads load only when the stored setting is 1; when the setting is absent, the default of 1
        // applies.
        if(appPreference.readInt(Constant.SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON, 1) == 1){

            val adRequest = AdRequest.Builder().build()

            // Loading is asynchronous; onAdLoaded stores the ad and calls showAd, which finds it
            // non-null and shows it.
            InterstitialAd.load(requireContext(),"ca-app-pub-0000000000000000/0000000000", adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.i("advt","interstitial error "+adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.i("advt", "interstitial load")
                    mInterstitialAd = interstitialAd
                    showAd()
                }
            })

            mInterstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.i("advt", "interstitial dismiss")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.i("advt", "interstitial failed to show")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.i("advt", "interstitial showed")
                    // Clearing the ad once it is shown means the next showAd call requests a fresh
                    // one.
                    mInterstitialAd = null
                }
            }
        }
    }

    /**
     * Shows the held ad if there is one; otherwise it starts a new load, whose onAdLoaded calls
     * back here.
     */
    private fun showAd(){

        if (mInterstitialAd != null) {
            mInterstitialAd?.show(requireActivity())
        } else {
            setInterstitialAd()
        }
    }

    private fun setListener(){

        binding.imageViewProfileMeasureNext.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {

        // Only the measure button registers this listener.
        when(p0?.id){
            R.id.imageViewProfileMeasureNext -> {

                if (requireContext().isInternetAvailable()){

                    // Every tap made while online requests an interstitial ad, on both the retry
                    // path and the sheet path.
                    setInterstitialAd()

                    // After an offline start, the first tap once online reloads the sessions and
                    // user info and clears the flag instead of opening the sheet; the next tap
                    // opens it.
                    if (isInternetOf){
                        progressDialogHelper.showProgressbar()
                        appViewModel.listenSessionList()
                        setUserInfo()
                        isInternetOf = false
                    }else{
                        // The callback is empty, so nothing in this fragment reacts to it.
                        MeasureBodyBottomSheet.getBottomSheetMeasureBody{

                        }!!.show(childFragmentManager, "MeasureBodyBottomSheet")
                    }

                }else{
                    // Marks the load as pending, so the next tap made while online retries it.
                    requireContext().dialogNoInternet()
                    isInternetOf = true
                }
            }
        }
    }
}
