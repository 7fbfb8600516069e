/*
 * Shows a searchable list of exercises or, switched by a menu icon, searchable lists of workout
 * collections built from those exercises. The menu icon's selected state decides which view is
 * active and which list the search text filters. On each resume the fragment observes two LiveData
 * streams from AppViewModel. When exercises arrive they rebuild the master exercise list and then
 * request collections, so collections are always matched against exercises that are already
 * loaded. Taps open detail screens and may load an interstitial ad. Every fifth tap on a counter
 * can offer a rating dialog.
 */
package com.app.workouttracker.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.app.workouttracker.R
import com.app.workouttracker.activity.ExerciseDetailActivity
import com.app.workouttracker.adapter.ExerciseAdapter
import com.app.workouttracker.adapter.ExerciseCollectionAdapter
import com.app.workouttracker.bottomsheetdialogfragment.WorkoutCollectionDetailBottomSheet
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.FragmentExerciseBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.model.WorkoutCollection
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson

class ExerciseFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; every method below reads views through it, so none may run before
     * the view exists.
     */
    private lateinit var binding: FragmentExerciseBinding

    lateinit var exerciseAdapter: ExerciseAdapter
    /**
     * exerciseListAll holds every exercise from the latest emission; exerciseList is the filtered
     * subset that ExerciseAdapter displays, and it is refilled in place so the adapter keeps the
     * same reference.
     */
    private val exerciseListAll = ArrayList<Exercise>()
    private val exerciseList = ArrayList<Exercise>()

    /**
     * As with exercises, the All list holds everything and workoutCollectionList is the filtered
     * subset. Reassigning these vars would detach them from the adapters built in initData.
     */
    var workoutCollectionListAll = ArrayList<WorkoutCollection>()
    var popularCollectionList = ArrayList<WorkoutCollection>()
    var workoutCollectionList = ArrayList<WorkoutCollection>()

    lateinit var popularCollectionAdapter: ExerciseCollectionAdapter
    lateinit var workoutCollectionAdapter: ExerciseCollectionAdapter

    lateinit var appPreference: AppPreference
    lateinit var appViewModel: AppViewModel
    lateinit var progressDialogHelper: ProgressDialogHelper

    /**
     * Holds a loaded interstitial until it is shown; onAdShowedFullScreenContent sets it back to
     * null.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * exerciseTap counts taps on exercises, while collectionTap is shared by both collection
     * lists. For example, three popular taps plus two full-list taps reach 5.
     */
    var exerciseTap: Int = 0
    var collectionTap: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        Log.i("res", "exercise onCreateView")
        // getInstance returns a nullable value, so the non-null assertion throws here if it yields
        // null.
        appPreference = AppPreference.getInstance(requireContext())!!
        binding = FragmentExerciseBinding.inflate(inflater)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("res", "exercise onCreate")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Records which view is showing so onViewCreated can restore the exercise view after
        // recreation.
        outState.putBoolean("on", binding.imageViewMenuExercise.isSelected)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        Log.i("res", "exercise onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("res", "exercise onResume")
        // Observers are registered again on every resume because onPause removes them. The two
        // filter calls then reapply the current search text to data already loaded, before any new
        // emission.
        setObserver()
        filterExercise()
        filterCollection()
    }

    override fun onStop() {
        super.onStop()
        Log.i("res", "exercise onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i("res", "exercise onPause")
        // onResume adds the observers again.
        appViewModel.getExerciseList.removeObservers(viewLifecycleOwner)
        appViewModel.getCollectionList.removeObservers(viewLifecycleOwner)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("res", "exercise onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.i("res", "exercise onViewCreated")
        // The saved "on" flag means the exercise list, not the collections, was showing.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("on")) {
                binding.imageViewMenuExercise.isSelected = true
                binding.imageViewMenuExercise.setImageResource(R.drawable.ic_menu)
                binding.nestedScrollExerciseCollections.visibility = View.GONE
                binding.recyclerViewExercise.visibility = View.VISIBLE
                binding.editTextExerciseSearch.setHint(R.string.search_exercise)
            }
        }
        // The adapters created in initData must exist before onResume registers observers, because
        // the observers call notifyDataSetChanged on them.
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        appViewModel = ViewModelProviders.of(this).get(AppViewModel::class.java)
        initData()
        setListener()
    }

    private fun setObserver() {
        appViewModel.getExerciseList.observe(viewLifecycleOwner) { exercises ->
            Log.i("res exercise", "observer getExerciseList: $exercises")
            // Keeps the search field visible when it already holds text, for example text restored
            // by the framework.
            if (binding.editTextExerciseSearch.text.toString().isNotEmpty()) {
                binding.editTextExerciseSearch.visibility = View.VISIBLE
            }
            progressDialogHelper.hideProgressbar()
            exerciseList.clear()
            exerciseListAll.clear()
            for (exercise in exercises) {
                val instructionList = ArrayList<String>()
                // Instructions arrive as one string separated by "$", so "Stand$Lift" becomes
                // ["Stand", "Lift"]. The emptiness check keeps an empty string as an empty list
                // instead of [""]. A null value throws at the assertion.
                if (exercise.exerciseInstructions!!.isNotEmpty()) {
                    val instructions = exercise.exerciseInstructions?.split("$")
                    if (instructions != null) {
                        for (instruction in instructions) {
                            instructionList.add(instruction)
                        }
                    }
                }
                // Each non-null assertion on name, body part, category, video URL or image name
                // throws if the source field is null.
                val exerciseModel = Exercise(
                    exercise.exerciseId,
                    exercise.exerciseOrderId,
                    exercise.exerciseShow,
                    exercise.exercisePaid,
                    exercise.exerciseName!!,
                    exercise.exerciseBodypartId,
                    exercise.exerciseCategoryId,
                    exercise.exerciseBodypartName!!,
                    exercise.exerciseCategoryName!!,
                    exercise.exerciseVideoUrl!!,
                    exercise.exerciseImageName!!,
                    instructionList
                )
                exerciseModel.exerciseSessions = exercise.exerciseSessions
                exerciseListAll.add(exerciseModel)
            }
            // Starts from the full list; filterExercise below narrows it when search text is
            // present and the exercise view is active.
            exerciseList.addAll(exerciseListAll)

            // Collections are requested only here, after exerciseListAll is filled, because the
            // collection observer attaches exercises from that list.
            appViewModel.getCollections()
            filterExercise()

        }
        appViewModel.getCollectionList.observe(viewLifecycleOwner) { collectionList ->
            Log.i("res exercise", "observer getCollectionList: $collectionList")
            workoutCollectionListAll.clear()
            popularCollectionList.clear()
            for (collection in collectionList) {
                val workoutCollection = WorkoutCollection(
                    collection.collectionId,
                    collection.collectionOrderId,
                    collection.collectionName,
                    collection.collectionImageName,
                    collection.collectionBodypartId,
                    collection.collectionCategoryId,
                    collection.collectionShow,
                    collection.collectionPaid,
                    collection.collectionPopular,
                    collection.collectionExercises,
                )
                workoutCollection.exerciseList = ArrayList()

                // A nonzero body part id takes precedence, so a collection with both ids set gets
                // only body-part matches. A collection with both ids zero keeps an empty exercise
                // list.
                if (collection.collectionBodypartId != 0L) {
                    if (exerciseListAll.any { it.exerciseBodypartId == collection.collectionBodypartId }) {
                        workoutCollection.exerciseList!!.addAll(exerciseListAll.filter { it.exerciseBodypartId == collection.collectionBodypartId })
                    }
                } else if (collection.collectionCategoryId != 0L) {
                    if (exerciseListAll.any { it.exerciseCategoryId == collection.collectionCategoryId }) {
                        workoutCollection.exerciseList!!.addAll(exerciseListAll.filter { it.exerciseCategoryId == collection.collectionCategoryId })
                    }
                }
                workoutCollectionListAll.add(workoutCollection)
                if (workoutCollection.collectionPopular) {
                    popularCollectionList.add(workoutCollection)
                }
            }
            // Both lists sort ascending by collectionOrderId, so orders 3, 1, 2 display as 1, 2,
            // 3.
            workoutCollectionListAll.sortWith { w1, w2 -> w1.collectionOrderId.compareTo(w2.collectionOrderId) }
            popularCollectionList.sortWith { w1, w2 -> w1.collectionOrderId.compareTo(w2.collectionOrderId) }
            filterCollection()
            // The popular list is never search-filtered, so its adapter is notified directly.
            popularCollectionAdapter.notifyDataSetChanged()
        }
    }

    private fun initData() {
        setRecyclerView()
        setPopularRecyclerView()
        setCollectionRecyclerView()
    }

    private fun setRecyclerView() {
        exerciseAdapter = ExerciseAdapter(
            exerciseList,
            false,
            object : OnRecyclerViewItemClick {
                override fun onItemClick(name: String) {
                    setInterstitialAd()
                    // Taps one to four only count. The fifth resets the counter to 0 and shows the
                    // dialog while the rating-completed preference is still 0.
                    exerciseTap++
                    if (exerciseTap == 5) {
                        exerciseTap = 0
                        if (appPreference.readInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0) == 0) {
                            dialogRating()
                        }
                    }
                    // The clicked item's name is parsed as a position in the current, filtered
                    // exerciseList. A non-numeric value throws NumberFormatException. The selected
                    // Exercise is passed to the detail activity as Gson JSON.
                    exerciseDetailLauncher.launch(Intent(requireContext(), ExerciseDetailActivity::class.java).apply {
                        putExtra(Constant.Exercise_Model, Gson().toJson(exerciseList[name.toInt()]))
                    })
                }
            }
        )
        binding.recyclerViewExercise.adapter = exerciseAdapter
    }

    private fun setPopularRecyclerView() {
        popularCollectionAdapter = ExerciseCollectionAdapter(
            popularCollectionList,
            true,
            object : OnRecyclerViewItemClick {
                override fun onItemClick(name: String) {
                    setInterstitialAd()
                    // This counter is shared with setCollectionRecyclerView, so taps on either
                    // list add up toward the same fifth-tap prompt.
                    collectionTap++
                    if (collectionTap == 5) {
                        collectionTap = 0
                        if (appPreference.readInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0) == 0) {
                            dialogRating()
                        }
                    }
                    // Items are matched by collectionId as a string. If no collection matches,
                    // first throws NoSuchElementException.
                    val collection = popularCollectionList.first { it.collectionId.toString() == name }
                    // The empty trailing lambda is passed as the bottom sheet's callback. The
                    // sheet is shown on the child fragment manager under a fixed tag.
                    val collectionDetailBottomSheet =
                        WorkoutCollectionDetailBottomSheet.getBottomSheetWorkoutCollectionDetail(collection) {
                        }
                    collectionDetailBottomSheet!!.show(childFragmentManager, "WorkoutCollectionDetailBottomSheet")
                }
            })
        binding.recyclerViewExercisePopularExercise.adapter = popularCollectionAdapter
    }

    private fun setCollectionRecyclerView() {
        workoutCollectionAdapter = ExerciseCollectionAdapter(workoutCollectionList, false, object : OnRecyclerViewItemClick {
            override fun onItemClick(name: String) {
                setInterstitialAd()
                collectionTap++
                if (collectionTap == 5) {
                    collectionTap = 0
                    if (appPreference.readInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0) == 0) {
                        dialogRating()
                    }
                }
                // Looks up the clicked collection by id string in the filtered list the adapter
                // shows. If nothing matches, first throws NoSuchElementException.
                val collection = workoutCollectionList.first { it.collectionId.toString() == name }
                val collectionDetailBottomSheet =
                    WorkoutCollectionDetailBottomSheet.getBottomSheetWorkoutCollectionDetail(collection) {
                    }
                collectionDetailBottomSheet!!.show(childFragmentManager, "WorkoutCollectionDetailBottomSheet")
            }
        })
        binding.recyclerViewExerciseWorkoutCollection.adapter = workoutCollectionAdapter
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, which the
     * Activity Result API requires. The result code is only logged.
     */
    private val exerciseDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        Log.i("res", "exerciseDetailLauncher  ${result.resultCode}")
        when (result.resultCode) {
        }
    }

    private fun setInterstitialAd() {
        // Ads default to on, because the default value is 1 when the preference was never written.
        if (appPreference.readInt(Constant.SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON, 1) == 1) {
            val adRequest = AdRequest.Builder().build()
            // Loading is asynchronous; a successful load stores the ad and shows it immediately
            // through showAd.
            InterstitialAd.load(requireContext(), "ca-app-pub-0000000000000000/0000000000", adRequest,

                object : InterstitialAdLoadCallback() {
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

            // The callback is attached to the ad held at the moment of this call. Clearing the
            // reference on show keeps a shown ad from being shown again.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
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
     * With no ad held, this starts a new load, whose success callback calls back into this method.
     */
    private fun showAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(requireActivity())
        } else {
            setInterstitialAd()
        }
    }

    /**
     * Yes starts the in-app review flow. Cancel only closes the dialog, so the prompt can return
     * after another five taps.
     */
    private fun dialogRating() {
        AlertDialog.Builder(requireContext(), R.style.styleDialogAlert)
            .setMessage(getString(R.string.rating_message))
            .setPositiveButton(getString(R.string.yes)) { _, _ -> ratingInApp() }
            .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
            .show()
    }

    private fun ratingInApp() {
        val reviewManager = ReviewManagerFactory.create(requireContext())
        val request = reviewManager.requestReviewFlow()
        // The rating-completed flag is written only when the review flow launches successfully.
        // That flag stops later prompts. A failed request or launch is only logged.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                Log.i("res", "inAppReview success")
                val flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnSuccessListener {
                    Log.i("res", "review show success")
                    appPreference.writeInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 1)
                }.addOnFailureListener { e ->
                    Log.i("res", "review show failed ${e.localizedMessage}")
                }
            } else {
                Log.i("res", "inAppReview fail ${task.exception?.message}")
            }
        }
    }

    /**
     * Acts only while the exercise view is selected. Matching is a case-insensitive substring test
     * on the name, so "pre" matches "Bench Press".
     */
    private fun filterExercise() {
        if (binding.imageViewMenuExercise.isSelected) {
            if (binding.editTextExerciseSearch.text.toString().isEmpty()) {
                exerciseList.clear()
                exerciseList.addAll(exerciseListAll)
                binding.groupExerciseNoResult.visibility = View.GONE
                exerciseAdapter.notifyDataSetChanged()
            } else {
                exerciseList.clear()
                exerciseList.addAll(exerciseListAll.filter {
                    it.exerciseName.contains(binding.editTextExerciseSearch.text.toString(), true)
                })
                // The no-result group is visible only when a non-empty query matches nothing.
                if (exerciseList.isEmpty()) {
                    binding.groupExerciseNoResult.visibility = View.VISIBLE
                } else {
                    binding.groupExerciseNoResult.visibility = View.GONE
                }
                exerciseAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Mirrors filterExercise for the collection view and acts only while that view is active.
     * Popular collections are unaffected.
     */
    private fun filterCollection() {
        if (!binding.imageViewMenuExercise.isSelected) {
            if (binding.editTextExerciseSearch.text.toString().isEmpty()) {
                workoutCollectionList.clear()
                workoutCollectionList.addAll(workoutCollectionListAll)
                binding.groupExerciseWorkoutCollectionNoResult.visibility = View.GONE
                workoutCollectionAdapter.notifyDataSetChanged()
            } else {
                workoutCollectionList.clear()
                workoutCollectionList.addAll(workoutCollectionListAll.filter {
                    it.collectionName.contains(binding.editTextExerciseSearch.text.toString(), true)
                })
                if (workoutCollectionList.isEmpty()) {
                    binding.groupExerciseWorkoutCollectionNoResult.visibility = View.VISIBLE
                } else {
                    binding.groupExerciseWorkoutCollectionNoResult.visibility = View.GONE
                }
                workoutCollectionAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun showKeyboard() {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        inputMethodManager.showSoftInput(binding.editTextExerciseSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun dismissKeyboard(mInputField: View) {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard attached to the field's window; flag 0 applies no extra hide
        // conditions.
        inputMethodManager.hideSoftInputFromWindow(mInputField.windowToken, 0)
    }

    private fun setListener() {
        binding.imageViewMenuExercise.setOnClickListener(this)
        binding.imageViewSearchExercise.setOnClickListener(this)

        binding.editTextExerciseSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Refilters only the list of the active view after each edit.
            override fun afterTextChanged(edit: Editable?) {
                if (binding.imageViewMenuExercise.isSelected) {
                    filterExercise()
                } else {
                    filterCollection()
                }
            }

        })
        // A touch on the right-hand drawable area clears and hides the search field
        binding.editTextExerciseSearch.setOnTouchListener { view, event ->
            var hasConsumed = false
            // The hit area starts three end-drawable widths left of the field's right edge. For
            // example, with right 1000 and width 40, touches at rawX 880 or more count. Returning
            // false leaves other touches to the EditText.
            if (event!!.rawX >= binding.editTextExerciseSearch.right - (binding.editTextExerciseSearch.compoundDrawables[2]
                    .bounds.width() * 3)
            ) {
                binding.editTextExerciseSearch.visibility = View.GONE
                // Clearing the text fires afterTextChanged, which refills the active list with
                // every item.
                binding.editTextExerciseSearch.setText("")
                dismissKeyboard(binding.editTextExerciseSearch)
                binding.groupExerciseNoResult.visibility = View.GONE
                binding.groupExerciseWorkoutCollectionNoResult.visibility = View.GONE
                hasConsumed = true
            }
            hasConsumed
        }
    }

    /**
     * The menu icon toggles between the exercise and collection views. The search icon reveals the
     * search field.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageViewMenuExercise -> {
                if (binding.imageViewMenuExercise.isSelected) {
                    binding.imageViewMenuExercise.isSelected = false
                    binding.imageViewMenuExercise.setImageResource(R.drawable.ic_list)
                    binding.nestedScrollExerciseCollections.visibility = View.VISIBLE
                    binding.recyclerViewExercise.visibility = View.GONE
                    binding.editTextExerciseSearch.setHint(R.string.search_workout_collections)
                    binding.groupExerciseNoResult.visibility = View.GONE
                    // While the exercise list was shown (also after a restore), filterCollection
                    // skipped its work, so the collection list is refilled against the query on
                    // each switch back.
                    filterCollection()
                } else {
                    binding.imageViewMenuExercise.isSelected = true
                    binding.imageViewMenuExercise.setImageResource(R.drawable.ic_menu)
                    binding.nestedScrollExerciseCollections.visibility = View.GONE
                    binding.recyclerViewExercise.visibility = View.VISIBLE
                    binding.editTextExerciseSearch.setHint(R.string.search_exercise)
                    filterExercise()
                }
            }
            R.id.imageViewSearchExercise -> {
                // The field must be visible and focused before showSoftInput, which targets it.
                binding.editTextExerciseSearch.visibility = View.VISIBLE
                binding.editTextExerciseSearch.requestFocus()
                showKeyboard()
            }
        }
    }
}
