/*
 * Shows a bottom sheet where the user ticks exercises from the full list and hands the ticked ones
 * back through a callback. The factory stores the callback, a rating flag and the exercises
 * already chosen before the sheet is shown. When the view is ready, a progress dialog runs until
 * AppViewModel's exercise list arrives; the list is then copied into a master list, with earlier
 * choices pre-ticked. The search field filters a second list that the adapter displays. Alongside
 * this, the sheet may offer a rating dialog and then loads an interstitial ad when the ads
 * preference allows it.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModelProvider

import com.app.workouttracker.R
import com.app.workouttracker.adapter.ExerciseAdapter
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.FragmentExerciseBinding
import com.app.workouttracker.dialogfragment.RatingAppDialog
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Exercise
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

class SelectExerciseBottomSheet : BaseBottomSheetDialogFragment(true, false), View.OnClickListener {
    companion object {
        /**
         * Holds the most recently built sheet; each factory call replaces it with a new instance.
         */
        private var selectExerciseBottomSheet: SelectExerciseBottomSheet? = null
        fun getBottomSheetSelectExercise(
            mExerciseIds: ArrayList<Exercise>,
            showRating: Boolean,
            mCallback: (ArrayList<Exercise>) -> Unit
        ): SelectExerciseBottomSheet? {
            selectExerciseBottomSheet = SelectExerciseBottomSheet()
            // Values are assigned to the new instance rather than passed as fragment arguments.
            // Only a sheet built here has its callback set.
            selectExerciseBottomSheet?.myCallback = mCallback
            selectExerciseBottomSheet?.showRating = showRating
            // This is the caller's own list object, not a copy, so the Done handler's
            // clear-and-refill changes the list the caller holds.
            selectExerciseBottomSheet?.exerciseIds = mExerciseIds
            return selectExerciseBottomSheet
        }
    }

    /**
     * Receives the ticked exercises when Done is pressed.
     */
    private lateinit var myCallback: ((ArrayList<Exercise>) -> Unit)
    lateinit var binding: FragmentExerciseBinding
    lateinit var appViewModel: AppViewModel
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var exerciseAdapter: ExerciseAdapter
    lateinit var appPreference: AppPreference
    private var mInterstitialAd: InterstitialAd? = null
    var showRating: Boolean = false
    /**
     * Exercises chosen before the sheet opened, matched to rows by exerciseId; rebuilt from the
     * ticks on Done.
     */
    var exerciseIds: ArrayList<Exercise> = ArrayList()

    /**
     * Master list of every exercise from the latest emission; selection is read from here, never
     * from the filtered list.
     */
    private val exerciseListAll: ArrayList<Exercise> = ArrayList()
    /**
     * The list instance the adapter was given, so it is refilled in place and followed by
     * notifyDataSetChanged instead of being reassigned.
     */
    private val exerciseList: ArrayList<Exercise> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExerciseBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is set only by the factory, so a sheet the system recreates closes itself.
        if (!::myCallback.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        // Stays visible until the first exercise-list emission hides it in the observer.
        progressDialogHelper.showProgressbar()
        appViewModel =
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(AppViewModel::class.java)
        appPreference = AppPreference.getInstance(requireContext())!!
        // LiveData delivers only once the view lifecycle is started, which comes after initData
        // has created the adapter that filterExercise uses.
        setObserver()
        initData()
        setListener()
    }

    private fun setObserver() {
        // observe the exercise list and mark the already selected exercises
        appViewModel.getExerciseList.observe(viewLifecycleOwner) {
            Log.i("res selectExercise", "observer getExerciseList: " + it.size)
            progressDialogHelper.hideProgressbar()
            // Both lists are cleared on every emission, so a repeated emission rebuilds them
            // instead of appending duplicates.
            exerciseList.clear()
            exerciseListAll.clear()
            for (i in it) {
                val arrStr: ArrayList<String> = ArrayList()
                // Instructions are stored as one string with '$' between steps; for example
                // "Stand$Lift" becomes ["Stand", "Lift"], and null instructions leave an empty
                // list.
                val ar =
                    i.exerciseInstructions?.split("\$")
                        ?.toTypedArray()
                ar?.let { it1 -> arrStr.addAll(it1) }
                val exercise = Exercise(
                    i.exerciseId,
                    i.exerciseOrderId,
                    i.exerciseShow,
                    i.exercisePaid,
                    i.exerciseName!!,
                    i.exerciseBodypartId,
                    i.exerciseCategoryId,
                    i.exerciseBodypartName!!,
                    i.exerciseCategoryName!!,
                    i.exerciseVideoUrl!!,
                    i.exerciseImageName!!,
                    arrStr
                )
                exercise.exerciseSessions = i.exerciseSessions
                // Pre-ticks a row when its id is among the earlier choices; for example, if
                // exerciseIds holds id 5, the row with id 5 starts selected.
                val isItemExist: Boolean = exerciseIds.find {
                    it.exerciseId == i.exerciseId
                } != null
                if (isItemExist) {
                    exercise.exerciseSelected = true
                }
                exerciseListAll.add(exercise)
            }

            exerciseList.addAll(exerciseListAll)
            // Reapplies the current search text, so fresh data still honours what the user has
            // typed.
            filterExercise()
        }
    }

    private fun initData() {
        if (showRating) {
            // The rating dialog is offered only while the stored flag is 0. Answer 1 starts the
            // in-app review; any other answer goes straight to the ad.
            if (appPreference.readInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 0) == 0) {
                RatingAppDialog.getRatingAppDialog { callbackNumber ->
                    if (callbackNumber == 1) {
                        ratingInApp()
                    } else {
                        setInterstitialAd()
                    }
                }!!.show(childFragmentManager, "")
            } else {
                setInterstitialAd()
            }
        } else setInterstitialAd()
        setRecyclerView()
        binding.imageViewMenuExercise.setImageResource(R.drawable.ic_back)
        binding.editTextExerciseSearch.setHint(R.string.search_exercise)
        binding.recyclerViewExercise.visibility = View.VISIBLE
        binding.nestedScrollExerciseCollections.visibility = View.GONE
    }

    /**
     * The ad load here happens only after the review flow shows successfully; a failed request or
     * launch logs the problem and loads no ad.
     */
    private fun ratingInApp() {
        val reviewManager = ReviewManagerFactory.create(requireContext())
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                Log.i("res", "inAppReview success")
                val flow =
                    reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnSuccessListener { voidTask: Void? ->
                    Log.i("res", "review show success")
                    // Storing 1 makes the check in initData skip the rating dialog from then on.
                    appPreference.writeInt(Constant.SHAREDPREFERENCE_RATING_COMPLETED, 1)
                    setInterstitialAd()
                }.addOnFailureListener { taskException: java.lang.Exception ->
                    Log.i(
                        "res",
                        "review show failed " + taskException.localizedMessage
                    )
                }
            } else {
                // There was some problem requesting the review flow
                val reviewException = task.exception
                Log.i(
                    "res",
                    "inAppReview fail " + reviewException?.message
                )
            }
        }
    }

    private fun setRecyclerView() {
        // onItemClick ignores the name it receives and only recomputes the Done button's
        // visibility.
        exerciseAdapter = ExerciseAdapter(exerciseList, true, object : OnRecyclerViewItemClick {
            override fun onItemClick(name: String) {
                // Checks the whole list, so ticks hidden by the search still keep Done shown.
                if (exerciseListAll.any { it.exerciseSelected }) {
                    binding.buttonDoneExercise.visibility = View.VISIBLE
                } else {
                    binding.buttonDoneExercise.visibility = View.GONE
                }
            }
        })
        binding.recyclerViewExercise.adapter = exerciseAdapter
    }


    /**
     * Matching is a case-insensitive substring test on the name; for example, "PUSH" keeps "Push
     * Up". Empty text restores the whole master list.
     */
    private fun filterExercise() {
        val strSearch = binding.editTextExerciseSearch
        if (strSearch.text.toString().isEmpty()) {
            exerciseList.clear()
            exerciseList.addAll(exerciseListAll)
            exerciseAdapter.notifyDataSetChanged()
        } else {
            val sublist = exerciseListAll.filter {
                it.exerciseName.contains(strSearch.text.toString(), true)
            }
            exerciseList.clear()
            exerciseList.addAll(sublist)
            exerciseAdapter.notifyDataSetChanged()
        }
    }

    private fun setInterstitialAd() {
        // load interstitial ad
        if (appPreference.readInt(
                Constant.SHAREDPREFERENCE_CONFIG_SHOW_ADS_ON,
                1
            ) == 1
        ) {
            var adRequest = AdRequest.Builder().build()
            // Loading is asynchronous, and onAdLoaded stores the ad and hands it to showAd.
            InterstitialAd.load(
                requireContext(),
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.i("advt", "interstitial load")
                        mInterstitialAd = interstitialAd
                        showAd()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.i("advt", "interstitial error " + adError.message)
                        // Clearing the reference means showAd would start a fresh load if it were
                        // called.
                        mInterstitialAd = null
                    }
                })

            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    Log.i("advt", "interstitial failed to show")
                    // Called when fullscreen content failed to show.
                }

                override fun onAdShowedFullScreenContent() {
                    Log.i("advt", "interstitial showed")
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null
                }

                override fun onAdDismissedFullScreenContent() {
                    Log.i("advt", "interstitial dismiss")

                }
            }
        }
    }

    private fun showAd() {
        // With no ad held, this starts another load, which comes back here once it succeeds. A
        // sheet already closed shows nothing.
        if (!isAdded) return
        mInterstitialAd?.let {
            it.show(requireActivity())
        } ?: run {
            setInterstitialAd()
        }
    }

    private fun showKeyboard() {
        // Asks the input method to show the keyboard for the search field after it has been made
        // visible and focused.
        val mInput = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
        as InputMethodManager
        mInput.showSoftInput(binding.editTextExerciseSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun dismissKeyboard(mInputField: View) {
        // Hides the keyboard using the given view's window token.
        val mInput = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
        as InputMethodManager
        mInput.hideSoftInputFromWindow(mInputField.windowToken, 0)
    }

    private fun setListener() {
        binding.imageViewMenuExercise.setOnClickListener(this)
        binding.imageViewSearchExercise.setOnClickListener(this)
        binding.buttonDoneExercise.setOnClickListener(this)
        binding.editTextExerciseSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Every edit refilters the list, including the setText("") that the clear-touch
            // handler performs.
            override fun afterTextChanged(p0: Editable?) {
                filterExercise()
            }
        })
        // compoundDrawables index 2 is the right-hand drawable. A touch counts as a tap on it when
        // rawX is at least the field's right edge minus three drawable widths; for example, right
        // = 1000 and width = 40 accept rawX ≥ 880. Such a tap hides the field, clears the text,
        // and closes the keyboard.
        binding.editTextExerciseSearch.setOnTouchListener { view, motionEvent ->
            val DRAWABLE_RIGHT = 2
            if (motionEvent.rawX >= (binding.editTextExerciseSearch.right - binding.editTextExerciseSearch.compoundDrawables[DRAWABLE_RIGHT].bounds.width() * 3)) {
                binding.editTextExerciseSearch.visibility = View.GONE
                binding.editTextExerciseSearch.setText("")
                dismissKeyboard(binding.editTextExerciseSearch)
                // Returning true consumes the touch so the field does not also handle it as normal
                // input.
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.imageViewMenuExercise -> {
                dismiss()
            }
            R.id.buttonDoneExercise -> {
                // Rebuilds the result from every ticked exercise in the master list, including
                // rows hidden by the current search, then passes it to the callback before
                // closing.
                exerciseIds.clear()
                for (i in exerciseListAll) {
                    if (i.exerciseSelected) exerciseIds.add(i)
                }
                myCallback.invoke(exerciseIds)
                dismiss()
            }
            R.id.imageViewSearchExercise -> {
                // Reveals the hidden search field, focuses it, and then requests the keyboard,
                // which needs the focused field.
                binding.editTextExerciseSearch.visibility = View.VISIBLE
                binding.editTextExerciseSearch.requestFocus()
                showKeyboard()
            }
        }
    }
}
