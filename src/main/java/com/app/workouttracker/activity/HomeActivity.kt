/*
 * Runs the app's home screen: a five-page pager switched by bottom menu icons, a sync of exercise
 * and collection data into the local database, and coordination with the workout foreground
 * service. On create, Firebase Remote Config is fetched, and saveExerciseInDatabase decides
 * whether to reload the data. A reload moves through a chain of LiveData observers: the user's
 * workout exercises, then the default exercises, then the collections. When the last collection
 * insert is done, the sync time is saved and the pager is attached. Starting a workout while the
 * service flag is set first asks the service for its data, and workoutReceiver then either reopens
 * the running workout or offers to discard it.
 */
package com.app.workouttracker.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.adapter.HomePagerAdapter
import com.app.workouttracker.bottomsheetdialogfragment.WorkoutBottomSheet
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.database.ExercisePreviousSetTable
import com.app.workouttracker.database.ExerciseTable
import com.app.workouttracker.database.WorkoutCollectionTable
import com.app.workouttracker.databinding.ActivityHomeBinding
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.WorkoutCollection
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.WorkoutService
import com.app.workouttracker.util.dialogAlert
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.isInternetAvailable
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Registers itself as the click listener for the five bottom menu icons, so onClick dispatches on
 * the clicked view's id.
 */
class HomeActivity : AppCompatActivity(), View.OnClickListener {


    lateinit var binding: ActivityHomeBinding
    lateinit var appPreference: AppPreference
    lateinit var appViewModel: AppViewModel
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var remoteConfig: FirebaseRemoteConfig


    lateinit var homePagerAdapter: HomePagerAdapter


    /**
     * Local copy of the user's workout exercises, refilled by the first observer. insertExercises
     * reads it to attach session counts and previous sets to matching default exercises.
     */
    var workoutExerciseList = ArrayList<WorkoutExercise>()

    /**
     * template holds the template chosen while the service was running, so the receiver can open
     * it after the user confirms. startWorkoutMode is 1 after startEmptyWorkout and 2 after
     * startTemplateWorkout, both only on the service path; 0 is the initial value.
     */
    var template         = Template()
    var startWorkoutMode = 0

    /**
     * True between onStart and onStop. dialogRating checks it so the delayed or tap-triggered
     * prompt is skipped while the screen is not visible.
     */
    var activityOn       = false

    /**
     * Counters for taps on the history icon: every second tap loads an interstitial and every
     * third may show the rating prompt.
     */
    var historyTap       = 0
    var historyTapRating = 0

    /**
     * Refresh interval in days for the database sync. It starts at 7 and is replaced by the remote
     * config value when a fetch succeeds. saveExerciseInDatabase uses whatever value is held when
     * it runs.
     */
    var days = 7L

    /**
     * Each flag is raised when the last item of a batch has been queued. The matching success
     * observer acts only while its flag is set and then clears it, so success emissions for
     * earlier items do not advance the sync chain.
     */
    var lastInsertExercise   = false
    var lastInsertCollection = false




    override fun onStart() {
        super.onStart()
        // Read by dialogRating so dialogs are only built while the activity is started.
        activityOn = true
        Log.i("res", "home start")
    }

    override fun onStop() {
        super.onStop()
        activityOn = false
        Log.i("res", "home stop")
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)


