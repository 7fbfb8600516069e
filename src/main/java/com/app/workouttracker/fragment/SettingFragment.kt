/*
 * Settings screen that lists account, unit, rating, sharing, policy and logout rows and runs an
 * action for the tapped row. The rows depend on whether the Firebase user is anonymous, and the
 * click handler shifts row indexes so both layouts reach the same actions. The unit dialogs read
 * the current unit from AppPreference. On OK they write the new unit locally, send it to the
 * user's node in Firebase Realtime Database, and for weight and distance also pass it to the
 * activity-scoped AppViewModel. Every OK press in a unit dialog feeds a counter that can open an
 * in-app review prompt. The lifecycle overrides only log.
 */
package com.app.workouttracker.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.activity.IntroActivity
import com.app.workouttracker.activity.SignUpActivity
import com.app.workouttracker.adapter.SettingAdapter
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.FragmentSettingBinding
import com.app.workouttracker.interfaces.OnRecyclerViewItemClick
import com.app.workouttracker.model.Setting
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.app.workouttracker.util.Constant.KG
import com.app.workouttracker.util.Constant.KM
import com.app.workouttracker.util.Constant.LBS
import com.app.workouttracker.util.Constant.MILE
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_RATING_COMPLETED
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_SIZE_UNIT
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT
import com.app.workouttracker.util.dialogAlert
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingFragment : Fragment() {

    lateinit var binding: FragmentSettingBinding

    lateinit var appPreference: AppPreference

    lateinit var appViewModel: AppViewModel

    /**
     * Counts OK presses across all three unit dialogs and drops back to 0 when it reaches 2. It
     * lives in the fragment instance, so a new instance starts again from 0. It shares its name
     * with the changeUnitCount() method, which Kotlin allows.
     */
    var changeUnitCount = 0

    lateinit var settingAdapter: SettingAdapter

    /**
     * Handed to SettingAdapter as the data for the rows. Its order must match the positions
     * decoded in onItemClick.
     */
    private val settingList = ArrayList<Setting>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i("res","setting onCreateView")
        // Inflated without a parent. The binding is kept so the recycler view and the snackbars
        // can reach the root view later.
        binding = FragmentSettingBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("res","setting onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.i("res","setting onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("res","setting onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.i("res","setting onStop")
    }

    override fun onPause() {
        super.onPause()
        Log.i("res","setting onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("res","setting onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("res","setting onViewCreated")

        // Obtained from the host activity rather than the fragment, so other fragments asking the
        // same activity get this same AppViewModel instance for unit changes.
        appViewModel = ViewModelProviders.of(requireActivity())[AppViewModel::class.java]

        // The !! throws if getInstance returns null, so the preference object is required before
        // any row action can run.
        appPreference = AppPreference.getInstance(requireContext())!!

        // Runs after both lateinit fields are assigned, because the click handlers and dialogs
        // built here read them.
        initData()
    }

    private fun initData() {
        setSettingRecyclerView()
    }

    private fun setSettingRecyclerView() {

        // Rebuilt from empty each time the view is created, as the fragment may outlive its view.
        settingList.clear()

        // Requires a signed-in Firebase user: with currentUser null, the !! throws. Only anonymous
        // users get a leading Sign Up row.
        if (Firebase.auth.currentUser?.isAnonymous!!) {
            settingList.add(Setting(R.drawable.ic_username, "Sign Up"))
        }

        // These seven rows always appear in this order. The when block below depends on that
        // order.
        settingList.add(Setting(R.drawable.ic_scale_2, "Weight Unit"))
        settingList.add(Setting(R.drawable.ic_distance, "Distance Unit"))
        settingList.add(Setting(R.drawable.ic_unit, "Size Unit"))
        settingList.add(Setting(R.drawable.ic_rate_app, "Rate App"))
        settingList.add(Setting(R.drawable.ic_share, "Share App"))
        settingList.add(Setting(R.drawable.ic_lock, "Privacy Policy"))
        settingList.add(Setting(R.drawable.ic_terms, "Terms of Service"))

        // The final row's label differs, but both labels reach case 8 after the index shift.
        if (Firebase.auth.currentUser?.isAnonymous!!) {
            settingList.add(Setting(R.drawable.ic_logout, "Guest Logout"))
        } else {
            settingList.add(Setting(R.drawable.ic_logout, "Log Out"))
        }

        settingAdapter = SettingAdapter(settingList,object : OnRecyclerViewItemClick{
            override fun onItemClick(name: String) {
                // The adapter reports the row position as a String. A registered user has no Sign
                // Up row, so 1 is added to line their indexes up with the anonymous layout. For
                // example, a registered user tapping row 0 (Weight Unit) gets pos 1, while an
                // anonymous user tapping row 0 gets pos 0 (Sign Up). The last row is 7 plus 1 for
                // one and 8 for the other.
                var pos =  name.toInt()
                if(!(Firebase.auth.currentUser?.isAnonymous!!)){
                    pos += 1
                }

                when (pos) {
                    0 -> {
                        // For registered users pos is at least 1, so this branch is reached only
                        // by anonymous users; the check repeats the same condition.
                        if(Firebase.auth.currentUser?.isAnonymous!!){
                            startActivity(Intent(requireContext(),SignUpActivity::class.java))
                        }
                    }
                    1 -> {
                        dialogSelectWeightUnit()
                    }
                    2 -> {
                        dialogSelectDistanceUnit()
                    }
                    3 -> {
                        dialogSelectSizeUnit()
                    }
                    4 -> {
                        rateApp()
                    }
                    5 -> {
                        shareApp()
                    }
                    6 -> {
                        openPrivacyLink()
                    }
                    7 -> {
                        openTermsLink()
                    }
                    8 -> {
                        // Anonymous users must confirm in a yes/no dialog before logOut runs.
                        // Registered users are logged out at once.
                        if(Firebase.auth.currentUser?.isAnonymous!!){
                            requireContext().dialogAlert(
                                getString(R.string.log_out),
                                getString(R.string.logout_message),
                                getString(R.string.yes),
                                getString(R.string.no)
                            ) {
                                logOut()
                            }
                        }else{
                            logOut()
                        }
                    }
                }
            }
        })
        binding.recyclerViewSetting.adapter = settingAdapter
    }

    /**
     * Signs out of Firebase, then resets the two pending flags to 0 and overwrites the stored
     * insert time with an empty string. After that it opens IntroActivity and finishes the host
     * activity, so Back does not return to the settings screen.
     */
    fun logOut() {
        Firebase.auth.signOut()
        appPreference.writeInt(Constant.SHAREDPREFERENCE_INTRO_PENDING, 0)
        appPreference.writeInt(Constant.SHAREDPREFERENCE_INITIAL_PENDING, 0)
        appPreference.writeString(Constant.SHAREDPREFERENCE_ROOM_DB_INSERT_TIME, "")
        val intent = Intent(requireContext(), IntroActivity::class.java)
        // CLEAR_TOP removes activities above an existing IntroActivity in the task. The finish()
        // call below removes the current activity in any case.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        requireActivity().finish()
    }

    private fun openPrivacyLink() {
        // The URL comes from a string resource. If no installed app can handle ACTION_VIEW for it,
        // startActivity throws ActivityNotFoundException and a snackbar is shown instead.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)))
        try {
            startActivity(link)
        } catch (e: ActivityNotFoundException) {
            binding.root.showSnackbar(getString(R.string.no_app_fount_to_open_url))
        }
    }

    private fun openTermsLink() {
        // Same pattern as openPrivacyLink, with the terms URL resource.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_link)))
        try {
            startActivity(link)
        } catch (e: ActivityNotFoundException) {
            binding.root.showSnackbar(getString(R.string.no_app_fount_to_open_url))
        }
    }

    /**
     * Tries the market: scheme first, which a store app can handle. If no app handles it, the same
     * details page is opened as an https URL instead.
     */
    private fun rateApp() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.cookie.workout")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.cookie.workout")
                )
            )
        }
    }

    //share app
    private fun shareApp() {
        // Sends plain text through a chooser, so the user picks the receiving app. The text is a
        // recommendation line, a blank line, then the store link. Any exception is printed and
        // otherwise ignored.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_TEXT, """
                ${"\nLet me recommend you this application\n\n"}https://play.google.com/store/apps/details?id=com.cookie.workout
                """.trimIndent()
            )
            startActivity(Intent.createChooser(shareIntent, "Share App"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pre-selects the radio item that matches the stored weight unit (KG by default). A stored
     * value that is neither KG nor LBS leaves index 0 selected. checkedItem is captured by both
     * listeners: radio taps update it and the OK handler reads it.
     */
    private fun dialogSelectWeightUnit(){
        val build = AlertDialog.Builder(requireContext(),R.style.styleDialogAlert)
        build.setTitle(getString(R.string.weight))
        //list of items
        val itemsUnit = arrayOf(KG, LBS)
        var checkedItem = 0
        val userUnit = appPreference.readString(SHAREDPREFERENCE_USER_WEIGHT_UNIT, KG)
        if (userUnit == KG) {
            checkedItem = 0
        } else if (userUnit == LBS) {
            checkedItem = 1
        }
        // Choosing an item only records its index; nothing is saved until OK is pressed.
        build.setSingleChoiceItems(itemsUnit, checkedItem) { dialog, which ->
            checkedItem = which
        }

        // Counts the press toward the rating prompt first, whatever follows. A write happens only
        // when the chosen index differs from the stored unit and the device is online. For
        // example, stored KG with index 1 chosen writes LBS. Choosing the already stored unit
        // changes nothing, and when offline only the no-internet dialog appears.
        build.setPositiveButton(getString(R.string.ok)) { dialog, which ->
            changeUnitCount()
            // Reads the unit again at OK time rather than reusing the value from when the dialog
            // opened; this local name shadows the outer one.
            val userUnit = appPreference.readString(SHAREDPREFERENCE_USER_WEIGHT_UNIT, KG)
            if (userUnit == KG) {
                if (checkedItem == 1) {
                    if(requireContext().isInternetAvailable()){
                        appPreference.writeString(SHAREDPREFERENCE_USER_WEIGHT_UNIT, LBS)
                        // Must come after the preference write, because updateUserWeightUnit
                        // builds its payload by reading that preference.
                        updateUserWeightUnit()
                        appViewModel.setWeightUnit(LBS)
                    }else{
                        requireContext().dialogNoInternet()
                    }
                }
            } else if (userUnit == LBS) {
                if (checkedItem == 0) {
                    if(requireContext().isInternetAvailable()){
                        appPreference.writeString(SHAREDPREFERENCE_USER_WEIGHT_UNIT, KG)
                        updateUserWeightUnit()
                        appViewModel.setWeightUnit(KG)
                    }else{
                        requireContext().dialogNoInternet()
                    }

                }
            }
        }
        build.show()
    }

    /**
     * Same flow as dialogSelectWeightUnit, using KM and MILE under the distance preference key.
     * The view model is told through setDistanceUnit.
     */
    private fun dialogSelectDistanceUnit()
    {
        val build = AlertDialog.Builder(requireContext(),R.style.styleDialogAlert)
        build.setTitle(getString(R.string.distance))
        //list of items
        val itemsUnit = arrayOf(KM, MILE)
        var checkedItem = 0
        val userUnit = appPreference.readString(SHAREDPREFERENCE_USER_DISTANCE_UNIT, KM)
        if (userUnit == KM) {
            checkedItem = 0
        } else if (userUnit == MILE) {
            checkedItem = 1
        }
        build.setSingleChoiceItems(itemsUnit, checkedItem) { dialog, which ->
            checkedItem = which
        }

        build.setPositiveButton(getString(R.string.ok)) { dialog, which ->
            changeUnitCount()
            val userUnit = appPreference.readString(SHAREDPREFERENCE_USER_DISTANCE_UNIT, KM)
            if (userUnit == KM) {
                if (checkedItem == 1) {
                    if(requireContext().isInternetAvailable()){
                        appPreference.writeString(SHAREDPREFERENCE_USER_DISTANCE_UNIT, MILE)
                        updateUserDistanceUnit()
                        appViewModel.setDistanceUnit(MILE)
                    }else{
                        requireContext().dialogNoInternet()
                    }

                }
            } else if (userUnit == MILE) {
                if (checkedItem == 0) {

                    if(requireContext().isInternetAvailable()){
                        appPreference.writeString(SHAREDPREFERENCE_USER_DISTANCE_UNIT, KM)
                        updateUserDistanceUnit()
                        appViewModel.setDistanceUnit(KM)
                    }else{
                        requireContext().dialogNoInternet()
                    }

                }
            }
        }
        build.show()
    }

    /**
     * Same flow as the weight dialog, using CM and IN under the size preference key. Unlike the
     * other two dialogs, it does not notify AppViewModel.
     */
    private fun dialogSelectSizeUnit()
    {
        val build = AlertDialog.Builder(requireContext(),R.style.styleDialogAlert)
        build.setTitle(getString(R.string.size))
        //list of items
        val itemsUnit = arrayOf(Constant.CM, Constant.IN)
        var checkedItem = 0
        val userUnit = appPreference.readString(SHAREDPREFERENCE_USER_SIZE_UNIT, Constant.CM)
        if (userUnit == Constant.CM) {
            checkedItem = 0
        } else if (userUnit == Constant.IN) {
            checkedItem = 1
        }
        build.setSingleChoiceItems(itemsUnit, checkedItem) { dialog, which ->
            checkedItem = which
        }

        build.setPositiveButton(getString(R.string.ok)) { dialog, which ->
            changeUnitCount()
            val userUnit = appPreference.readString(SHAREDPREFERENCE_USER_SIZE_UNIT, Constant.CM)
            if (userUnit == Constant.CM) {
                if (checkedItem == 1) {

                    if(requireContext().isInternetAvailable()){
                        appPreference.writeString(SHAREDPREFERENCE_USER_SIZE_UNIT, Constant.IN)
                        updateUserSizeUnit()
                    }else{
                        requireContext().dialogNoInternet()
                    }

                }
            } else if (userUnit == Constant.IN) {
                if (checkedItem == 0) {

                    if(requireContext().isInternetAvailable()){
                        appPreference.writeString(SHAREDPREFERENCE_USER_SIZE_UNIT, Constant.CM)
                        updateUserSizeUnit()
                    }else{
                        requireContext().dialogNoInternet()
                    }

                }
            }
        }
        build.show()
    }

    /**
     * Writes the stored weight unit under the UserList node for the current uid. The uid !! throws
     * when no user is signed in. updateChildren sets only the given key and leaves other children
     * of the user node in place. The result is only logged, so on failure the local preference
     * keeps the new unit while the database keeps the old one.
     */
    private fun updateUserWeightUnit(){
        val databaseReference = Firebase.database.getReference(Constant.UserList).child(
            Firebase.auth.currentUser?.uid!!)
        val map = mapOf<String,String>(Constant.userWeightUnit to appPreference.readString(SHAREDPREFERENCE_USER_WEIGHT_UNIT, KG))

        // updateChildren already returns an asynchronous Task. The coroutine only starts it, and
        // the completion listener runs later on the Task's own callback thread.
        lifecycleScope.launch(Dispatchers.IO) {
            databaseReference.updateChildren(map).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.i("res","update weight unit success")
                }else{
                    Log.i("res","update weight unit failure")
                }
            }
        }
    }

    /**
     * Same as updateUserWeightUnit, for the distance unit key and preference.
     */
    private fun updateUserDistanceUnit(){
        val databaseReference = Firebase.database.getReference(Constant.UserList).child(
            Firebase.auth.currentUser?.uid!!)
        val map = mapOf<String,String>(Constant.userDistanceUnit to appPreference.readString(SHAREDPREFERENCE_USER_DISTANCE_UNIT, KM))

        lifecycleScope.launch(Dispatchers.IO) {
            databaseReference.updateChildren(map).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.i("res","update distance unit success")
                }else{
                    Log.i("res","update distance unit failure")
                }
            }
        }
    }

    /**
     * Same as updateUserWeightUnit, for the size unit key and preference.
     */
    private fun updateUserSizeUnit(){
        val databaseReference = Firebase.database.getReference(Constant.UserList).child(
            Firebase.auth.currentUser?.uid!!)
        val map = mapOf<String,String>(Constant.userSizeUnit to appPreference.readString(SHAREDPREFERENCE_USER_SIZE_UNIT, Constant.CM))

        lifecycleScope.launch(Dispatchers.IO) {
            databaseReference.updateChildren(map).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.i("res","update size unit success")
                }else{
                    Log.i("res","update size unit failure")
                }
            }
        }

    }

    // Every second confirmed unit change asks for a rating until one has been shown
    private fun changeUnitCount(){
        // OK presses count here even when the unit did not change or the device was offline. First
        // press: 1. Second press: 2, which checks the flag, maybe shows the dialog, and resets to
        // 0. Third press: 1 again.
        changeUnitCount += 1
        if(changeUnitCount == 2){
            // A stored value of 1 is written only after a review flow has launched, which stops
            // the prompt for good.
            if(appPreference.readInt(SHAREDPREFERENCE_RATING_COMPLETED, 0) == 0) {
                dialogRating()
            }
            changeUnitCount = 0
        }
    }

    /**
     * Yes starts the in-app review. Cancel does nothing and writes no flag, so the prompt returns
     * after two more OK presses.
     */
    private fun dialogRating(){
        val dialog = AlertDialog.Builder(requireContext(),R.style.styleDialogAlert)
        dialog.setMessage(getString(R.string.rating_message) )
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                ratingInApp()
            }.setNegativeButton(getString(R.string.cancel)) { _, _ -> }
            .show()
    }

    /**
     * Uses the Play in-app review API in two steps. requestReviewFlow returns a ReviewInfo, which
     * launchReviewFlow then needs together with the activity. The completed flag is written only
     * when the launch task succeeds; other failures are just logged, so later prompts can still
     * appear.
     */
    private fun ratingInApp() {
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request_task ->
            if (request_task.isSuccessful) {
                //. We got immediate result to show inApp dialog
                val result = request_task.result
                Log.i("res", "inAppReview success")
                // Both requireActivity here and requireContext in the calling code need the
                // fragment to still be attached when these callbacks arrive.
                val flow = manager.launchReviewFlow(requireActivity(), result)
                flow.addOnSuccessListener {
                    Log.i("res", "review show success")
                    appPreference.writeInt(SHAREDPREFERENCE_RATING_COMPLETED, 1)
                }.addOnFailureListener {
                    //. Any error occurred
                    Log.i("res", "review show failed "+it.localizedMessage)
                }
            } else {
                //. Our request is failed
                Log.i("res", "inAppReview fail "+request_task.exception?.message)
            }
        }
    }
}
