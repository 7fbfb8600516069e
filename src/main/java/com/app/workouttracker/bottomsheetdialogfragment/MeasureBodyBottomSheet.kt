/*
 * Shows a full-screen bottom sheet that lists body-measurement categories, each with its newest
 * recorded value converted into the user's chosen weight and size units. Loading runs as a chain.
 * onViewCreated reads the unit preferences, registers two LiveData observers and asks for the
 * category list. The category observer then asks for the data entries, and the data observer
 * recomputes the display values. Tapping a row opens either a detail sheet or an add-value dialog.
 * New values are converted back with toKG or toCM, written to Firebase Realtime Database under the
 * signed-in user's uid, and followed by a reload. The callback passed to the companion factory
 * runs after each successful insert and whenever the detail sheet reports back.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.adapter.MeasureBodyAdapter
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.BottomsheetMeasureBodyBinding
import com.app.workouttracker.dialogfragment.AddMeasurementDialog
import com.app.workouttracker.interfaces.OnRecyclerViewItemMeasureBodyClick
import com.app.workouttracker.model.MeasureBody
import com.app.workouttracker.model.MeasureBodyData
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.generateUUID
import com.app.workouttracker.util.toCM
import com.app.workouttracker.util.toInch
import com.app.workouttracker.util.toKG
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.isInternetAvailable
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so that setListener can register this fragment as the back
 * button's handler.
 */
