/*
 * Shows the user's workout history for one calendar day and counts personal-record sets in each
 * session. Observers on the activity-scoped AppViewModel copy incoming sessions into sessionList,
 * and each copy triggers a request for workout exercises. When those exercises arrive,
 * calculateGoals flags the record sets and tallies them on each Session. filterTodayList then
 * copies the sessions of the selected day into todaySessionList, which is the list HistoryAdapter
 * displays. The calendar widget sets mSelectedDay, and every date change or row tap passes through
 * internetAvailable, which restarts the session listener after an offline spell; private helpers
 * build a sample exercise and template and write them to Firebase Realtime Database.
 */
package com.app.workouttracker.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.adapter.HistoryAdapter
import com.app.workouttracker.bottomsheetdialogfragment.HistoryDetailBottomSheet
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.FragmentHistoryBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Exercise
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.Template
import com.app.workouttracker.model.TemplateExercise
import com.app.workouttracker.model.TemplateExerciseSet
import com.app.workouttracker.model.WorkoutExercise
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.TimeTools
import com.app.workouttracker.util.dateFormat4
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.toKG
import com.app.workouttracker.util.toKM
import com.app.workouttracker.util.isInternetAvailable
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment is its own click listener. Within this class, its list fields are refilled in place
 * with clear and addAll rather than reassigned, because the adapter and calculateGoals keep
 * working on the same list instances.
 */
class HistoryFragment : Fragment() ,View.OnClickListener{
    /**
     * Assigned in onCreateView and read by every view step after it; reading it earlier throws
     * UninitializedPropertyAccessException, as for any lateinit property.
     */
    lateinit var binding: FragmentHistoryBinding
    /**
     * Taken from the activity's ViewModel store in onViewCreated, so it lives as long as the
     * activity and is the same instance any other caller gets from that activity.
     */
    lateinit var appViewModel: AppViewModel
    /**
     * Shown when a session load starts, and hidden at the end of filterTodayList or in the
     * Firebase write callbacks.
     */
    lateinit var progressDialogHelper: ProgressDialogHelper
    /**
     * Mirror of the ViewModel's default templates; insertDefaultTemplate appends to it and writes
     * the whole list back.
     */
    var defaultTemplateList:ArrayList<Template> = ArrayList()
    /**
     * Mirror of the ViewModel's default exercises; insertDefaultExercise appends to it and writes
     * the whole list back.
     */
    var defaultExerciseList:ArrayList<Exercise> = ArrayList()
    /**
     * Latest workout exercises, each carrying its own sessions and sets; calculateGoals sorts,
     * reads and flags them.
     */
    var workoutExerciseList:ArrayList<WorkoutExercise> = ArrayList()
    /**
     * Every delivered session across all days; filterTodayList picks from it, and calculateGoals
     * writes goal counts onto its entries.
     */
    var sessionList:ArrayList<Session> = ArrayList()
    /**
     * Read during calculateGoals to learn the user's current weight and distance units.
     */
    lateinit var appPreference: AppPreference
    /**
     * Sessions of mSelectedDay only. The adapter is built around this exact list, so it is changed
     * in place and then notifyDataSetChanged is called; assigning a new list would leave the
     * adapter showing the old one.
     */
    var todaySessionList:ArrayList<Session> = ArrayList()
    /**
     * Null only until setCalendar defaults it to today, which must happen before filterTodayList
     * dereferences it with !!.
     */
    var mSelectedDay: CalendarDay? = null
    /**
     * True after a connectivity check failed; the next successful check in internetAvailable
     * restarts the session listener instead of running its callback.
     */
    var isInternetOf=false
    /**
     * Created in setHistoryRecyclerview. The unit observers can call it safely only because
     * LiveData delivers to a viewLifecycleOwner observer once the view is started, and initData
     * has already run by then.
     */
    lateinit var historyAdapter:HistoryAdapter
    /**
     * Inflates the layout without attaching it to container; the fragment manager adds the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.i("res", "history onCreateView")
        binding = FragmentHistoryBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The lifecycle overrides from here to onDestroy only call super and log under the tag res.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("res", "history onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.i("res", "history onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("res", "history onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.i("res", "history onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i("res", "history onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("res", "history onDestroy")
    }

    /**
     * Order matters: observers are registered first, then initData builds the calendar and adapter
     * and starts the listener, and then the click listener is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("res", "history onViewCreated")
        // Both getInstance and the ViewModel lookup need the fragment attached, which holds once
        // onViewCreated runs.
        appViewModel = ViewModelProviders.of(requireActivity())[AppViewModel::class.java]
        appPreference = AppPreference.getInstance(requireContext())!!
        // The child fragment manager ties the progress dialog to this fragment rather than to the
        // activity.
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        setObserver()
        initData()
        setListener()
    }

    private fun setObserver() {
        // A weight or distance unit change only redraws the rows. Goal flags are not recalculated
        // here, although calculateGoals reads the current units whenever it next runs.
        appViewModel.weightUnit.observe(viewLifecycleOwner) {
            Log.i("res history","observer weightUnit: "+it)
            historyAdapter.notifyDataSetChanged()
        }
        appViewModel.distanceUnit.observe(viewLifecycleOwner) {
            Log.i("res history","observer distanceUnit: "+it)
            historyAdapter.notifyDataSetChanged()
        }
        // Each session delivery replaces sessionList and then asks for workout exercises. The new
        // sessions get their goal counts only after the exercise observer below fires.
        appViewModel.listenSessionList.observe(viewLifecycleOwner) {
            Log.i("res history","observer listenSessionList: "+it.size)
            sessionList.clear()
            sessionList.addAll(it)

            // A fresh request is made for every session delivery; calculateGoals runs only when
            // workoutExerciseListForHistory emits.
            appViewModel.getWorkoutExerciseList(true)
        }
        // Every emission reruns calculateGoals over the full list, which then refilters the
        // selected day and hides the progress bar.
        appViewModel.workoutExerciseListForHistory.observe(viewLifecycleOwner) {
            Log.i("res history","observer workoutExerciseListForHistory: "+it.size)
            workoutExerciseList.clear()
            workoutExerciseList.addAll(it)
            calculateGoals()
        }
        // Kept only so insertDefaultTemplate can append to the current list.
        appViewModel.defaultTemplateList.observe(viewLifecycleOwner){
            Log.i("res history","observer defaultTemplateList: "+it.size)
            defaultTemplateList.clear()
            defaultTemplateList.addAll(it)
        }
        appViewModel.defaultExerciseList.observe(viewLifecycleOwner){
            Log.i("res history","observer defaultExerciseList: "+it.size)
            defaultExerciseList.clear()
            defaultExerciseList.addAll(it)
        }

    }

    /**
     * The calendar and adapter are set up before the listener starts, because the first delivery
     * leads to filterTodayList, which needs both mSelectedDay and historyAdapter.
     */
    private fun initData() {
        setCalendar()
        setHistoryRecyclerview()
        // When offline, no listener is started. The flag set below makes the next online check in
        // internetAvailable start the listener.
        if (requireContext().isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            appViewModel.listenSessionList()
        }else{
            requireContext().dialogNoInternet()
            isInternetOf=true
        }
        binding.textViewHistoryDate.text="Today"
    }

