/*
 * Shows up to three scatter charts of per-day records for one exercise, covering the current
 * calendar month and the two before it. onViewCreated sets up the view model, preferences and
 * progress dialog, registers the view-model observer, then calls initData. initData reads the
 * weight and distance units and, when online, calls getWorkoutExercise, which loads the exercise
 * with its sessions and sets from the user's Firebase Realtime Database node. The callback then
 * takes one of three paths: show the empty state, copy the sessions into exerciseSessionDetailList
 * and run calculateRecords, or, if nothing loaded, ask the view model for the exercise so the
 * observer shows the empty state. calculateRecords fills dateList1 to dateList3 keyed by day,
 * turns them into timestamp/value points and draws each chart through setChart1Values to
 * setChart3Values, with labels chosen by the exercise's category id.
 */
package com.app.workouttracker.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.FragmentExerciseChartBinding
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.model.WorkoutExerciseSession
import com.app.workouttracker.model.WorkoutExerciseSessionDetail
import com.app.workouttracker.model.WorkoutExerciseSet
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dateFormat9
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.toLBS
import com.app.workouttracker.util.toMILE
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
 * Holds the loaded exercise, the unit labels and three parallel groups of chart state (dateListN,
 * valueListN, labelN, tooltipN), one group per chart view.
 */
class ExerciseChartFragment : Fragment() {
    /**
     * Read lazily on first use, so the arguments must be attached by then; requireArguments throws
     * if the fragment has none, and a missing key yields 0.
     */
    val exerciseId by lazy { requireArguments().getLong(Constant.Exercise_Id) }
    lateinit var binding: FragmentExerciseChartBinding
    /**
     * Stays null until getWorkoutExercise finds a matching child; initData uses null to choose the
     * view-model fallback path.
     */
    var workoutExercise: WorkoutExercise? = null
    lateinit var appViewModel: AppViewModel
    lateinit var appPreference: AppPreference
    lateinit var progressDialogHelper: ProgressDialogHelper
    /**
     * Rebuilt from workoutExercise's sessions before each calculateRecords run and sorted by start
     * time; each entry's session id is used later to look its sets back up.
     */
    var exerciseSessionDetailList = ArrayList<WorkoutExerciseSessionDetail>()
    /**
     * Body weight from preferences, converted to pounds when that unit is chosen; category 4 adds
     * it to every counted set's weight.
     */
    var userWeight = 0.0
    /**
     * Unit names shown in chart titles and compared in calculateRecords; initData sets them before
     * any title is written.
     */
    var kgON = "kg"
    var kmON = "km"

    /**
     * The binding is assigned here and read by setFields and the three chart methods, so none of
     * them may run before this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.i("res", "exerciseChart onCreateView")
        binding = FragmentExerciseChartBinding.inflate(inflater)
        return binding.root
    }

    /**
     * This and the other lifecycle overrides below only log and defer to the base class; all setup
     * happens in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("res", "exerciseChart onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.i("res", "exerciseChart onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("res", "exerciseChart onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.i("res", "exerciseChart onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i("res", "exerciseChart onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("res", "exerciseChart onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("res", "exerciseChart onViewCreated")

        // Calling create on the factory directly builds a fresh AppViewModel instead of taking one
        // from a ViewModelStore, so this instance is not shared with other screens.
        appViewModel = ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(AppViewModel::class.java)
        // The !! asserts that getInstance returned an instance; a null would throw here.
        appPreference = AppPreference.getInstance(requireContext())!!
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)

        // The observer is registered before initData so that a fallback request made from
        // initData's callback is already being watched.
        setObserver()
        initData()
    }


    /**
     * Shows the empty state when the view model delivers a non-empty result; setFields is called
     * with noData true, so the category id only fills the parameter and no chart is drawn.
     */
    private fun setObserver() {
        // exercise observers
        appViewModel.getExercise.observe(viewLifecycleOwner) {
            Log.i("res exercise chart", "observer getExercise")
            // Closes the dialog opened in initData on the fallback path, whether or not the result
            // is empty.
            progressDialogHelper.hideProgressbar()
            if (it.isNotEmpty()) {
                setFields(it.first().exerciseCategoryId, true)
            }
        }
    }