class MeasureBodyBottomSheet : BaseBottomSheetDialogFragment(isFullScreen = true, hasEditText = false),
    View.OnClickListener {

    lateinit var binding: BottomsheetMeasureBodyBinding

    lateinit var measureBodyAdapter: MeasureBodyAdapter

    lateinit var appPreference: AppPreference
    /**
     * Stays false until onViewCreated reads the preference. setData uses it to convert weights for
     * display, and onAddDataClick uses it both for the dialog title and to convert typed weights
     * back with toKG.
     */
    var lbsOn: Boolean = false
    /**
     * The size-unit counterpart of lbsOn: toInch for display, toCM for input, and the "(inch)" or
     * "(cm)" title suffix.
     */
    var inchOn: Boolean = false

    lateinit var appViewModel: AppViewModel
    lateinit var progressDialogHelper: ProgressDialogHelper

    /**
     * The adapter holds this exact list instance, so it is changed in place with clear and addAll.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private val measureBodyList: ArrayList<MeasureBody> = ArrayList()
    /**
     * Holds entries for every category at once. setData, onAnalyticsClick and
     * insertMeasureBodyData each filter it by measureBodyId.
     */
    var measureBodyDataList: ArrayList<MeasureBodyData> = ArrayList<MeasureBodyData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so that the style is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetMeasureBodyBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses childFragmentManager, so the progress dialog is attached to this sheet rather than
        // to the activity.
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        // Calling the factory's create directly builds a fresh AppViewModel each time the view is
        // created; the instance is not held in a ViewModelStore.
        appViewModel =
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(
                AppViewModel::class.java
            )
        // The !! throws if getInstance returns null.
        appPreference = AppPreference.getInstance(requireContext())!!
        // A missing preference falls back to Constant.KG, which leaves lbsOn false.
        lbsOn = appPreference.readString(
            Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG
        ) == Constant.LBS
        inchOn = appPreference.readString(
            Constant.SHAREDPREFERENCE_USER_SIZE_UNIT, Constant.CM
        ) == Constant.IN

        // The observers are registered before initData starts the fetch. initData also creates
        // measureBodyAdapter, which setData needs when the data observer fires.
        setObserver()
        initData()
        setListener()
    }

    private fun setObserver() {
        // Each new category list replaces the old one and then asks for the data list again.
        // Display values are therefore always rebuilt against the current categories, through the
        // second observer.
        appViewModel.measurementBodyList.observe(viewLifecycleOwner) {
            Log.i("res measureBody", "observer measurementBodyList: ${it.size}")
            measureBodyList.clear()
            measureBodyList.addAll(it)

            appViewModel.getMeasurementBodyDataList()
        }
        // Fires after every data reload, including the reloads started by insertMeasureBodyData
        // and updateUserWeight.
        appViewModel.measurementBodyDataList.observe(viewLifecycleOwner) {
            Log.i("res measureBody", "observer measurementBodyDataList: ${it.size}")
            measureBodyDataList.clear()
            measureBodyDataList.addAll(it)

            setData()
        }
    }

    /**
     * Set only through getBottomSheetMeasureBody. If the sheet is created any other way it stays
     * null, and every ?.invoke() does nothing.
     */
    private var myCallback: (() -> Unit)? = null

    companion object {
        /**
         * Keeps a reference to the most recently created sheet; each factory call overwrites it.
         */
        private var measureBodyBottomSheet: MeasureBodyBottomSheet? = null

        fun getBottomSheetMeasureBody(mCallback: () -> Unit): MeasureBodyBottomSheet? {
            measureBodyBottomSheet = MeasureBodyBottomSheet()
            measureBodyBottomSheet?.myCallback = mCallback
            return measureBodyBottomSheet
        }
    }

    /**
     * Rebuilds the adapter on every call, including when the detail sheet's callback calls it.
     * When offline it shows the no-internet dialog and starts no fetch and no progress bar.
     */
    fun initData() {
        setRecyclerview()

        if (requireContext().isInternetAvailable()) {
            // The progress bar shown here is hidden by setData once the data observer delivers.
            progressDialogHelper.showProgressbar()
            appViewModel.getMeasurementBodyList()
        } else {
            requireContext().dialogNoInternet()
        }
    }

    /**
     * For each category that has entries, copies them, sorts them by measureBodyDataTime in
     * ascending order and takes the last one as the newest. Example: entries at times 100, 300 and
     * 200 sort to 100, 200, 300, so the value from time 300 is shown. Categories without entries
     * keep whatever measureBodyLastValue they already had, and units outside the four handled
     * strings are left unchanged.
     */
    private fun setData() {
        progressDialogHelper.hideProgressbar()

        for (measureBody in measureBodyList) {

            if (measureBodyDataList.any { it.measureBodyId == measureBody.measureBodyId }) {
                val measureBodyDataTeampList = ArrayList<MeasureBodyData>()
                measureBodyDataTeampList.addAll(measureBodyDataList.filter { it.measureBodyId == measureBody.measureBodyId })
                measureBodyDataTeampList.sortWith { lhs, rhs ->
                    lhs.measureBodyDataTime.compareTo(rhs.measureBodyDataTime)
                }

                when (measureBody.measureBodyUnit) {
                    "Weight" -> {
                        // This raw value is immediately replaced by one of the formatted branches
                        // below.
                        measureBody.measureBodyLastValue = measureBodyDataTeampList.last().measureBodyDataValue
                        if (lbsOn) {
                            measureBody.measureBodyLastValue = "%.2f".format(
                                measureBodyDataTeampList.last().measureBodyDataValue.toDouble().toLBS
                            )
                        } else {
                            // Formats without conversion, so a stored "70" becomes "70.00".
                            measureBody.measureBodyLastValue = "%.2f".format(
                                measureBodyDataTeampList.last().measureBodyDataValue.toDouble()
                            )
                        }
                    }
                    "Kcal" -> {
                        // Kcal and Percentage values are shown exactly as stored, with no
                        // formatting.
                        measureBody.measureBodyLastValue = measureBodyDataTeampList.last().measureBodyDataValue
                    }
                    "Percentage" -> {
                        measureBody.measureBodyLastValue = measureBodyDataTeampList.last().measureBodyDataValue
                    }
                    "Size" -> {
                        // Applies toInch when inches are selected; otherwise the stored value is
                        // formatted unchanged.
                        if (inchOn) {
                            measureBody.measureBodyLastValue = "%.2f".format(
                                measureBodyDataTeampList.last().measureBodyDataValue.toDouble().toInch
                            )
                        } else {
                            measureBody.measureBodyLastValue = "%.2f".format(
                                measureBodyDataTeampList.last().measureBodyDataValue.toDouble()
                            )
                        }
                    }
                }
            }
        }

        // Redraws every row, because any category's value may have changed.
        measureBodyAdapter.notifyDataSetChanged()
    }

    /**
     * The click callbacks receive a position that indexes measureBodyList, the same list the
     * adapter displays.
     */
    private fun setRecyclerview() {
        measureBodyAdapter = MeasureBodyAdapter(
            measureBodyList,
            object : OnRecyclerViewItemMeasureBodyClick {

                override fun onAnalyticsClick(position: Int) {
                    // Collects this category's entries unsorted, leaving the list empty when there
                    // are none, and passes them with the category to the detail sheet. The detail
                    // sheet's callback reloads this sheet and forwards to myCallback.
                    val measureBodyDataTeampList: ArrayList<MeasureBodyData> = ArrayList()
                    if (measureBodyDataList.any { it.measureBodyId == measureBodyList[position].measureBodyId }) {
                        measureBodyDataTeampList.addAll(measureBodyDataList.filter { it.measureBodyId == measureBodyList[position].measureBodyId })
                    }

                    val bottomSheetMeasureBodyDetail =
                        MeasureBodyDetailBottomSheet.getBottomSheetMeasureBodyDetail(measureBodyList[position],
                            measureBodyDataTeampList) {
                            initData()
                            myCallback?.invoke()
                        }
                    bottomSheetMeasureBodyDetail!!.show(
                        this@MeasureBodyBottomSheet.childFragmentManager,
                        "MeasureBodyDetailBottomSheet"
                    )
                }

                override fun onAddDataClick(position: Int) {
                    // Adds the unit matching the current toggles to the title. For example, a
                    // "Size" row shows " (inch)" when inchOn is true. An unknown unit gives an
                    // empty title.
                    val dialogTitle = when (measureBodyList[position].measureBodyUnit) {
                        "Weight" -> {
                            if (lbsOn) {
                                measureBodyList[position].measureBodyName + " (lbs)"
                            } else {
                                measureBodyList[position].measureBodyName + " (kg)"
                            }
                        }
                        "Kcal" -> {
                            measureBodyList[position].measureBodyName + " (Kcal)"
                        }
                        "Percentage" -> {
                            measureBodyList[position].measureBodyName + " (%)"
                        }
                        "Size" -> {
                            if (inchOn) {
                                measureBodyList[position].measureBodyName + " (inch)"
                            } else {
                                measureBodyList[position].measureBodyName + " (cm)"
                            }
                        }
                        else -> {
                            ""
                        }
                    }

                    // Internet availability is checked when the value is submitted, not when the
                    // dialog opens. The date argument is passed on unchanged to
                    // insertMeasureBodyData.
                    val addMeasurementDialog =
                        AddMeasurementDialog.getAddMeasurementDialog(dialogTitle) { value, date, discardOn ->
                            if (requireContext().isInternetAvailable()) {
                                var insertValue = when (measureBodyList[position].measureBodyUnit) {
                                    "Weight" -> {
                                        if (lbsOn) {
                                            value.toDouble().toKG.toString()
                                        } else {
                                            value
                                        }
                                    }
                                    "Kcal" -> {
                                        value
                                    }
                                    "Percentage" -> {
                                        value
                                    }
                                    "Size" -> {
                                        if (inchOn) {
                                            value.toDouble().toCM.toString()
                                        } else {
                                            value
                                        }
                                    }
                                    else -> return@getAddMeasurementDialog
                                }
                                // The value passed here is already in storage units, which is why
                                // updateUserWeight later receives the converted weight.
                                insertMeasureBodyData(
                                    measureBodyList[position], insertValue, date
                                )
                            } else {
                                requireContext().dialogNoInternet()
                            }
                        }
                    addMeasurementDialog!!.show(
                        this@MeasureBodyBottomSheet.childFragmentManager, "AddMeasurementDialog"
                    )
                }
            })
        binding.recyclerViewMeasureBody.adapter = measureBodyAdapter
    }

    /**
     * Writes the weight to UserList/<uid>/userWeight. On success it saves the weight to
     * preferences and reloads the data list. The progress bar is hidden when the write completes
     * and shown again for the reload, which setData then hides. The currentUser!! throws if no
     * user is signed in.
     */
    fun updateUserWeight(weight: String) {
        progressDialogHelper.showProgressbar()
        val reference = Firebase.database.getReference(Constant.UserList)
        reference
            .child(
                Firebase.auth.currentUser?.uid!!,
            )
            .updateChildren(mapOf(Pair(Constant.userWeight, weight)))
            .addOnCompleteListener { task ->
                progressDialogHelper.hideProgressbar()
                if (task.isSuccessful) {
                    appPreference.writeString(
                        Constant.SHAREDPREFERENCE_USER_WEIGHT, weight
                    )

                    progressDialogHelper.showProgressbar()
                    appViewModel.getMeasurementBodyDataList()

                    Log.i("res", "update userdata success")
                } else {
                    Log.i("res", "update userdata failure")
                }
            }
    }

    /**
     * Builds the path MeasurementBodyDataList/<uid>/<measureBodyId>; each entry is then stored
     * under its own generated id.
     */
    fun insertMeasureBodyData(measureBody: MeasureBody, value: String, date: Long) {
        val reference = Firebase.database.getReference(Constant.MeasurementBodyDataList)
            .child(
                Firebase.auth.currentUser?.uid!!,
            ).child(measureBody.measureBodyId)

        progressDialogHelper.showProgressbar()
        // The coroutine only starts the Firebase write. The completion listener below runs when
        // the task finishes, and the progress bar is hidden there whether the write succeeded or
        // failed.
        lifecycleScope.launch(Dispatchers.IO) {
            // Stores the time divided by 1000. For example, a date of 90000 is saved as 90.
            val measureBodyData = MeasureBodyData(generateUUID(), value, date / 1000)
            reference
                .child(measureBodyData.measureBodyDataUniqueId)
                .setValue(measureBodyData)
                .addOnCompleteListener { task ->
                    progressDialogHelper.hideProgressbar()
                    if (task.isSuccessful) {
                        // Runs on every successful insert, before any reload.
                        myCallback?.invoke()

                        // For the weight category, the new value updates the user's profile weight
                        // only when no loaded entry is at or after the new date.
                        // measureBodyDataList has not been reloaded yet, so it does not contain
                        // the entry just written.
                        if (measureBody.measureBodyId.equals(Constant.WeightId)) {
                            val measureBodyDataTeampList = ArrayList<MeasureBodyData>()
                            if (measureBodyDataList.any { it.measureBodyId == measureBody.measureBodyId }) {
                                measureBodyDataTeampList.addAll(measureBodyDataList.filter { it.measureBodyId == measureBody.measureBodyId })
                                measureBodyDataTeampList.sortWith { lhs, rhs ->
                                    lhs.measureBodyDataTime.compareTo(rhs.measureBodyDataTime)
                                }
                            }

                            // Loaded times are in milliseconds, like date
                            if (measureBodyDataTeampList.isNotEmpty() && measureBodyDataTeampList.last().measureBodyDataTime >= date) {
                                progressDialogHelper.showProgressbar()
                                appViewModel.getMeasurementBodyDataList()
                            } else {
                                // update user weight
                                updateUserWeight(value)
                            }
                        } else {
                            // Categories other than weight only trigger a reload, and setData
                            // hides the progress bar again when it completes.
                            progressDialogHelper.showProgressbar()
                            appViewModel.getMeasurementBodyDataList()
                        }

                        Log.i("res", "insert insertMeasureBodyData success")
                    } else {
                        Log.i("res", "insert insertMeasureBodyData failure ${task.exception?.message}")
                    }
                }
        }
    }

    // Writes the default set of body measurements to the database
    private fun insertMeasureBodyList() {
        // Each default category is written to MeasurementBodyList/<id> with setValue, which
        // replaces any node already stored at the same id.
        val reference = Firebase.database.getReference(Constant.MeasurementBodyList)

        progressDialogHelper.showProgressbar()
        lifecycleScope.launch(Dispatchers.IO) {
            // Eighteen categories with ids "1" to "18". Their unit strings must match the ones
            // tested in setData and onAddDataClick, or their values are never shown or saved.
            val list = ArrayList<MeasureBody>()
            list.add(
                MeasureBody(
                    "Body Fat", "1", 1, true, "Percentage"
                )
            )
            list.add(
                MeasureBody(
                    "Calorie Intake", "2", 2, true, "Kcal"
                )
            )
            list.add(
                MeasureBody(
                    "Weight", "3", 3, true, "Weight"
                )
            )
            list.add(
                MeasureBody(
                    "Right Bicep", "4", 4, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Left Bicep", "5", 5, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Chest", "6", 6, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Waist", "7", 7, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Hips", "8", 8, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Lower Abs", "9", 9, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Upper Abs", "10", 10, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Shoulders", "11", 11, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Right Thigh", "12", 12, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Left Thigh", "13", 13, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Right Forearm ", "14", 14, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Left Forearm", "15", 15, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Right Calf", "16", 16, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Left Calf", "17", 17, true, "Size"
                )
            )
            list.add(
                MeasureBody(
                    "Neck", "18", 18, true, "Size"
                )
            )

            // Each write has its own listener, so hideProgressbar is called once per completed
            // write and the first completion already hides the bar.
            for (measureBody in list) {
                reference
                    .child(measureBody.measureBodyId)
                    .setValue(measureBody)
                    .addOnCompleteListener { task ->
                        progressDialogHelper.hideProgressbar()
                        if (task.isSuccessful) {
                            Log.i("res", "insert measureBodyList success")
                        } else {
                            Log.i("res", "insert measureBodyList failure ${task.exception?.message}")
                        }
                    }
            }
        }
    }

    /**
     * The back button is the only view registered here.
     */
    private fun setListener() {
        binding.imageViewBackMeasureBody.setOnClickListener(this)
    }

    /**
     * Dismisses the sheet on the back button; clicks from any other view id are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageViewBackMeasureBody -> {
                dismiss()
            }
        }
    }
}
