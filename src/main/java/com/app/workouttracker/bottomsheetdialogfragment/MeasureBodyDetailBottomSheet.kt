/*
 * Shows the history of one body measurement as a list and as a scatter chart over the current and
 * two previous months, and lets the user edit or delete single readings. The companion factory
 * hands in the measurement, its readings and a callback, and onViewCreated reads the weight and
 * size unit settings before initData builds everything from the readings. Each edit or delete
 * first goes to the Firebase Realtime Database, and only on success is the local list changed and
 * initData run again. The callback is run from onDestroy, and only if at least one change
 * succeeded.
 */
package com.app.workouttracker.bottomsheetdialogfragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.adapter.MeasureBodyHistoryHistoryAdapter
import com.app.workouttracker.base.BaseBottomSheetDialogFragment
import com.app.workouttracker.databinding.BottomsheetMeasureBodyDetailBinding
import com.app.workouttracker.dialogfragment.AddMeasurementDialog
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.MeasureBody
import com.app.workouttracker.model.MeasureBodyData
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dateFormat9
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.toCM
import com.app.workouttracker.util.toInch
import com.app.workouttracker.util.toKG
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartAnimationType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartStackingType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Cancelable, not fullscreen, and its own click listener for the back button.
 */
class MeasureBodyDetailBottomSheet :
    BaseBottomSheetDialogFragment(cancelable = true, fullscreen = false), View.OnClickListener {
    lateinit var binding: BottomsheetMeasureBodyDetailBinding
    lateinit var appPreference: AppPreference
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var measureBodyHistoryHistoryAdapter: MeasureBodyHistoryHistoryAdapter

    /**
     * Each call creates a new sheet, keeps it in this static field and sets the callback,
     * measurement and list on it directly. The list is the caller's own object, so the sorting and
     * removals done here also change it.
     */
    companion object {
        private var measureBodyDetailBottomSheet: MeasureBodyDetailBottomSheet? = null
        fun getBottomSheetMeasureBodyDetail(
            measureBody: MeasureBody, measureBodyDataList: ArrayList<MeasureBodyData>, mCallback: () -> Unit
        ): MeasureBodyDetailBottomSheet? {
            measureBodyDetailBottomSheet = MeasureBodyDetailBottomSheet()
            measureBodyDetailBottomSheet?.myCallback = mCallback
            measureBodyDetailBottomSheet?.measureBody = measureBody
            measureBodyDetailBottomSheet?.measureBodyDataList = measureBodyDataList
            return measureBodyDetailBottomSheet
        }
    }

    /**
     * Set only by the factory; if the sheet was built another way and a change succeeded,
     * onDestroy throws when it reads this.
     */
    private lateinit var myCallback: () -> Unit
    var measureBody = MeasureBody()
    var measureBodyDataList: ArrayList<MeasureBodyData> = ArrayList()
    /**
     * Copies of measureBodyDataList's entries holding the values as shown, while
     * measureBodyDataList keeps the stored kg and cm.
     */
    private val shownDataList: ArrayList<MeasureBodyData> = ArrayList()
    /**
     * Maps each formatted day of the three charted months to its chart value, where 0.0 means no
     * reading that day; days outside this range are never added.
     */
    private val dateList: HashMap<String, Double> = HashMap()
    /**
     * One [time in millis as a double, value] pair per day in dateList, used as the chart's series
     * data.
     */
    private val valueList: ArrayList<Array<Double>> = ArrayList()
    private val colorTheme: Array<Any> = arrayOf("#345BFF")
    var label: String = "Weight"
    /**
     * Unit suffix for the chart tooltip; initData replaces it, except for an unknown unit, which
     * keeps the previous value.
     */
    var tooltip: String = " kg"
    /**
     * Both flags are read from the preferences in onViewCreated and pick the display unit for
     * weight and size.
     */
    var lbsOn: Boolean = false
    var inchOn: Boolean = false
    /**
     * Set only after a remote edit or delete succeeded, so the caller is notified only when the
     * data really changed.
     */
    var changed = false
    override fun onDestroy() {
        // The callback runs before super, while the sheet still exists.
        if (changed) myCallback()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.styleBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetMeasureBodyDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInstance is asserted non-null; a null here throws.
        appPreference = AppPreference.getInstance(requireContext())!!
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        // True only when the stored weight unit equals Constant.LBS; with no stored value the
        // default Constant.KG makes it false.
        lbsOn =
            appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS
        inchOn =
            appPreference.readString(Constant.SHAREDPREFERENCE_USER_SIZE_UNIT, Constant.CM) == Constant.IN
        initData()
        setListener()
    }

    /**
     * Rebuilds the list, title and chart from measureBodyDataList, and runs again after every
     * successful edit or delete.
     */
    fun initData() {
        // Sorting by time and then reversing leaves the newest reading at index 0, which the
        // delete path relies on.
        measureBodyDataList.sortBy { it.measureBodyDataTime }
        measureBodyDataList.reverse()
        // The shown copies get the values as two-decimal strings in the display unit, written with
        // a "." whatever the device locale so that toDouble reads them back. The stored entries
        // stay in kg and cm, so a rerun after an edit or delete converts each value only once. A
        // value that is not numeric throws here, and an unknown unit is left unchanged.
        shownDataList.clear()
        // copy() makes a new object per entry, and the loop below only assigns new strings to the
        // copies, so the stored entries keep their kg and cm values.
        measureBodyDataList.mapTo(shownDataList) { it.copy() }
        for (measureBodyData in shownDataList) {
            when (measureBody.measureBodyUnit) {
                "Weight" -> {
                    if (lbsOn) {
                        // For example, a stored "70" is read as kg and shown as its lbs value with
                        // two decimals.
                        val number = measureBodyData.measureBodyDataValue.toDouble().toLBS
                        measureBodyData.measureBodyDataValue = String.format(Locale.US, "%.2f", number)
                    } else {
                        val number = measureBodyData.measureBodyDataValue.toDouble()
                        // With no conversion only the format changes, for example "65.456" becomes
                        // "65.46" and "70" becomes "70.00".
                        measureBodyData.measureBodyDataValue = String.format(Locale.US, "%.2f", number)
                    }
                }
                "Size" -> {
                    if (inchOn) {
                        val number = measureBodyData.measureBodyDataValue.toDouble().toInch
                        measureBodyData.measureBodyDataValue = String.format(Locale.US, "%.2f", number)
                    } else {
                        val number = measureBodyData.measureBodyDataValue.toDouble()
                        measureBodyData.measureBodyDataValue = String.format(Locale.US, "%.2f", number)
                    }
                }
                "Kcal" -> {
                    val number = measureBodyData.measureBodyDataValue.toDouble()
                    measureBodyData.measureBodyDataValue = String.format(Locale.US, "%.2f", number)
                }
                "Percentage" -> {
                    val number = measureBodyData.measureBodyDataValue.toDouble()
                    measureBodyData.measureBodyDataValue = String.format(Locale.US, "%.2f", number)
                }
            }
        }
        // The adapter is created from the freshly built copies before the chart data is computed.
        setHistoryRecyclerView()

        dateList.clear()
        valueList.clear()

        val cal = Calendar.getInstance()
        // Each pass jumps to the last day of cal's month and walks back one day at a time until
        // the month changes, which leaves cal in the previous month for the next pass. If the
        // current month has 30 days and the two before it have 31 and 30, the map gets 91 keys,
        // including the days of this month that are still ahead.
        repeat(3) {
            cal.set(
                Calendar.DATE, cal.getActualMaximum(
                    Calendar.DATE
                )
            ) //get last day of this month
            // This is the month of the day just set; the walk stops on the first day that belongs
            // to another month.
            val lastMonth = cal.get(Calendar.MONTH)
            while (cal.get(Calendar.MONTH) == lastMonth) {
                val tmpDate = cal.timeInMillis.dateFormat9()
                dateList[tmpDate] = 0.0
                //go to previous day
                cal.add(Calendar.DATE, -1)
            }
        }

        binding.textViewMeasureBodyDetailTitle.text = measureBody.measureBodyName
        label = measureBody.measureBodyName
        // The unit decides both the suffix shown next to the name and the tooltip suffix; an
        // unknown unit leaves both unchanged.
        when (measureBody.measureBodyUnit) {
            "Weight" -> {
                if (lbsOn) {
                    binding.textViewMeasureBodyDetailName.text = (measureBody.measureBodyName + " (lbs)")
                    tooltip = " lbs"
                } else {
                    binding.textViewMeasureBodyDetailName.text = (measureBody.measureBodyName + " (Kg)")
                    tooltip = " kg"
                }
            }
            "Percentage" -> {
                binding.textViewMeasureBodyDetailName.text = (measureBody.measureBodyName + " (%)")
                tooltip = " %"
            }
            "Kcal" -> {
                binding.textViewMeasureBodyDetailName.text = (measureBody.measureBodyName + " (Kcal)")
                tooltip = " Kcal"
            }
            "Size" -> {
                if (inchOn) {
                    binding.textViewMeasureBodyDetailName.text = (measureBody.measureBodyName + " (inch)")
                    tooltip = " inch"
                } else {
                    binding.textViewMeasureBodyDetailName.text = (measureBody.measureBodyName + " (cm)")
                    tooltip = " cm"
                }
            }
        }
        if (measureBodyDataList.isEmpty()) {
            // With no readings only the empty-state group is shown, and the chart still gets every
            // day at 0.0.
            binding.groupMeasureBodyDetailNoHistory.visibility = View.VISIBLE
        } else {
            binding.groupMeasureBodyDetailNoHistory.visibility = View.GONE
            // Only readings from the current calendar year are placed on the chart.
            shownDataList.forEach {
                val mCal = Calendar.getInstance()
                mCal.timeInMillis = it.measureBodyDataTime
                if (mCal.get(Calendar.YEAR) == Calendar.getInstance()
                        .get(Calendar.YEAR)
                ) {
                    if (measureBody.measureBodyUnit == "Kcal") {
                        // only days shown in the chart are summed up
                        val current = dateList[mCal.timeInMillis.dateFormat9()]
                        if (current != null) {
                            dateList[mCal.timeInMillis.dateFormat9()] =
                                current + it.measureBodyDataValue.toDouble()
                        }
                    } else {
                        // A day is filled only while it still holds 0.0, and the list is newest
                        // first, so the newest reading of a day is the one charted. A key that is
                        // missing gives null, which is not 0.0, so days outside the three months
                        // are skipped.
                        if (dateList[mCal.timeInMillis.dateFormat9()] == 0.0) {
                            dateList[mCal.timeInMillis.dateFormat9()] = it.measureBodyDataValue.toDouble()
                        }
                    }
                }
            }
        }
        dateList.entries.forEach {
            // Each key is parsed back with the same pattern that dateFormat9 writes, and a key
            // that does not match throws a ParseException.
            val date = SimpleDateFormat(Constant.dateFormat9, Locale.ENGLISH).parse(it.key)
            val dateUTC = date.time.toDouble()
            // The chart's x value is the day's time in millis, which is also what the JavaScript
            // formatters below read.
            valueList.add(arrayOf(dateUTC, it.value))
        }
        // Drawn last, because the chart reads valueList, label and tooltip as set above.
        setChartValues()
    }

    /**
     * Called on every initData run, so each run replaces the adapter with a new one.
     */
    private fun setHistoryRecyclerView() {
        // The adapter shows the shown copies; the removals and edits made below go to the stored
        // entries, and initData rebuilds the copies afterwards.
        measureBodyHistoryHistoryAdapter =
            MeasureBodyHistoryHistoryAdapter(shownDataList, measureBody.measureBodyUnit, lbsOn, inchOn,
                object : OnRecyclerViewItemClick {
                    override fun onItemClick(position: String) {
                        // The adapter reports the row position as a string, and it is parsed back
                        // into an index into both lists, which share their order.
                        val value = shownDataList[position.toInt()].measureBodyDataValue
                        val date = measureBodyDataList[position.toInt()].measureBodyDataTime
                        // The dialog title names the display unit; an unknown unit gives an empty
                        // title.
                        val title = when (measureBody.measureBodyUnit) {
                            "Weight" -> {
                                if (lbsOn) {
                                    measureBody.measureBodyName + " (lbs)"
                                } else {
                                    measureBody.measureBodyName + " (kg)"
                                }
                            }
                            "Kcal" -> {
                                measureBody.measureBodyName + " (Kcal)"
                            }
                            "Size" -> {
                                if (inchOn) {
                                    measureBody.measureBodyName + " (inch)"
                                } else {
                                    measureBody.measureBodyName + " (cm)"
                                }
                            }
                            "Percentage" -> {
                                measureBody.measureBodyName + " (%)"
                            }
                            else -> {
                                ""
                            }
                        }
                        // The dialog opens with the shown value and the stored date, and reports
                        // the new value, the new date and whether delete was chosen.
                        val addMeasurementDialog =
                            AddMeasurementDialog.getAddMeasurementDialog(title, true, value, date) { result, resultDate, isDelete ->
                                if (isDelete) {
                                    // When only one weight reading is left it cannot be deleted,
                                    // so the profile weight always has a reading to come from.
                                    if (measureBody.measureBodyId == Constant.WeightId && measureBodyDataList.size == 1) {
                                        binding.root.showSnackbar(
                                            getString(R.string.you_can_not_delete_this_one_update_it)
                                        )
                                    } else {
                                        // The connection is checked before any remote call; when
                                        // offline only the no-internet dialog is shown and nothing
                                        // changes.
                                        if (requireContext().isInternetAvailable()) {
                                            // The remote entry is removed first, and the local
                                            // removal happens only in the success callback. Both
                                            // lists lose the same index, so they stay aligned
                                            // until initData rebuilds them.
                                            deleteMeasurementBodyData(measureBodyDataList[position.toInt()].measureBodyDataUniqueId) {
                                                measureBodyDataList.removeAt(position.toInt())
                                                shownDataList.removeAt(position.toInt())
                                                measureBodyHistoryHistoryAdapter.notifyItemRemoved(position.toInt())
                                                if (measureBody.measureBodyId == Constant.WeightId) {
                                                   // This list cannot be empty here, since deleting the
                                                   // last weight reading is refused above. first() is
                                                   // the newest remaining reading (stored in kg), and it
                                                   // becomes the profile weight.
                                                   val weight =  measureBodyDataList.first().measureBodyDataValue
                                                    updateUserWeight(weight) {
                                                        initData()
                                                        changed = true
                                                    }
                                                } else {
                                                    initData()
                                                    changed = true
                                                }
                                            }
                                        } else {
                                            requireContext().dialogNoInternet()
                                        }
                                    }
                                } else {
                                    // The entered value is turned back into the stored unit, lbs
                                    // to kg or inch to cm, while an unknown unit yields an empty
                                    // string.
                                    var resultTemp = result
                                    when (measureBody.measureBodyUnit) {
                                        "Weight" -> {
                                            if (lbsOn) {
                                                resultTemp = resultTemp.toDouble().toKG.toString()
                                            }
                                        }
                                        "Kcal" -> {
                                        }
                                        "Size" ->
                                            if (inchOn) {
                                                resultTemp = resultTemp.toDouble().toCM.toString()
                                            }
                                        "Percentage" -> {
                                        }
                                        else -> resultTemp = ""
                                    }
                                    // Nothing is written unless the value string or the date
                                    // differs. For example, in kg with "70.00" shown, entering
                                    // "70.00" on the same date sends nothing, but entering "70"
                                    // does.
                                    if (resultTemp != value || resultDate != date) {
                                        if (requireContext().isInternetAvailable()) {
                                            // The stored entry is changed before the call, because
                                            // updateMeasurementBodyData reads its value and time
                                            // from that object.
                                            measureBodyDataList[position.toInt()].measureBodyDataValue = resultTemp
                                            measureBodyDataList[position.toInt()].measureBodyDataTime = resultDate
                                            updateMeasurementBodyData(measureBodyDataList[position.toInt()]) {
                                                if (measureBody.measureBodyId == Constant.WeightId) {
                                                    // The edited date may have made another reading the newest.
                                                    updateUserWeight(measureBodyDataList.maxBy { it.measureBodyDataTime }.measureBodyDataValue) {
                                                        changed = true
                                                        // initData creates a new adapter right after this
                                                        // notification anyway.
                                                        measureBodyHistoryHistoryAdapter.notifyItemChanged(position.toInt())
                                                        initData()
                                                    }
                                                } else {
                                                    changed = true
                                                    measureBodyHistoryHistoryAdapter.notifyItemChanged(position.toInt())
                                                    initData()
                                                }
                                            }
                                        } else {
                                            requireContext().dialogNoInternet()
                                        }
                                    }
                                }
                            }
                        addMeasurementDialog!!.show(childFragmentManager, "AddMeasurementDialog")
                    }

                })
        binding.recyclerViewMeasureBodyDetailHistory.adapter = measureBodyHistoryHistoryAdapter
    }

    /**
     * Removes one reading at the path MeasurementBodyDataList, user id, measurement id, reading
     * id. currentUser is asserted, so this throws if nobody is signed in. The coroutine only
     * starts the task; the completion listener runs later, hides the progress indicator on any
     * outcome and calls back only on success, while a failure is just logged.
     */
    fun deleteMeasurementBodyData(measureBodyDataUniqueId: String, callback: () -> Unit) {
        val database = Firebase.database
        val myRef = database.getReference(Constant.MeasurementBodyDataList)
        val user = Firebase.auth.currentUser!!.uid
        val userRef = myRef.child(user).child(measureBody.measureBodyId!!)
        progressDialogHelper.showProgressbar()
        lifecycleScope.launch(Dispatchers.IO) {
            userRef.child(measureBodyDataUniqueId).removeValue().addOnCompleteListener { task ->
                progressDialogHelper.hideProgressbar()
                if (task.isSuccessful) {
                    callback()
                    Log.i("res", "delete measureBodyData success")
                } else {
                    Log.i("res", "delete measureBodyData failure")
                }
            }
        }
    }

    /**
     * Writes only the value and time fields of one reading, so any other fields stay as they are.
     * The time goes up in seconds, while the local list keeps millis; integer division truncates,
     * so 90_500 ms is sent as 90.
     */
    fun updateMeasurementBodyData(measureBodyData: MeasureBodyData, callback: () -> Unit) {
        progressDialogHelper.showProgressbar()
        val database = Firebase.database
        val myRef = database.getReference(Constant.MeasurementBodyDataList)
        val user = Firebase.auth.currentUser!!.uid
        val userRef = myRef.child(user).child(measureBody.measureBodyId!!)
        val childUpdates = mapOf<String, Any?>(
            Constant.measureBodyDataValue to measureBodyData.measureBodyDataValue,
            Constant.measureBodyDataTime to measureBodyData.measureBodyDataTime / 1000
        )
        lifecycleScope.launch(Dispatchers.IO) {
            userRef.child(measureBodyData.measureBodyDataUniqueId).updateChildren(childUpdates).addOnCompleteListener { task ->
                progressDialogHelper.hideProgressbar()
                if (task.isSuccessful) {
                    callback()
                    Log.i("res", "update measureBodyData success")
                } else {
                    Log.i("res", "update measureBodyData failure")
                }
            }
        }
    }

    /**
     * Sets the userWeight field under UserList and the user id. Only on success is the weight also
     * written to the local preferences and the callback run, so a failed write leaves both
     * initData and changed untouched.
     */
    fun updateUserWeight(weight:String, callback: () -> Unit){
        progressDialogHelper.showProgressbar()
        val database = Firebase.database
        val myRef = database.getReference(Constant.UserList)
        val user = Firebase.auth.currentUser!!.uid
        val userRef = myRef.child(user)
        userRef.updateChildren(mapOf(Constant.userWeight to weight)).addOnCompleteListener { task ->
            progressDialogHelper.hideProgressbar()
            if (task.isSuccessful) {
                appPreference.writeString(Constant.SHAREDPREFERENCE_USER_WEIGHT, weight)
                callback()
                Log.i("res", "update userdata success")
            } else {
                Log.i("res", "update userdata failure")
            }
        }
    }

    /**
     * A single-series scatter chart whose points come from valueList, with the series named after
     * label and the tooltip suffix taken from tooltip.
     */
    private fun setChartValues() {
        val chartModel =
            AAChartModel().chartType(AAChartType.Scatter).title("").subtitle("").tooltipEnabled(true)
                .tooltipValueSuffix(tooltip).backgroundColor(android.R.color.transparent).dataLabelsEnabled(false)
                .legendEnabled(false).axesTextColor("#788589")
                .animationType(AAChartAnimationType.Bounce).animationDuration(1200)
                .stacking(AAChartStackingType.Normal)
                .colorsTheme(colorTheme).yAxisVisible(true)
                .yAxisTitle("")
                .yAxisGridLineWidth(1f).xAxisVisible(true).xAxisGridLineWidth(0f).markerRadius(3f)
                .series(
                    arrayOf(
                        AASeriesElement().name(label)
                            .data(valueList.toTypedArray())
                    )
                )

        // Each x-axis label is the short month name of its timestamp, in the browser's default
        // locale.
        val labels = AALabels()
            .formatter("function () {\n    var date = new Date(this.value);\n    return date.toLocaleString('default', { month: 'short' });\n} ")

        // In the en-US form M/D/YYYY the parts are reordered into D-M-YYYY, followed by the y
        // value. The Kotlin template puts the current tooltip suffix into the script text when the
        // chart is built.
        val toolTip = AATooltip()
            .formatter(
                """
                function () {
                var date = new Date(this.x);
                var str = date.toLocaleDateString('en-US');
                var dateStr = str.split("/")[1] + '-' + str.split("/")[0] + '-' + str.split("/")[2];
                return dateStr + '<br/>' + this.y + '$tooltip';
                }
            """.trimIndent()
            )
        // The model is turned into options so that the custom label and tooltip formatters can be
        // attached before drawing.
        val aaOptions = chartModel.aa_toAAOptions()
        aaOptions.xAxis?.labels(labels)
        aaOptions.tooltip(toolTip)
        binding.chartViewMeasureBodyDetail.aa_drawChartWithChartOptions(aaOptions)
    }

    /**
     * Only the back button is wired, and onClick handles just that id.
     */
    private fun setListener() {
        binding.imageViewBackMeasureBodyDetail.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Closing the sheet this way still leads to onDestroy, which runs the callback if
            // something changed.
            R.id.imageViewBackMeasureBodyDetail -> dismiss()
        }
    }
}