    /**
     * There are three outcomes. Online after an offline check: show progress, restart the
     * listener, clear the flag and skip callback. Online otherwise: run callback. Offline: show
     * the dialog and set the flag. For example, if the app starts offline and the user later picks
     * a date while online, the listener restarts, and only the next call runs callback.
     */
    private fun internetAvailable(callback: () -> Unit) {
        if (requireContext().isInternetAvailable()) {
            if (isInternetOf) {
                progressDialogHelper.showProgressbar()
                appViewModel.listenSessionList()
                isInternetOf = false
            } else {
                callback()
            }
        } else {
            requireContext().dialogNoInternet()
            isInternetOf = true
        }
    }

    /**
     * Marks personal-record sets. For each exercise, sessions are walked oldest first. The running
     * maxima live outside the session loop, so a set counts only if it beats every earlier
     * session's best. Each session then adds its number of records to the matching Session's
     * sessionGoalCount, which is first reset, as a rerun gets the same Session objects again.
     */
    private fun calculateGoals() {
        sessionList.forEach { it.sessionGoalCount = 0 }
        // Exercises with a null session list are skipped and add no goals.
        for (workoutExercise in workoutExerciseList){
            if (workoutExercise.workoutExerciseSessionList!=null){
                // All maxima are declared per exercise, so records never carry over between
                // exercises. Because they start at zero, the first positive value of each metric
                // counts as a record.
                var maxReps = 0L
                // sortBy reorders the list object held by workoutExercise itself, not a copy, by
                // ascending start time.
                workoutExercise.workoutExerciseSessionList?.sortBy {
                    it.workoutExerciseSessionStartTime
                }
                    workoutExercise.workoutExerciseSessionList?.let { workoutExerciseSessionList ->
                        var maxVolume: Double = 0.0
                        var maxWeight: Double = 0.0

                        var maxPace: Double = 0.0
                        var maxDistance: Double = 0.0
                        var maxDuration: Int = 0

                        // The category id chooses which metrics are tracked. An id outside 1 to 8
                        // tracks none, so its sessions add zero goals.
                        val type = workoutExercise.workoutExerciseCategoryId
                        for (workoutExerciseSession in workoutExerciseSessionList) {
                            // goals is the number of metrics for which this session set a new
                            // best. It counts at most one per metric, even when several sets
                            // improved that metric.
                            var goals = 0
                            // A value of -1 means no set in this session beat the running maximum.
                            // Otherwise it holds the index of the last set that did, which is this
                            // session's best for that metric.
                            var volGoal = -1
                            var wGoal = -1
                            var repGoal = -1

                            var paceGoal=-1
                            var disGoal=-1
                            var durGoal=-1


                            // When a session has no set list, every index stays -1, so the !!
                            // accesses in the marking step below are never reached for it.
                            workoutExerciseSession.workoutExerciseSessionSets?.let { workoutExerciseSessionSets ->
                                // Each set is read from a copy, so the conversions below leave
                                // the loaded sets, which a rerun reads again, in the user's unit.
                                for ((index, workoutExerciseSet) in workoutExerciseSessionSets.map { it.copy() }.withIndex()) {
                                    // Convert weight if selected unit is miles or pounds
                                    if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT, Constant.KG) == Constant.LBS) {
                                        // When the user's unit is pounds, the copy's weight string
                                        // is overwritten with the kilogram value, so comparisons
                                        // below run in kilograms. A weight of exactly "0.0" is
                                        // left as is.
                                        if (workoutExerciseSet.workoutExerciseSetWeight != "0.0") workoutExerciseSet.workoutExerciseSetWeight = workoutExerciseSet.workoutExerciseSetWeight.toDouble().toKG.toString()
                                    }
                                    // Same for distance when the unit is miles: the copy's string
                                    // is replaced by the kilometre value before pace and distance
                                    // are compared.
                                    if (appPreference.readString(Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT, Constant.KM) == Constant.MILE) {
                                        if (workoutExerciseSet.workoutExerciseSetDistance != "0.0") workoutExerciseSet.workoutExerciseSetDistance = workoutExerciseSet.workoutExerciseSetDistance.toDouble().toKM.toString()
                                    }

                                    // Check for goals
                                    if (workoutExerciseSet.workoutExerciseSetType != Constant.W) {
                                        // Sets whose type equals Constant.W never reach this
                                        // point, but withIndex still counts them, so index stays
                                        // aligned with the original set list.
                                        if (type == 1L || type == 2L || type == 3L || type == 4L || type == 5L) {
                                            // Volume, Weight, and Reps
                                            if (maxVolume < (workoutExerciseSet.workoutExerciseSetWeight.toDouble() * workoutExerciseSet.workoutExerciseSetReps)) {
                                                // Example in kilograms: session one has sets 50x5
                                                // then 60x3, and session two has 55x6. Session one
                                                // gets volume at set 0 (250), weight at set 1 (60)
                                                // and reps at set 0 (5), which is three goals.
                                                // Session two beats volume (330) and reps (6) but
                                                // not weight (55 < 60), which is two goals. Ties
                                                // never count, because every test is strict.
                                                maxVolume = workoutExerciseSet.workoutExerciseSetWeight.toDouble() * workoutExerciseSet.workoutExerciseSetReps
                                                volGoal = index
                                            }

                                            if (maxWeight < workoutExerciseSet.workoutExerciseSetWeight.toDouble()) {
                                                maxWeight = workoutExerciseSet.workoutExerciseSetWeight.toDouble()
                                                wGoal = index
                                            }

                                            if (maxReps < workoutExerciseSet.workoutExerciseSetReps) {
                                                maxReps = workoutExerciseSet.workoutExerciseSetReps
                                                repGoal = index
                                            }
                                        } else if (type == 6L) {
                                            // Reps for Type 6
                                            if (maxReps < workoutExerciseSet.workoutExerciseSetReps) {
                                                maxReps = workoutExerciseSet.workoutExerciseSetReps
                                                repGoal = index
                                            }

                                        } else if (type == 7L) {
                                            // Pace, Distance, and Duration for Type 7
                                            if (maxPace < workoutExerciseSet.workoutExerciseSetDistance.toDouble() / workoutExerciseSet.workoutExerciseSetTime.toDouble()) {
                                                // Pace is distance divided by time, and a higher
                                                // value counts as better. A time of zero gives
                                                // Infinity for a positive distance, which beats
                                                // every pace before it, and NaN for zero distance,
                                                // which never compares greater; Double division
                                                // throws no exception.
                                                maxPace =
                                                    workoutExerciseSet.workoutExerciseSetDistance.toDouble() / workoutExerciseSet.workoutExerciseSetTime.toDouble()
                                                paceGoal = index
                                            }

                                            if (maxDistance < workoutExerciseSet.workoutExerciseSetDistance.toDouble()) {
                                                maxDistance =
                                                    workoutExerciseSet.workoutExerciseSetDistance.toDouble()
                                                disGoal = index
                                            }

                                            // maxDuration is an Int compared directly with the
                                            // set's time, and the new maximum is stored through
                                            // toInt.
                                            if (maxDuration < workoutExerciseSet.workoutExerciseSetTime) {
                                                maxDuration =
                                                    workoutExerciseSet.workoutExerciseSetTime.toInt()
                                                durGoal = index
                                            }
                                        } else if (type == 8L) {
                                            // Duration for Type 8
                                            if (maxDuration < workoutExerciseSet.workoutExerciseSetTime) {
                                                maxDuration =
                                                    workoutExerciseSet.workoutExerciseSetTime.toInt()
                                                durGoal = index
                                            }
                                        }
                                    }
                                }
                            }

                            // Mark the goal sets of this session and count them
                            when (type) {
                                // Flags are written onto the original sets by index, not onto the
                                // copies read above. map keeps the order, so an index points at
                                // the same set in both lists. One set can carry several flags, as
                                // set 0 of session one does in the example above.
                                1L, 2L, 3L, 4L, 5L -> {
                                    if (volGoal!=-1){
                                        goals++
                                        workoutExerciseSession.workoutExerciseSessionSets!![volGoal].setVolumeGoal = true
                                    }
                                    if (wGoal!=-1){
                                        goals++
                                        workoutExerciseSession.workoutExerciseSessionSets!![wGoal].setWeightGoal = true
                                    }
                                    if (repGoal!=-1){
                                        goals++
                                        workoutExerciseSession.workoutExerciseSessionSets!![repGoal].setRepsGoal = true
                                    }
                                }
                                6L -> {
                                    if (repGoal!=-1){
                                        goals++
                                        workoutExerciseSession.workoutExerciseSessionSets!![repGoal].setRepsGoal = true
                                    }
                                }
                                // This category tracks three metrics, so a session adds at most
                                // three goals; categories 6 and 8 add at most one.
                                7L -> {
                                    if (paceGoal!=-1){
                                        goals++
                                        workoutExerciseSession.workoutExerciseSessionSets!![paceGoal].setPaceGoal = true
                                    }
                                    if (disGoal!=-1){
                                        goals++
                                        workoutExerciseSession.workoutExerciseSessionSets!![disGoal].setDistanceGoal = true
                                    }
                                    if (durGoal!=-1){
                                        goals++
                                        workoutExerciseSession.workoutExerciseSessionSets!![durGoal].setDurationGoal = true
                                    }
                                }
                                8L -> {
                                    if (durGoal!=-1){
                                        goals++
                                        workoutExerciseSession.workoutExerciseSessionSets!![durGoal].setDurationGoal = true
                                    }
                                }
                            }

                            // Add the goals to the matching session
                            if (sessionList.any { it.sessionId == workoutExerciseSession.workoutExerciseSessionId }) {
                                    // Sessions are matched by id against sessionList. Goals for a
                                    // session that is not in the list are dropped, and when ids
                                    // repeat, only the first match receives them.
                                    val session=sessionList.first { it.sessionId == workoutExerciseSession.workoutExerciseSessionId }
                                    session.sessionGoalCount+=goals
                                }
                            }

                    }

            }
        }
        // Runs only after all counts are final, so the adapter redraws with them. This call is
        // also what hides the progress bar shown when the load started.
        filterTodayList()
    }

    /**
     * An existing mSelectedDay is kept, so a recreated view reselects the same day; only a null
     * value falls back to today.
     */
    private fun setCalendar() {
        if (mSelectedDay == null) {
            mSelectedDay = CalendarDay.today()
        }
        binding.historyCalender.apply {
            setSelectedDate(mSelectedDay)
            setTopbarVisible(false)
            // Days after today cannot be selected.
            state().edit().setMaximumDate(CalendarDay.today()).commit()
            // Each tap refilters the sessions already in memory and then checks the connection.
            // The callback is empty, so when online the check does something only if an earlier
            // check was offline.
            setOnDateChangedListener { widget, date, selected ->
                mSelectedDay = date
                if (CalendarDay.today() == date) {
                    // A new decorator instance is added on every date change. Today's cell gets
                    // the selected drawable when today is chosen, and the plain today drawable
                    // otherwise.
                    addDecorator(ToDaySelectedDecorator())
                    binding.textViewHistoryDate.setText(R.string.today)
                } else {
                    addDecorator(ToDayDecorator())
                    // Only the date fields are set, so the time of day stays the current one.
                    // Calendar months start at zero, so the day's month is reduced by one; for
                    // example, month 3 sets Calendar.MONTH to 2.
                    val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
                    calendar[Calendar.DATE] = date.day
                    calendar[Calendar.MONTH] = date.month - 1
                    calendar[Calendar.YEAR] = date.year
                    binding.textViewHistoryDate.setText(calendar.timeInMillis.dateFormat4())
                }
                filterTodayList()
                internetAvailable {

                }

            }
        }
    }

    /**
     * Rebuilds todaySessionList in place by turning each session's start timestamp into a
     * CalendarDay and comparing it with mSelectedDay; the result keeps the order of sessionList.
     */
    private fun filterTodayList() {
        todaySessionList.clear()
        sessionList.forEach {
            if (TimeTools.getCalenderDayFromMillis(it.sessionStartTimestamp) == mSelectedDay!!) {
                    todaySessionList.add(it)
            }
        }

        // The no-workout group shows whenever the selected day is empty, but its sub text shows
        // only when there are no sessions at all. For example, five sessions on other days and
        // none on the selected day show the group without the sub text.
        if (!todaySessionList.isEmpty()) {
            binding.groupHistoryNoWorkout.visibility=View.GONE
            binding.textViewHistoryNoWorkoutSubText.visibility=View.GONE
        }else{
            binding.groupHistoryNoWorkout.visibility=View.VISIBLE
            if (sessionList.isEmpty()) binding.textViewHistoryNoWorkoutSubText.visibility=View.VISIBLE else binding.textViewHistoryNoWorkoutSubText.visibility=View.GONE
        }
        historyAdapter.notifyDataSetChanged()
        // A load started in initData or internetAvailable reaches this line through
        // calculateGoals, which closes the progress bar it opened.
        progressDialogHelper.hideProgressbar()
    }

    private fun setHistoryRecyclerview() {
        // The adapter holds a reference to todaySessionList. On a click, name is read with toInt
        // as a position in that list, which throws NumberFormatException for non-numeric text and
        // IndexOutOfBoundsException for a position past the end.
        historyAdapter= HistoryAdapter(todaySessionList, object : OnRecyclerViewItemClick {
            override fun onItemClick(name: String) {
                // Opening the sheet goes through internetAvailable. When offline, the no-internet
                // dialog shows instead; on the first tap after reconnecting, the listener restarts
                // and no sheet opens.
                internetAvailable {
                    val session = todaySessionList[name.toInt()]
                    val bottomSheetDialog = HistoryDetailBottomSheet.getBottomSheetHistoryDetail(session) {
                    }
                    // !! throws if the factory returns null. The empty lambda means nothing
                    // happens when the sheet calls back.
                    bottomSheetDialog!!.show(childFragmentManager, "HistoryDetailBottomSheet")
                }

                }

        })

        binding.recyclerViewHistory.apply {
            adapter=historyAdapter
        }
    }
    /**
     * Gives today's cell the background_today selection drawable. The drawable is loaded once,
     * when the decorator is built, which needs the fragment attached because of requireContext.
     */
    inner class ToDayDecorator : DayViewDecorator {
        val drawable: Drawable? =ContextCompat.getDrawable(requireContext(),R.drawable.background_today)
        override fun shouldDecorate(day: CalendarDay?): Boolean {
            return CalendarDay.today() == day
        }

        override fun decorate(view: DayViewFacade?) {
            // !! throws NullPointerException if the drawable could not be loaded.
            view?.setSelectionDrawable(drawable!!)
        }
    }

    /**
     * Same as ToDayDecorator, but with background_today_selected, which is used while today itself
     * is the chosen day.
     */
    inner class ToDaySelectedDecorator : DayViewDecorator {
        val drawable: Drawable? =ContextCompat.getDrawable(requireContext(),R.drawable.background_today_selected)
        override fun shouldDecorate(day: CalendarDay?): Boolean {
            return CalendarDay.today() == day
        }

        override fun decorate(view: DayViewFacade?) {
            view?.setSelectionDrawable(drawable!!)
        }
    }

    /**
     * The calendar icon is the only view routed to onClick.
     */
    private fun setListener() {
        binding.imageViewCalendarHistory.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when(view?.id){
            binding.imageViewCalendarHistory.id->{

            }
        }
    }

    /**
     * Appends one generated exercise to the local copy and writes the whole list to the node named
     * by Constant.DefaultExerciseList. setValue replaces that node's content rather than merging
     * into it.
     */
    private fun insertDefaultExercise() {
        val myRef: DatabaseReference = Firebase.database.getReference(Constant.DefaultExerciseList)
        val exercise: Exercise = generateExerciseModel()
        defaultExerciseList.add(exercise)
        lifecycleScope.launch(Dispatchers.IO) {
            // The write starts from an IO coroutine, but a Task completion listener added without
            // an executor runs on the main thread, where hiding the progress bar is allowed.
            // Failures are only logged.
            myRef.setValue(defaultExerciseList).addOnCompleteListener {
                progressDialogHelper.hideProgressbar()
                if (it.isSuccessful) {
                    Log.i("res", "insert default exercise success")

                } else {
                    Log.i("res", "insert default exercise failure ${it.exception?.message}")
                }

            }
        }
    }
    /**
     * Follows the same pattern as insertDefaultExercise, for templates and without the coroutine.
     * Each call appends one more generated template before writing, so two calls leave two copies
     * in the list.
     */
    private fun insertDefaultTemplate() {

        val myRef: DatabaseReference = Firebase.database.getReference(Constant.DefaultTemplateList)
        defaultTemplateList.add(generateTemplateModel())
        myRef.setValue(defaultTemplateList).addOnCompleteListener {
            progressDialogHelper.hideProgressbar()
            if (it.isSuccessful) {
                Log.i("res", "insert default template success")
            }else{
                Log.i("res", "insert default template failure ${it.exception?.message}")
            }
        }

    }

    /**
     * These named arguments match the file's private Exercise helper, so the call resolves to it.
     * Instructions are set after construction, as a single-step list.
     */
    private fun generateExerciseModel(): Exercise {
        val exercise = Exercise(
            id = 241,
            uniqueId = 241,
            isDefault = true,
            isFavourite = false,
            exerciseName = "New Exercise 1",
            categoryId = 9,
            typeId = 1,
            primaryBodyPart = "Full body",
            secondaryBodyParts = "Barbell",
            tips = "",
            referenceUrl = ""
        )
        val steps = arrayListOf<String>()
        steps.add("step 1")
        exercise.exerciseInstructions = steps
        return exercise
    }

    /**
     * Only uniqueId and name reach the model through the Template helper; the exercises come from
     * generateTemplateExerciseModel.
     */
    private fun generateTemplateModel(): Template {
        val template = Template(
            uniqueId = "3",
            name = "Shoulders",
            picture = "",
            creationTimestamp = "0",
            templateDuration = 3
        )
        template.templateExercises = generateTemplateExerciseModel()
        return template
    }
    /**
     * Builds four exercises with five sets each, and every set has 5 reps, weight and distance
     * "0.0", and time 0. Set ids run from "1" to "20" across all exercises, while set numbers
     * restart at 1 for each exercise.
     */
    private fun generateTemplateExerciseModel(): ArrayList<TemplateExercise> {
        val templateExerciseList = arrayListOf<TemplateExercise>()
        val templateExercise1 = TemplateExercise(
            id = 106,
            uniqueId = 1,
            templateExerciseName="Overhead Press (Barbell)",
            templateExercisePicture="",
            templateExerciseTypeId=1,
            templateExerciseEquipmentType="Barbell",
            templateExerciseCategoryId=6,
            templateExerciseBodyPart="Shoulders"
        )

        val templateExercise1SetList = arrayListOf<TemplateExerciseSet>()
        val templateExerciseSet1 = TemplateExerciseSet(
            templateExerciseSetUniqueId="1",
            templateExerciseSetNumber=1,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExerciseSet2 = TemplateExerciseSet(
            templateExerciseSetUniqueId="2",
            templateExerciseSetNumber=2,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExerciseSet3 = TemplateExerciseSet(
            templateExerciseSetUniqueId="3",
            templateExerciseSetNumber=3,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExerciseSet4 = TemplateExerciseSet(
            templateExerciseSetUniqueId="4",
            templateExerciseSetNumber=4,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExerciseSet5 = TemplateExerciseSet(
            templateExerciseSetUniqueId="5",
            templateExerciseSetNumber=5,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        templateExercise1SetList.add(templateExerciseSet1)
        templateExercise1SetList.add(templateExerciseSet2)
        templateExercise1SetList.add(templateExerciseSet3)
        templateExercise1SetList.add(templateExerciseSet4)
        templateExercise1SetList.add(templateExerciseSet5)

        templateExercise1.templateExerciseSets=templateExercise1SetList
        //2
        val templateExercise2 = TemplateExercise(
            id = 74,
            uniqueId = 2,
            templateExerciseName="Front Raise (Plate)",
            templateExercisePicture="",
            templateExerciseTypeId=3,
            templateExerciseEquipmentType="Machine/Other",
            templateExerciseCategoryId=6,
            templateExerciseBodyPart="Shoulders"
        )
        val templateExercise2SetList = arrayListOf<TemplateExerciseSet>()
        val templateExercise2Set1 = TemplateExerciseSet(
            templateExerciseSetUniqueId="6",
            templateExerciseSetNumber=1,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise2Set2 = TemplateExerciseSet(
            templateExerciseSetUniqueId="7",
            templateExerciseSetNumber=2,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise2Set3 = TemplateExerciseSet(
            templateExerciseSetUniqueId="8",
            templateExerciseSetNumber=3,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise2Set4 = TemplateExerciseSet(
            templateExerciseSetUniqueId="9",
            templateExerciseSetNumber=4,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise2Set5 = TemplateExerciseSet(
            templateExerciseSetUniqueId="10",
            templateExerciseSetNumber=5,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        templateExercise2SetList.add(templateExercise2Set1)
        templateExercise2SetList.add(templateExercise2Set2)
        templateExercise2SetList.add(templateExercise2Set3)
        templateExercise2SetList.add(templateExercise2Set4)
        templateExercise2SetList.add(templateExercise2Set5)

        templateExercise2.templateExerciseSets=templateExercise2SetList
        //3
        val templateExercise3 = TemplateExercise(
            id = 101,
            uniqueId = 3,
            templateExerciseName="Lateral Raise (Dumbbell)",
            templateExercisePicture="",
            templateExerciseTypeId=2,
            templateExerciseEquipmentType="Dumbbell",
            templateExerciseCategoryId=6,
            templateExerciseBodyPart="Shoulders"
        )

        val templateExercise3SetList = arrayListOf<TemplateExerciseSet>()
        val templateExercise3Set1 = TemplateExerciseSet(
            templateExerciseSetUniqueId="11",
            templateExerciseSetNumber=1,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise3Set2 = TemplateExerciseSet(
            templateExerciseSetUniqueId="12",
            templateExerciseSetNumber=2,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise3Set3 = TemplateExerciseSet(
            templateExerciseSetUniqueId="13",
            templateExerciseSetNumber=3,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise3Set4 = TemplateExerciseSet(
            templateExerciseSetUniqueId="14",
            templateExerciseSetNumber=4,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise3Set5 = TemplateExerciseSet(
            templateExerciseSetUniqueId="15",
            templateExerciseSetNumber=5,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        templateExercise3SetList.add(templateExercise3Set1)
        templateExercise3SetList.add(templateExercise3Set2)
        templateExercise3SetList.add(templateExercise3Set3)
        templateExercise3SetList.add(templateExercise3Set4)
        templateExercise3SetList.add(templateExercise3Set5)

        templateExercise3.templateExerciseSets=templateExercise3SetList
        //4
        val templateExercise4 = TemplateExercise(
            id = 121,
            uniqueId = 4,
            templateExerciseName="Push Press",
            templateExercisePicture="",
            templateExerciseTypeId=1,
            templateExerciseEquipmentType="Barbell",
            templateExerciseCategoryId=6,
            templateExerciseBodyPart="Shoulders"
        )
        val templateExercise4SetList = arrayListOf<TemplateExerciseSet>()
        val templateExercise4Set1 = TemplateExerciseSet(
            templateExerciseSetUniqueId="16",
            templateExerciseSetNumber=1,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise4Set2 = TemplateExerciseSet(
            templateExerciseSetUniqueId="17",
            templateExerciseSetNumber=2,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise4Set3 = TemplateExerciseSet(
            templateExerciseSetUniqueId="18",
            templateExerciseSetNumber=3,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise4Set4 = TemplateExerciseSet(
            templateExerciseSetUniqueId="19",
            templateExerciseSetNumber=4,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        val templateExercise4Set5 = TemplateExerciseSet(
            templateExerciseSetUniqueId="20",
            templateExerciseSetNumber=5,
            templateExerciseSetWeight="0.0",
            templateExerciseSetReps=5,
            templateExerciseSetDistance="0.0",
            templateExerciseSetTime=0)

        templateExercise4SetList.add(templateExercise4Set1)
        templateExercise4SetList.add(templateExercise4Set2)
        templateExercise4SetList.add(templateExercise4Set3)
        templateExercise4SetList.add(templateExercise4Set4)
        templateExercise4SetList.add(templateExercise4Set5)

        templateExercise4.templateExerciseSets=templateExercise4SetList



        // The order here is the order the template holds its exercises in, which matches their
        // uniqueId values 1 to 4.
        templateExerciseList.add(templateExercise1)
        templateExerciseList.add(templateExercise2)
        templateExerciseList.add(templateExercise3)
        templateExerciseList.add(templateExercise4)

        return templateExerciseList
    }

}

/*
 * The seed helpers above (insertDefaultExercise, insertDefaultTemplate) name the models' fields
 * by an older layout: these build the models from those names. There an exercise's category is
 * its body part (6 = Shoulders) and its type is the equipment category (1 = Barbell).
 */
private fun Exercise(id: Long, uniqueId: Long, isDefault: Boolean, isFavourite: Boolean, exerciseName: String, categoryId: Long, typeId: Long,
                     primaryBodyPart: String, secondaryBodyParts: String, tips: String, referenceUrl: String) =
    Exercise(exerciseId = id, exerciseOrderId = uniqueId, exerciseShow = isDefault, exercisePaid = isFavourite, exerciseName = exerciseName,
        exerciseBodypartId = categoryId, exerciseCategoryId = typeId, exerciseBodypartName = primaryBodyPart,
        exerciseCategoryName = secondaryBodyParts, exerciseVideoUrl = referenceUrl)

/**
 * Passes on only uniqueId and name; picture, creationTimestamp and templateDuration are accepted
 * but do not reach the model.
 */
private fun Template(uniqueId: String, name: String, picture: String, creationTimestamp: String, templateDuration: Long) =
    Template(templateId = uniqueId, templateName = name)

/**
 * Sends the type id to the model's category id and the equipment type to its category name. The
 * category id becomes the body-part id, and templateExercisePicture is not passed on.
 */
private fun TemplateExercise(id: Long, uniqueId: Long, templateExerciseName: String, templateExercisePicture: String, templateExerciseTypeId: Long,
                             templateExerciseEquipmentType: String, templateExerciseCategoryId: Long, templateExerciseBodyPart: String) =
    TemplateExercise(templateExerciseId = id, templateExerciseOrderId = uniqueId, templateExerciseName = templateExerciseName,
        templateExerciseCategoryId = templateExerciseTypeId, templateExerciseCategoryName = templateExerciseEquipmentType,
        templateExerciseBodypartId = templateExerciseCategoryId, templateExerciseBodypartName = templateExerciseBodyPart)

/**
 * Renames each argument one-to-one onto the set model's fields, with nothing dropped or converted.
 */
private fun TemplateExerciseSet(templateExerciseSetUniqueId: String, templateExerciseSetNumber: Long, templateExerciseSetWeight: String,
                                templateExerciseSetReps: Long, templateExerciseSetDistance: String, templateExerciseSetTime: Long) =
    TemplateExerciseSet(templateExerciseSetId = templateExerciseSetUniqueId, templateExerciseSetOrderId = templateExerciseSetNumber,
        templateExerciseWeight = templateExerciseSetWeight, templateExerciseReps = templateExerciseSetReps,
        templateExerciseDistance = templateExerciseSetDistance, templateExerciseTime = templateExerciseSetTime)