    private fun initData() {
        // The stored weight is a string; a value that does not parse as a number throws here.
        // Example: "80" with the pound unit becomes 80.toLBS.
        userWeight = appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT, "0").toDouble()
        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
            kgON = "lbs"
            userWeight = userWeight.toLBS
        }
        // Only the label changes here; set distances are converted to miles set by set inside
        // getWorkoutExercise.
        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM) == Constant.MILE) {
            kmON = "mile"
        }

        // When offline only a dialog is shown and nothing is loaded, so the charts keep their
        // layout defaults.
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            getWorkoutExercise {
                if(workoutExercise != null) {
                    // An exercise with no stored session list shows the empty state instead of
                    // charts.
                    if (workoutExercise!!.workoutExerciseSessionList == null) {
                        setFields(workoutExercise!!.workoutExerciseCategoryId, true)
                    } else {
                        setFields(workoutExercise!!.workoutExerciseCategoryId)

                        // Cleared so that a repeated load does not duplicate entries.
                        exerciseSessionDetailList.clear()
                        workoutExercise!!.workoutExerciseSessionList?.forEachIndexed { index, it ->
                            exerciseSessionDetailList.add(
                                WorkoutExerciseSessionDetail(
                                    it.workoutExerciseSessionId,
                                    "",
                                    it.workoutExerciseSessionStartTime,
                                    it.workoutExerciseSessionSets
                                )
                            )
                            // Sorting, hiding the dialog and computing happen once, after the last
                            // session has been copied. Example: with three sessions this branch
                            // runs at index 2.
                            if (index == workoutExercise!!.workoutExerciseSessionList?.size!! - 1) {
                                exerciseSessionDetailList.sortBy { it.workoutExerciseStartDate }
                                progressDialogHelper.hideProgressbar()
                                calculateRecords()
                            }
                        }
                    }
                }else{
                    // No matching record was loaded, so the view model is asked for the exercise
                    // and the observer from setObserver shows the empty state.
                    appViewModel.getExercise(exerciseId)
                }
            }

        } else {
            requireContext().dialogNoInternet()
        }
    }

    /**
     * Turns the loaded sets into per-day values for up to three series, then picks labels and
     * draws only the charts the category uses. Each dateList maps a day key from dateFormat9 to a
     * value, and only keys made by the pre-fill loop are ever updated.
     */
    private fun calculateRecords() {
        // Only the point lists are cleared here; the day maps keep their keys and values from any
        // earlier run.
        valueList1.clear()
        valueList2.clear()
        valueList3.clear()
        // pre-fill every day of the last three months with zero
        val cal = Calendar.getInstance()
        repeat(3) {
            // Starting at the month's last day and stepping backwards covers the whole month,
            // including days after today. Example: run mid-March, the three passes fill 31 March
            // down to 1 March, then February, then January. When a pass ends, cal sits on the
            // previous month's last day, so the next pass starts there.
            cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            val month = cal[Calendar.MONTH]
            while (cal[Calendar.MONTH] == month) {
                dateList1[cal.timeInMillis.dateFormat9()] = 0.0
                dateList2[cal.timeInMillis.dateFormat9()] = 0.0
                dateList3[cal.timeInMillis.dateFormat9()] = 0.0
                cal.add(Calendar.DAY_OF_MONTH, -1)
            }
        }

        exerciseSessionDetailList.forEach { session ->
            // only sessions of the current year are counted
            val cal = Calendar.getInstance()
            cal[Calendar.MONTH] = 0
            cal[Calendar.DAY_OF_MONTH] = 1
            cal[Calendar.HOUR_OF_DAY] = 0

            // Sessions before 1 January of the current year are skipped; later sessions still
            // count only if their day is in the pre-filled window.
            if (session.workoutExerciseStartDate > cal.timeInMillis) {
                val keyDate = session.workoutExerciseStartDate.dateFormat9()
                var bestSetReps = 0.0
                var bestSetWeight = 0.0
                var totalVolume = 0.0
                var bestTime = 0
                var totalReps = 0.0
                var totalAddedVolume = 0.0
                var bestDistance = 0.0

                // first finds a match because each detail entry was copied from this same list
                // with its session id.
                val sets = workoutExercise?.workoutExerciseSessionList?.first {
                    it.workoutExerciseSessionId == session.workoutExerciseSessionId
                }?.workoutExerciseSessionSets

                sets?.forEach {
                    // Sets whose type equals Constant.W do not count toward any record.
                    if (it.workoutExerciseSetType != Constant.W) {
                        when (workoutExercise?.workoutExerciseCategoryId) {
                            // Categories 1 and 3 track best reps, best weight×reps and summed
                            // weight×reps. Example: sets 50×10 and 60×8 give bestSetReps 10,
                            // bestSetWeight 500 and totalVolume 980.
                            1L, 3L -> {
                                if (bestSetReps < it.workoutExerciseSetReps) bestSetReps =
                                    it.workoutExerciseSetReps.toDouble()
                                if (bestSetWeight < it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps) bestSetWeight =
                                    it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps
                                totalVolume += it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps
                            }
                            // Category 2 doubles every weight×reps product. Example: one set of
                            // 20×10 gives 400 for both best set and volume.
                            2L -> {
                                if (bestSetReps < it.workoutExerciseSetReps) bestSetReps =
                                    it.workoutExerciseSetReps.toDouble()
                                if (bestSetWeight < it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps * 2) bestSetWeight =
                                    it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps * 2
                                totalVolume += it.workoutExerciseSetWeight.toDouble() * it.workoutExerciseSetReps * 2
                            }
                            // Category 4 adds the user's body weight to each set's weight.
                            // Example: userWeight 70 and a set of 10 weight by 5 reps add
                            // (70+10)×5 = 400 to totalAddedVolume and 5 to totalReps.
                            4L -> {
                                if (bestSetReps < it.workoutExerciseSetReps) bestSetReps =
                                    it.workoutExerciseSetReps.toDouble()
                                totalReps += it.workoutExerciseSetReps
                                totalAddedVolume += (userWeight + it.workoutExerciseSetWeight.toDouble()) * it.workoutExerciseSetReps
                            }
                            5L, 6L -> {
                                if (bestSetReps < it.workoutExerciseSetReps) bestSetReps =
                                    it.workoutExerciseSetReps.toDouble()
                                totalReps += it.workoutExerciseSetReps
                            }
                            7L -> {
                                // Set time is divided by 60 with Long division, so 150 becomes 2
                                // and any value under 60 becomes 0.
                                if (bestTime < it.workoutExerciseSetTime / 60) bestTime = (it.workoutExerciseSetTime / 60).toInt()
                                if (bestDistance < it.workoutExerciseSetDistance.toDouble()) bestDistance = it.workoutExerciseSetDistance.toDouble()
                            }
                            8L -> {
                                if (bestTime < it.workoutExerciseSetTime / 60) bestTime = (it.workoutExerciseSetTime / 60).toInt()
                            }
                        }
                    }
                }

                // Merges this session into its day: best values keep the larger of the stored and
                // new value, while totals add on. Two sessions on one day with volumes 980 and 400
                // leave 1380 in dateList3.
                when (workoutExercise?.workoutExerciseCategoryId) {
                    1L, 2L, 3L -> {
                        if (dateList1[keyDate] != null) {
                            if (dateList1[keyDate]!! < bestSetReps) dateList1[keyDate] = bestSetReps
                        }
                        if (dateList2[keyDate] != null) {
                            if (dateList2[keyDate]!! < bestSetWeight) dateList2[keyDate] = String.format(Locale.ENGLISH, "%.2f", bestSetWeight).toDouble()
                        }
                        if (dateList3[keyDate] != null) dateList3[keyDate] = String.format(Locale.ENGLISH, "%.2f", dateList3[keyDate]!! + totalVolume).toDouble()
                    }
                    4L -> {
                        if (dateList1[keyDate] != null) {
                            if (dateList1[keyDate]!! < bestSetReps) dateList1[keyDate] = bestSetReps
                        }
                        // Rep totals are summed without rounding.
                        if (dateList2[keyDate] != null) dateList2[keyDate] = dateList2[keyDate]!! + totalReps
                        if (dateList3[keyDate] != null) dateList3[keyDate] = String.format(Locale.ENGLISH, "%.2f", dateList3[keyDate]!! + totalAddedVolume).toDouble()
                    }
                    5L, 6L -> {
                        if (dateList1[keyDate] != null) {
                            if (dateList1[keyDate]!! < bestSetReps) dateList1[keyDate] = bestSetReps
                        }
                        if (dateList2[keyDate] != null) dateList2[keyDate] = dateList2[keyDate]!! + totalReps
                    }
                    7L -> {
                        // bestTime is an Int count of whole minutes, so the stored day value is a
                        // whole number.
                        if (dateList1[keyDate] != null) {
                            if (dateList1[keyDate]!! < bestTime) dateList1[keyDate] = bestTime.toDouble()
                        }
                        if (dateList2[keyDate] != null) {
                            if (dateList2[keyDate]!! < bestDistance) dateList2[keyDate] = String.format(Locale.ENGLISH, "%.2f", bestDistance).toDouble()
                        }
                    }
                    8L -> {
                        if (dateList1[keyDate] != null) {
                            if (dateList1[keyDate]!! < bestTime) dateList1[keyDate] = bestTime.toDouble()
                        }
                    }
                }

            }
        }


        // Each day key is parsed back to a Date with the Constant.dateFormat9 pattern, and its
        // time becomes the x value of a [time, value] point. HashMap iteration order is
        // unspecified, so points are not added in date order; the scatter series places each point
        // by its x value.
        dateList1.forEach { item ->
            val sdf = SimpleDateFormat(Constant.dateFormat9, Locale.ENGLISH)
            val d = sdf.parse(item.key)
            valueList1.add(arrayOf(d.time.toDouble(), item.value))
        }
        dateList2.forEach { item ->
            val sdf = SimpleDateFormat(Constant.dateFormat9, Locale.ENGLISH)
            val d = sdf.parse(item.key)
            valueList2.add(arrayOf(d.time.toDouble(), item.value))
        }
        dateList3.forEach { item ->
            val sdf = SimpleDateFormat(Constant.dateFormat9, Locale.ENGLISH)
            val d = sdf.parse(item.key)
            valueList3.add(arrayOf(d.time.toDouble(), item.value))
        }


        // Labels and tooltip suffixes are set before each draw call because the chart methods read
        // them when they run. A weight suffix changes only for pounds; otherwise the initial " kg"
        // stays. A category outside 1 to 8 draws nothing.
        when (workoutExercise?.workoutExerciseCategoryId) {
            1L, 2L, 3L -> {
                label1 = "Best Set(reps)"
                tooltip1 = " reps"
                setChart1Values()

                label2 = "Best Set"
                if (kgON == "lbs") tooltip2 = " lbs"
                setChart2Values()

                label3 = "Total Volume"
                if (kgON == "lbs") tooltip3 = " lbs"
                setChart3Values()
            }
            4L -> {
                label1 = "Best Set(reps)"
                tooltip1 = " reps"
                setChart1Values()

                label2 = "Total Reps"
                tooltip2 = " reps"
                setChart2Values()

                label3 = "Total Volume Added"
                if (kgON == "lbs") tooltip3 = " lbs"
                setChart3Values()
            }
            5L, 6L -> {
                label1 = "Best Set(reps)"
                tooltip1 = " reps"
                setChart1Values()

                label2 = "Total Reps"
                tooltip2 = " reps"
                setChart2Values()
            }
            7L -> {
                label1 = "Best Set(minutes)"
                tooltip1 = " min"
                setChart1Values()

                // Category 7's distance series follows the distance unit chosen in preferences,
                // matching the mile conversion done while loading.
                label2 = "Best Set (km)"
                tooltip2 = " km"
                if (kmON == "mile") {
                    label2 = "Best Set (mile)"
                    tooltip2 = " mile"
                }
                setChart2Values()

            }
            8L -> {
                label1 = "Best Set(minutes)"
                tooltip1 = " min"
                setChart1Values()
            }
        }
    }


    /**
     * One colour shared by all three scatter series.
     */
    private var colorTheme = arrayOf<Any>("#345BFF")
    /**
     * Day key to value for the first chart, filled by calculateRecords.
     */
    private val dateList1 = HashMap<String, Double>()
    /**
     * [timestamp in ms, value] pairs handed to chart 1's series.
     */
    private var valueList1 = ArrayList<Array<Double>>()

    /**
     * Series name and tooltip suffix for chart 1; these defaults apply until calculateRecords
     * replaces them.
     */
    var label1 = "Weight"
    var tooltip1 = " kg"
    /**
     * Builds a scatter chart from valueList1 and draws it into the first chart view. The model is
     * converted to AAOptions so that custom JavaScript formatters for the x-axis labels and the
     * tooltip can replace the defaults.
     */
    private fun setChart1Values() {
        val aaChartModel = AAChartModel()
            .chartType(AAChartType.Scatter)
            .title("")
            .subtitle("")
            .tooltipEnabled(true)
            .tooltipValueSuffix(tooltip1)
            .backgroundColor(android.R.color.transparent)
            .dataLabelsEnabled(false)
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
            .xAxisGridLineWidth(0f)
            .markerRadius(3f)
            .series(
                arrayOf(
                    AASeriesElement()
                        .name(label1)
                        .data(valueList1.toTypedArray())
                )
            )
        // x values are millisecond timestamps, so this formatter shows each tick as a short month
        // name.
        val labels = AALabels()
            .formatter(
                "function () {\n" +
                        "    var date = new Date(this.value);\n" +
                        "    return date.toLocaleString('default', { month: 'short' });\n" +
                        "} "
            )
        // toLocaleDateString('en-US') yields month/day/year; swapping the first two parts gives
        // day-month-year. tooltip1 is inserted into the JavaScript by Kotlin string templating
        // when this method runs, so it must be set beforehand.
        val aaToolTip = AATooltip()
            .formatter(
                """
                function () {
                var date = new Date(this.x);
                var str = date.toLocaleDateString('en-US');
                var dateStr = str.split("/")[1] + '-' + str.split("/")[0] + '-' + str.split("/")[2];
                return dateStr + '<br/>' + this.y + '${tooltip1}';
                }
            """.trimIndent()
            )
        val aaOptions = aaChartModel.aa_toAAOptions()
        // xAxis is nullable on AAOptions, so the label formatter is applied only when an x axis is
        // present.
        aaOptions.xAxis?.labels(labels)
        aaOptions.tooltip(aaToolTip)
        binding.chartViewExerciseChart1.aa_drawChartWithChartOptions(aaOptions)
    }

    /**
     * Day map and point list for the second chart, handled like dateList1 and valueList1.
     */
    private val dateList2 = HashMap<String, Double>()
    private var valueList2 = ArrayList<Array<Double>>()

    /**
     * Series name and tooltip suffix for chart 2; calculateRecords overwrites them per category.
     */
    var label2 = "Weight"
    var tooltip2 = " kg"
    /**
     * Same construction as setChart1Values, fed by valueList2, label2 and tooltip2 and drawn into
     * the second chart view; any styling change must be repeated in all three chart methods.
     */
    private fun setChart2Values() {
        val aaChartModel = AAChartModel()
            .chartType(AAChartType.Scatter)
            .title("")
            .subtitle("")
            .tooltipEnabled(true)
            .tooltipValueSuffix(tooltip2)
            .backgroundColor(android.R.color.transparent)
            .dataLabelsEnabled(false)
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
            .xAxisGridLineWidth(0f)
            .markerRadius(3f)
            .series(
                arrayOf(
                    AASeriesElement()
                        .name(label2)
                        .data(valueList2.toTypedArray())
                )
            )
        val labels = AALabels()
            .formatter(
                "function () {\n" +
                        "    var date = new Date(this.value);\n" +
                        "    return date.toLocaleString('default', { month: 'short' });\n" +
                        "} "
            )
        val aaToolTip = AATooltip()
            .formatter(
                """
                function () {
                var date = new Date(this.x);
                var str = date.toLocaleDateString('en-US');
                var dateStr = str.split("/")[1] + '-' + str.split("/")[0] + '-' + str.split("/")[2];
                return dateStr + '<br/>' + this.y + '${tooltip2}';
                }
            """.trimIndent()
            )
        val aaOptions = aaChartModel.aa_toAAOptions()
        aaOptions.xAxis?.labels(labels)
        aaOptions.tooltip(aaToolTip)
        binding.chartViewExerciseChart2.aa_drawChartWithChartOptions(aaOptions)
    }

    /**
     * Day map and point list for the third chart, used only by categories 1 to 4.
     */
    private val dateList3 = HashMap<String, Double>()
    private var valueList3 = ArrayList<Array<Double>>()

    /**
     * Series name and tooltip suffix for chart 3; calculateRecords overwrites them per category.
     */
    var label3 = "Weight"
    var tooltip3 = " kg"
    /**
     * Same construction as setChart1Values, fed by valueList3, label3 and tooltip3 and drawn into
     * the third chart view.
     */
    private fun setChart3Values() {
        val aaChartModel = AAChartModel()
            .chartType(AAChartType.Scatter)
            .title("")
            .subtitle("")
            .tooltipEnabled(true)
            .tooltipValueSuffix(tooltip3)
            .backgroundColor(android.R.color.transparent)
            .dataLabelsEnabled(false)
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
            .xAxisGridLineWidth(0f)
            .markerRadius(3f)
            .series(
                arrayOf(
                    AASeriesElement()
                        .name(label3)
                        .data(valueList3.toTypedArray())
                )
            )
        val labels = AALabels()
            .formatter(
                "function () {\n" +
                        "    var date = new Date(this.value);\n" +
                        "    return date.toLocaleString('default', { month: 'short' });\n" +
                        "} "
            )
        val aaToolTip = AATooltip()
            .formatter(
                """
                function () {
                var date = new Date(this.x);
                var str = date.toLocaleDateString('en-US');
                var dateStr = str.split("/")[1] + '-' + str.split("/")[0] + '-' + str.split("/")[2];
                return dateStr + '<br/>' + this.y + '${tooltip3}';
                }
            """.trimIndent()
            )
        val aaOptions = aaChartModel.aa_toAAOptions()
        aaOptions.xAxis?.labels(labels)
        aaOptions.tooltip(aaToolTip)
        binding.chartViewExerciseChart3.aa_drawChartWithChartOptions(aaOptions)
    }

    /**
     * Sets chart titles and hides the chart containers the category does not use; with noData it
     * hides all three, shows the empty-state group and ignores the category id. Chart containers
     * are only ever set to GONE here, never back to VISIBLE.
     */
    private fun setFields(workoutExerciseCategoryId: Long, noData: Boolean = false) {
        if (noData) {
            binding.groupExerciseChartNoData.visibility = View.VISIBLE
            binding.constraintLayoutExerciseChart1.visibility = View.GONE
            binding.constraintLayoutExerciseChart2.visibility = View.GONE
            binding.constraintLayoutExerciseChart3.visibility = View.GONE
        } else {
            when (workoutExerciseCategoryId) {
                1L, 2L, 3L -> {
                    binding.textViewExerciseChart1Title.text = "Best set (reps)"
                    binding.textViewExerciseChart2Title.text = "Best set"
                    // kgON is already set by initData, so this title shows kg or lbs.
                    binding.textViewExerciseChart3Title.text = "Total volume (${kgON})"
                }
                4L -> {
                    binding.textViewExerciseChart1Title.text = "Best set (reps)"
                    binding.textViewExerciseChart2Title.text = "Total Reps"
                    binding.textViewExerciseChart3Title.text = "Total volume (${kgON})"
                }
                5L, 6L -> {
                    binding.textViewExerciseChart1Title.text = "Best set (reps)"
                    binding.textViewExerciseChart2Title.text = "Total Reps"
                    binding.constraintLayoutExerciseChart3.visibility = View.GONE
                }
                7L -> {
                    binding.textViewExerciseChart1Title.text = "Best set (minutes)"
                    binding.textViewExerciseChart2Title.text = "Best set (${kmON})"
                    binding.constraintLayoutExerciseChart3.visibility = View.GONE
                }
                8L -> {
                    binding.textViewExerciseChart1Title.text = "Best set (minutes)"
                    binding.constraintLayoutExerciseChart2.visibility = View.GONE
                    binding.constraintLayoutExerciseChart3.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reads the user's exercise record once from Firebase Realtime Database, rebuilds it as a
     * WorkoutExercise with sessions and sets, stores it in workoutExercise, then calls mcallback.
     * On failure only the dialog is hidden and mcallback is not called.
     */
    private fun getWorkoutExercise(mcallback: () -> Unit) {
        Log.i("res", "getWorkoutExercise")
        val database = Firebase.database
        val myRef = database.getReference(Constant.WorkoutExerciseList)
        // Requires a signed-in user; the !! throws when currentUser is null.
        val userRef = myRef.child(Firebase.auth.currentUser?.uid!!)

        // Task listeners added without an executor run on the main thread, so mcallback can update
        // views even though the coroutine is launched on Dispatchers.IO.
        lifecycleScope.launch(Dispatchers.IO) {
            // Records under the user's node are keyed by exercise id, so ordering by key and
            // matching the id as a string returns at most that one child.
            userRef
                .orderByKey()
                .equalTo(exerciseId.toString())
                .get()
                .addOnSuccessListener {
                    // Numeric and boolean fields are cast directly, so each record must store them
                    // as those types; string fields are taken with toString.
                    it.children.forEach { it1 ->
                        val workoutExerciseId = it1.child(Constant.workoutExerciseId).value as Long
                        val workoutExerciseName =
                            it1.child(Constant.workoutExerciseName).value.toString()
                        val workoutExerciseCategoryId =
                            it1.child(Constant.workoutExerciseCategoryId).value as Long
                        val workoutExerciseCategoryName =
                            it1.child(Constant.workoutExerciseCategoryName).value.toString()
                        val workoutExerciseRestTimerOn =
                            it1.child(Constant.workoutExerciseRestTimerOn).value as Boolean
                        val workoutExerciseRestTime =
                            it1.child(Constant.workoutExerciseRestTime).value.toString()

                        val workoutExercise = WorkoutExercise(
                            workoutExerciseId,
                            workoutExerciseName,
                            workoutExerciseCategoryId,
                            workoutExerciseCategoryName,
                            workoutExerciseRestTimerOn,
                            workoutExerciseRestTime
                        )

                        if (it1.child(Constant.workoutExerciseSessionList).exists()) {
                            val sessions = ArrayList<WorkoutExerciseSession>()
                            it1.child(Constant.workoutExerciseSessionList).children.forEach { it2 ->
                                val workoutExerciseSessionId =
                                    it2.child(Constant.workoutExerciseSessionId).value.toString()
                                val workoutExerciseSessionStartTime =
                                    it2.child(Constant.workoutExerciseSessionStartTime).value as Long
                                val workoutExerciseSession = WorkoutExerciseSession(
                                    workoutExerciseSessionId,
                                    workoutExerciseSessionStartTime
                                )
                                // The stored start time is multiplied by 1000 so it compares with
                                // Calendar millisecond values in calculateRecords; a stored 1000
                                // becomes 1000000.
                                workoutExerciseSession.workoutExerciseSessionStartTime *= 1000

                                if (it2.child(Constant.workoutExerciseSessionSets).exists()) {
                                    val sets = ArrayList<WorkoutExerciseSet>()
                                    it2.child(Constant.workoutExerciseSessionSets).children.forEach { it3 ->
                                        val workoutExerciseSetId =
                                            it3.child(Constant.workoutExerciseSetId).value.toString()
                                        val workoutExerciseSetOrderId =
                                            it3.child(Constant.workoutExerciseSetOrderId).value as Long
                                        val workoutExerciseSetWeight =
                                            it3.child(Constant.workoutExerciseSetWeight).value.toString()
                                        val workoutExerciseSetReps =
                                            it3.child(Constant.workoutExerciseSetReps).value as Long
                                        val workoutExerciseSetDistance =
                                            it3.child(Constant.workoutExerciseSetDistance).value.toString()
                                        val workoutExerciseSetTime =
                                            it3.child(Constant.workoutExerciseSetTime).value as Long
                                        val workoutExerciseSetType =
                                            it3.child(Constant.workoutExerciseSetType).value.toString()

                                        val exerciseSet = WorkoutExerciseSet(
                                            workoutExerciseSetId,
                                            workoutExerciseSetOrderId,
                                            workoutExerciseSetWeight,
                                            workoutExerciseSetReps,
                                            workoutExerciseSetDistance,
                                            workoutExerciseSetTime,
                                            workoutExerciseSetType
                                        )

                                        // Weights and distances are converted once here, still as
                                        // strings, so calculateRecords works in the display unit;
                                        // a value of exactly "0.0" is left unchanged.
                                        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT,Constant.KG) == Constant.LBS && exerciseSet.workoutExerciseSetWeight != "0.0") {
                                            exerciseSet.workoutExerciseSetWeight = exerciseSet.workoutExerciseSetWeight.toDouble().toLBS.toString()
                                        }

                                        if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT,Constant.KM) == Constant.MILE && exerciseSet.workoutExerciseSetDistance != "0.0") {
                                            exerciseSet.workoutExerciseSetDistance = exerciseSet.workoutExerciseSetDistance.toDouble().toMILE.toString()
                                        }

                                        sets.add(exerciseSet)
                                    }
                                    // Sessions without a sets child keep whatever set list the
                                    // model starts with.
                                    workoutExerciseSession.workoutExerciseSessionSets = sets
                                }
                                workoutExercise.workoutExerciseSessionList = sessions
                                sessions.add(workoutExerciseSession)
                            }
                            workoutExercise.workoutExerciseSessionList = sessions
                        }
                        // Assigned only when a child matched; with no match any earlier value
                        // stays in place.
                        this@ExerciseChartFragment.workoutExercise = workoutExercise
                    }
                    // Runs after all children are parsed, including when none matched, which is
                    // when initData takes the view-model fallback.
                    mcallback()
                }
                .addOnFailureListener {
                    Log.i("res", "firebase error: ${it.message}")
                    // The dialog opened in initData is closed here, since the callback will not
                    // run.
                    progressDialogHelper.hideProgressbar()
                }
        }
    }

}