        appPreference = AppPreference.getInstance(this)!!
        appViewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)
        remoteConfig = FirebaseRemoteConfig.getInstance()
        homePagerAdapter = HomePagerAdapter(this)


        // Observers are attached before initData, which may start the request chain whose results
        // these observers consume.
        setObserver()
        setListener()
        initData()
    }

    /**
     * Wires the sync chain. The workout exercise list triggers the default exercise request, and
     * the defaults are inserted. The last exercise insert triggers the collection request, and the
     * collections are inserted. The last collection insert saves the sync time and shows the
     * pager.
     */
    private fun setObserver() {

        appViewModel.workoutExerciseList.observe(this) {
            Log.i("res home", "observer workoutExerciseList: ${it.size}")

            workoutExerciseList.clear()
            workoutExerciseList.addAll(it)

            // Defaults are requested only after the user's list is copied, so insertExercises can
            // match exercise ids against it.
            appViewModel.getDefaultExerciseList()
        }

        appViewModel.defaultExerciseList.observe(this) {
            Log.i("res home", "observer exerciseList: ${it.size}")

            insertExercises(ArrayList(it))
        }

        appViewModel.insertExerciseSuccess.observe(this) {
            Log.i("res home", "observer insertExerciseSuccess: $it")

            // insertExercises sets the flag after queuing its last insert. The next success seen
            // then loads the collections once, and later emissions are ignored.
            if (lastInsertExercise) {
                lastInsertExercise = false
                appViewModel.getWorkoutCollectionList()
            }
        }

        appViewModel.workoutCollectionList.observe(this) {
            Log.i("res home", "observer workoutCollectionList: $it")

            insertCollections(ArrayList(it))
        }

        appViewModel.insertCollectionSuccess.observe(this) {
            Log.i("res home", "observer insertCollectionSuccess: $it")

            if (lastInsertCollection) {
                lastInsertCollection = false
                // Stored as epoch milliseconds in string form; saveExerciseInDatabase parses it
                // back with toLong to measure the elapsed days.
                appPreference.writeString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, System.currentTimeMillis().toString())
                setViewPager()
            }
        }

        appViewModel.removeExercisesSuccess.observe(this) {
            Log.i("res home", "observer removeExercisesSuccess: $it")
        }

        appViewModel.removeCollectionSuccess.observe(this) {
            Log.i("res home", "observer removeCollectionSuccess: $it")
        }

        appViewModel.getExerciseList.observe(this) {
            Log.i("res home", "observer getExerciseList: ${it.size}")
        }
    }



    override fun onResume() {
        super.onResume()
        // Registered only while resumed and unregistered in onPause. On API 26+
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) registerReceiver(workoutReceiver, IntentFilter(Constant.HOME_RECEIVER), Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(workoutReceiver, IntentFilter(Constant.HOME_RECEIVER))
    }


    override fun onPause() {
        super.onPause()
        unregisterReceiver(workoutReceiver)
    }

    /**
     * Handles the running workout's data sent on the HOME_RECEIVER action after getServiceData
     * asks the service for it.
     */
    private val workoutReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.i("res", "receive")

            // A missing or zero current-time extra carries no running workout, so nothing is
            // shown.
            if (intent.getLongExtra(Constant.Intent_To_Workout_CurrentTime, 0) == 0L) return

            // No workout is waiting to start: open the running workout sent by the service
            if (startWorkoutMode != 1 && startWorkoutMode != 2) {
                // Each extra is a JSON string decoded by Gson into the matching model class and
                // handed to the sheet with the workout's current time.
                val session = Gson().fromJson(intent.extras?.getString(Constant.Intent_To_Workout_Session).toString(), Session::class.java)
                val template = Gson().fromJson(intent.extras?.getString(Constant.Intent_To_Workout_Template).toString(), Template::class.java)
                val startTemplate = Gson().fromJson(intent.extras?.getString(Constant.Intent_To_Workout_Start_Template).toString(), Template::class.java)

                showWorkoutBottomSheet(intent.getLongExtra(Constant.Intent_To_Workout_CurrentTime, 0), session, template, startTemplate)
                return
            }


            // The user has pressed start while the service holds a workout. On discard, a new
            // sheet opens: empty for mode 1, or with the stored template for mode 2.
            // showWorkoutBottomSheet then sends the stop command, because the service flag is
            // still 1.
            this@HomeActivity.dialogAlert(
                getString(R.string.workout_in_progress),
                getString(R.string.would_you_discard_current_workout),
                getString(R.string.discard),
                getString(R.string.cancel)
            ) {

                when (startWorkoutMode) {
                    1 -> {
                        showWorkoutBottomSheet()
                    }

                    2 -> {
                        showWorkoutBottomSheet(template = template)
                    }
                }
            }
        }
    }



    /**
     * The default arguments describe a new empty workout with time 0. After the sheet is shown,
     * the service is told to stop if the preference says it is on, so the sheet and the service do
     * not both hold a workout.
     */
    private fun showWorkoutBottomSheet(time: Long = 0L, session: Session = Session(), template: Template = Template(), startTemplate: Template = Template()) {
        val bottomSheet = WorkoutBottomSheet.getBottomSheetWorkout(
            time,
            session,
            template,
            startTemplate,
        ) {
        }!!
        bottomSheet.show(supportFragmentManager, "WorkoutBottomSheet")


        if (appPreference.readInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 0) == 1) stopService()
    }


    /**
     * With the service flag on, the sheet is not opened here. Mode 1 is recorded, and the
     * broadcast answer decides what to show. Otherwise a new empty workout opens right away.
     */
    fun startEmptyWorkout() {
        if (appPreference.readInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 0) == 1) {
            getServiceData()
            startWorkoutMode = 1

        } else {
            showWorkoutBottomSheet()
        }
    }


    /**
     * mCallback runs only on the direct path. When the service flag is on, the template is stored
     * for the receiver and the callback is not invoked.
     */
    fun startTemplateWorkout(mTemplate: Template, mCallback: () -> Unit) {
        if (appPreference.readInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 0) == 1) {

            this.template = mTemplate
            getServiceData()

            startWorkoutMode = 2

        } else {
            showWorkoutBottomSheet(template = mTemplate)
            mCallback()
        }
    }


    /**
     * Commands reach WorkoutService as a type extra. On API 26+ it is started with
     * startForegroundService, as background starts of a plain service are restricted there.
     */
    private fun stopService() {
        Intent(this, WorkoutService::class.java).apply {
            putExtra(Constant.Intent_To_Workout_Service_Type, Constant.Intent_To_Workout_Service_Stop)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(this)
            } else {
                startService(this)
            }
        }
    }


    /**
     * Sends the "get" command only when the service flag is 1. The data is expected back through
     * workoutReceiver.
     */
    private fun getServiceData() {
        if (appPreference.readInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 0) == 1) {
            Intent(this, WorkoutService::class.java).apply {
                putExtra(Constant.Intent_To_Workout_Service_Type, Constant.Intent_To_Workout_Service_Get)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(this)
                } else {
                    startService(this)
                }
            }
        }
    }



    private fun initData() {

        // The minimum fetch interval is one hour. The defaults XML supplies values until a fetch
        // activates new ones.
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build())
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        remoteConfig.fetch(0)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful) {
                // The config values are numeric strings parsed here. The two flags are cached in
                // preferences so other screens and the ad code can read them.
                days = remoteConfig.getString(getString(R.string.remote_config_wt_database_update_days_config100)).toLong()

                val videoPreview = remoteConfig.getString(getString(R.string.remote_config_wt_video_preview_on_config101))
                val showAds = remoteConfig.getString(getString(R.string.remote_config_wt_show_ads_config102))

                appPreference.writeInt(Constant.SHAREDPREFERENCE_CONFIG_VIDEO_PREVIEW_ON, videoPreview.toInt())
                appPreference.writeInt(Constant.SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON, showAds.toInt())


                Log.i("res remote", "fetch success $days $videoPreview $showAds")

                // The banner is set up only inside the success branch, so a failed fetch loads no
                // banner on this path.
                initializeBannerAd()

            } else {
                Log.i("res remote failed", it.exception?.localizedMessage.toString())
            }
        }


        // On API 33+ notifications need the POST_NOTIFICATIONS runtime permission, asked for
        // through the launcher declared below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // startWorkoutMode is still 0 here, so an answer from a running service opens that workout
        // directly in the sheet.
        getServiceData()
        saveExerciseInDatabase()


        // GUEST_CONVERTED equal to 1 opens the settings page, index 4. Marking the settings icon
        // selected also lets setViewPager reselect page 4 once the adapter is attached.
        intent?.extras?.let {
            if (it.getInt(Constant.GUEST_CONVERTED, -1) == 1) {
                unselectAllMenu()
                binding.imageViewHomeSetting.isSelected = true
                binding.viewPagerHome.currentItem = 4
            }
        }


        // After 30 seconds, the prompt is offered if no review has been completed. dialogRating
        // also requires the activity to still be started.
        binding.viewPagerHome.postDelayed({
            if (appPreference.readInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0) == 0) dialogRating()
        }, 30000)
    }


    private fun initializeBannerAd() {

        // The show-ads flag defaults to 1, so ads load unless config wrote 0. When it is 0, the
        // banner is destroyed and removed from the layout.
        if (appPreference.readInt(Constant.SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON, 1) == 1) {
            binding.bannerAdHome.loadAd(AdRequest.Builder().build())
            binding.bannerAdHome.adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.i("advt", "bannerAd failed ${adError.message}")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.i("advt", "bannerAd loaded")
                }
            }
        } else {
            binding.bannerAdHome.destroy()
            binding.bannerAdHome.visibility = View.GONE
        }
    }


    /**
     * Holds a loaded interstitial until it is shown. It is set on load and cleared on load failure
     * or when the ad is displayed.
     */
    private var mInterstitialAd: InterstitialAd? = null

    private fun setInterstitialAd() {

        if (appPreference.readInt(Constant.SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON, 1) == 1) {
            // The ad is shown as soon as it loads, through showAd, so each call to this method
            // aims at one display.
            InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.i("advt", "interstitial error ${adError.message}")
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
                    mInterstitialAd = null
                }
            }
        }
    }

    /**
     * Shows the held interstitial. If none is held, a load starts, and a successful load calls
     * back into this method.
     */
    private fun showAd() {
        mInterstitialAd?.show(this) ?: run {
            setInterstitialAd()
        }
    }


    /**
     * registerForActivityResult must run before the activity reaches STARTED, so the launcher is
     * created as a field initializer. A denied permission only produces a toast.
     */
    private val notificationPermission: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (!it) {
            Toast.makeText(this, "Please provide Notification permission", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Asks before opening the in-app review. Cancel does nothing, so the prompt can come back
     * later.
     */
    private fun dialogRating() {

        if (activityOn) {
            AlertDialog.Builder(this, R.style.styleDialogAlert)
                .setMessage(getString(R.string.rating_message))
                .setPositiveButton(getString(R.string.yes)) { _, _ -> ratingInApp() }
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .show()
        }
    }

    /**
     * Requests review info first and launches the review flow only if that request succeeds. A
     * successful launch sets the rating-completed flag, which stops both the delayed prompt and
     * the history-tap prompt.
     */
    private fun ratingInApp() {

        val manager = ReviewManagerFactory.create(this)
        val inAppReview = manager.requestReviewFlow()

        inAppReview.addOnCompleteListener {
            if (it.isSuccessful) {
                val reviewInfo = it.result
                Log.i("res", "inAppReview success")

                manager.launchReviewFlow(this, reviewInfo).addOnSuccessListener {
                    Log.i("res", "review show success")
                    appPreference.writeInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 1)

                }.addOnFailureListener {
                    Log.i("res", "review show failed ${it.localizedMessage}")
                }

            } else {
                Log.i("res", "inAppReview fail ${it.exception?.message.toString()}")
            }
        }
    }

    /**
     * Ends the sync: hides the progress dialog and attaches the adapter. Swiping is disabled so
     * only the menu icons change pages. Page 0 with the exercise icon is the default unless the
     * settings icon was preselected.
     */
    private fun setViewPager() {
        progressDialogHelper.hideProgressbar()

        binding.viewPagerHome.adapter = homePagerAdapter
        binding.viewPagerHome.offscreenPageLimit = 1
        binding.viewPagerHome.isUserInputEnabled = false

        if (binding.imageViewHomeSetting.isSelected) binding.viewPagerHome.setCurrentItem(4, false) else binding.imageViewHomeExercise.isSelected = true
    }


    /**
     * An empty stored time means no sync has finished yet, so a full load is needed. Otherwise the
     * whole days since the last sync are compared with days. Example: synced 8.2 days ago with
     * days = 7, toDays gives 8, and 8 >= 7 reloads; at 6.9 days it gives 6 and the pager opens on
     * existing data.
     */
    private fun saveExerciseInDatabase() {

        Log.i("res", "DB time ${appPreference.readString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, "")}")

        if (appPreference.readString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, "").isEmpty()) {
            if (isInternetAvailable()) {

                progressDialogHelper.showProgressbar()

                // Previous sets, exercises and collections are cleared before the request chain
                // starts refilling them.
                appViewModel.removeExercisePrevious()
                appViewModel.removeExercises()
                appViewModel.removeCollections()

                appViewModel.getWorkoutExerciseList()

            } else {
                // Offline, only the no-internet dialog is shown, and the pager is not attached on
                // this path.
                dialogNoInternet()
            }

        } else {

            val lastUpdatedTime = appPreference.readString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, "")
            val diffInMillis = System.currentTimeMillis() - lastUpdatedTime.toLong()

            if (TimeUnit.MILLISECONDS.toDays(diffInMillis) >= days) {
                if (isInternetAvailable()) {

                    progressDialogHelper.showProgressbar()

                    appViewModel.removeExercisePrevious()
                    appViewModel.removeExercises()
                    appViewModel.removeCollections()

                    appViewModel.getWorkoutExerciseList()

                } else {
                    dialogNoInternet()
                }

            } else {
                setViewPager()
            }
        }
    }



    /**
     * Maps downloaded exercises to table rows. Instructions are joined with "$" between items, so
     * ["a","b","c"] becomes "a$b$c". For exercises the user has trained, the row also gets the
     * session count, and the most recent session's sets are saved as previous-set rows.
     */
    private fun insertExercises(exerciseList: ArrayList<Exercise>) {

        exerciseList.forEachIndexed { index, exercise ->

            var instructionText = ""
            exercise.exerciseInstructions?.forEachIndexed { indInstruct, instruction ->
                instructionText += if (indInstruct == exercise.exerciseInstructions!!.size - 1) instruction
                else "${instruction}$"
            }

            val exerciseTable = ExerciseTable(
                exercise.exerciseId,
                exercise.exerciseOrderId,
                exercise.exerciseShow,
                exercise.exercisePaid,
                exercise.exerciseName,
                exercise.exerciseBodypartId,
                exercise.exerciseCategoryId,
                exercise.exerciseBodypartName,
                exercise.exerciseCategoryName,
                exercise.exerciseVideoUrl,
                exercise.exerciseImageName,
                instructionText
            )


            if (workoutExerciseList.any { it.workoutExerciseId == exerciseTable.exerciseId }) {
                if (workoutExerciseList.first { it.workoutExerciseId == exerciseTable.exerciseId }.workoutExerciseSessionList != null) {

                    val sessionList = workoutExerciseList.first { it.workoutExerciseId == exerciseTable.exerciseId }.workoutExerciseSessionList!!
                    exerciseTable.exerciseSessions = sessionList.size.toLong()

                    // Sorting by start time ascending and then reversing puts the newest session
                    // first, so first() picks the latest session. The sort changes the list held
                    // inside workoutExerciseList.
                    sessionList.sortWith { o1, o2 -> o1.workoutExerciseSessionStartTime.compareTo(o2.workoutExerciseSessionStartTime) }  /* default format is Ascending */
                    sessionList.reverse()


                    sessionList.first().workoutExerciseSessionSets?.forEach { set ->
                        val previousSet = ExercisePreviousSetTable(
                            exercise.exerciseId,
                            set.workoutExerciseSetOrderId,
                            set.workoutExerciseSetWeight,
                            set.workoutExerciseSetReps,
                            set.workoutExerciseSetDistance,
                            set.workoutExerciseSetTime,
                        )
                        appViewModel.insertExercisePreviousSet(previousSet)
                    }
                }
            }


            appViewModel.insertExercise(exerciseTable)

            // Set only on the last index, so an empty list never raises the flag and the
            // insertExerciseSuccess observer does not move on to collections.
            if (index == exerciseList.size - 1) lastInsertExercise = true
        }
    }


    private fun insertCollections(collectionList: ArrayList<WorkoutCollection>) {

        // Every insert's Job is kept so the coroutine launched on the last index can wait for all
        // of them.
        val inserts = ArrayList<Job>()
        collectionList.forEachIndexed() { index, collection ->

            val collectionTable = WorkoutCollectionTable(
                collection.collectionId,
                collection.collectionOrderId,
                collection.collectionName,
                collection.collectionImageName,
                collection.collectionBodypartId,
                collection.collectionCategoryId,
                collection.collectionShow,
                collection.collectionPaid,
                collection.collectionPopular,
                collection.collectionExercises
            )

            inserts.add(appViewModel.insertCollection(collectionTable))

            // This gates the saving of the sync time. The flag is set once every insert has
            // finished (they are all queued before the first success arrives), and the last
            // success is then sent again.
            if (index == collectionList.size - 1) lifecycleScope.launch {
                inserts.joinAll()
                lastInsertCollection = true
                appViewModel.insertCollectionSuccess.value = appViewModel.insertCollectionSuccess.value
            }
        }
    }






    /**
     * Clearing every icon first leaves exactly one icon selected after each menu action.
     */
    private fun unselectAllMenu() {

        binding.imageViewHomeExercise.isSelected = false
        binding.imageViewHomeHistory.isSelected = false
        binding.imageViewHomeWorkout.isSelected = false
        binding.imageViewHomeProfile.isSelected = false
        binding.imageViewHomeSetting.isSelected = false
    }

    private fun setListener() {

        binding.imageViewHomeExercise.setOnClickListener(this)
        binding.imageViewHomeHistory.setOnClickListener(this)
        binding.imageViewHomeWorkout.setOnClickListener(this)
        binding.imageViewHomeProfile.setOnClickListener(this)
        binding.imageViewHomeSetting.setOnClickListener(this)
    }


    /**
     * Icons map to pages 0 to 4 in menu order, and pages change without smooth scrolling.
     */
    override fun onClick(p0: View?) {

        when (p0?.id) {

            binding.imageViewHomeExercise.id -> {
                unselectAllMenu()
                binding.imageViewHomeExercise.isSelected = true

                binding.viewPagerHome.setCurrentItem(0, false)
            }


            binding.imageViewHomeHistory.id -> {
                unselectAllMenu()
                binding.imageViewHomeHistory.isSelected = true

                binding.viewPagerHome.setCurrentItem(1, false)


                // Example: on history taps 1 to 6, an interstitial loads at taps 2, 4 and 6, and
                // the rating check runs at taps 3 and 6.
                if (++historyTap == 2) {
                    setInterstitialAd()
                    historyTap = 0
                }


                historyTapRating++
                if (historyTapRating == 3) {
                    if (appPreference.readInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0) == 0) dialogRating()
                    historyTapRating = 0
                }
            }


            binding.imageViewHomeWorkout.id -> {
                unselectAllMenu()
                binding.imageViewHomeWorkout.isSelected = true

                binding.viewPagerHome.setCurrentItem(2, false)
            }


            binding.imageViewHomeProfile.id -> {
                unselectAllMenu()
                binding.imageViewHomeProfile.isSelected = true

                binding.viewPagerHome.setCurrentItem(3, false)
            }


            binding.imageViewHomeSetting.id -> {
                unselectAllMenu()
                binding.imageViewHomeSetting.isSelected = true

                binding.viewPagerHome.setCurrentItem(4, false)
            }
        }
    }
}
