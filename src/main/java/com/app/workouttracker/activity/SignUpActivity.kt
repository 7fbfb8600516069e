/*
 * Runs the sign-up flow: it swaps fragments into one container, performs Google or anonymous
 * Firebase sign-in, and routes the signed-in account to HomeActivity. Successful sign-ins converge
 * on startApp, which asks AppViewModel to load the user; the observer on appViewModel.user then
 * either copies the record into AppPreference and opens HomeActivity, or, when the record has no
 * usable userId, writes a first weight entry and a user record to the Realtime Database and loads
 * again. An anonymous account that links a Google credential instead goes through updateUserData,
 * which patches email and name and opens HomeActivity with GUEST_CONVERTED. Network steps show the
 * shared progress dialog, and their failure listeners hide it and show the error in a snackbar.
 */
package com.app.workouttracker.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.lifecycleScope
import com.app.workouttracker.R
import com.app.workouttracker.database.AppViewModel
import com.app.workouttracker.databinding.ActivitySignupBinding
import com.app.workouttracker.fragment.ForgotPasswordFragment
import com.app.workouttracker.fragment.LoginFragment
import com.app.workouttracker.fragment.SignUpFragment
import com.app.workouttracker.fragment.SignUpMainFragment
import com.app.workouttracker.model.MeasureBodyData
import com.app.workouttracker.model.User
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant.GUEST_CONVERTED
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_HOME_SPOTVIEW_PENDING
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_INITIAL_PENDING
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_DISTANCE_UNIT
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_EMAIL
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_HEIGHT
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_NAME
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_SIZE_UNIT
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_WEIGHT
import com.app.workouttracker.util.Constant.SHAREDPREFERENCE_USER_WEIGHT_UNIT
import com.app.workouttracker.util.Constant.WeightId
import com.app.workouttracker.util.Constant.MeasurementBodyDataList
import com.app.workouttracker.util.Constant.userEmail
import com.app.workouttracker.util.Constant.UserList
import com.app.workouttracker.util.Constant.userName
import com.app.workouttracker.util.ProgressDialogHelper
import com.app.workouttracker.util.dialogNoInternet
import com.app.workouttracker.util.generateUUID
import com.app.workouttracker.util.isInternetAvailable
import com.app.workouttracker.util.showSnackbar
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignUpActivity : AppCompatActivity() {

    //region Variables
    lateinit var binding: ActivitySignupBinding
    /**
     * Created straight from the factory in onCreate, so each onCreate gets its own instance, whose
     * user LiveData is what setObserver watches.
     */
    lateinit var appViewModel: AppViewModel
    /**
     * getInstance returns a nullable value; the !! below throws at startup if it is null.
     */
    lateinit var appPreference: AppPreference
    lateinit var progressDialogHelper: ProgressDialogHelper

    /**
     * Set by every googleSignIn call and read later in the Firebase link listener. When true, a
     * failed link only shows the error instead of falling back to a plain sign-in.
     */
    var guestGoogleSignUp: Boolean = false
    //endregion

    var guestOn = false

    //region Override Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appViewModel = AndroidViewModelFactory.getInstance(application).create(AppViewModel::class.java)
        appPreference = AppPreference.getInstance(this)!!
        // Bound to this activity's fragment manager, so the dialog is shown and hidden as a
        // fragment of this screen.
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)

        //region Set Observer
        setObserver()
        //endregion

        initData()
    }
    //endregion


    //region Set Observer
    private fun setObserver() {

        // Fires after getUser loads the record. A new user is inserted and then fetched again,
        // so this observer runs a second time and opens HomeActivity.
        appViewModel.user.observe(this) { user ->

            Log.i("res", "observer signup user " + Gson().toJson(user))

            // Every emission is routed here, so each reload after an insert re-runs the
            // new-or-existing decision.
            signUpCompleteLaunchActivity(user)
        }

    }
    //endregion


    //region  Initialise Variables
    private fun initData() {

        // replace with no back stack makes SignUpMainFragment the root; the add* methods below
        // stack other fragments on top of it so that back returns here.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameLayoutSignUp, SignUpMainFragment())
            .commit()
    }
    //endregion


    //region Google SignIn
    fun googleSignIn(mGuestGoogleSignUp: Boolean = false) {

        // Stored before the internet check so the asynchronous result callback can read the value
        // that belongs to this attempt.
        guestGoogleSignUp = mGuestGoogleSignUp

        if (isInternetAvailable()) {

            // Hidden again in handleSignInResult on failure, or in the Firebase listeners once
            // sign-in or linking completes.
            progressDialogHelper.showProgressbar()

            // The ID token requested here is what firebaseWithGoogle turns into a Firebase
            // credential; without requestIdToken, account.idToken would be null.
            val googleSignInOption = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.WEBOAUTHKEY))
                .requestEmail()
                .requestProfile()
                .build()

            val googleSignInClient = GoogleSignIn.getClient(this, googleSignInOption)
            // The chosen account comes back through googleSignInResult, not as a return value.
            googleSignInResult.launch(googleSignInClient.signInIntent)

        } else {
            dialogNoInternet()
        }


    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    private val googleSignInResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result.data)

        handleSignInResult(task)
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which the catch below handles;
            // a null displayName or idToken throws NullPointerException from the !! instead, and
            // that is not caught here.
            val account = completedTask.getResult(ApiException::class.java)

            //write pref
            appPreference.writeString(SHAREDPREFERENCE_USER_NAME, account?.displayName!!)

            // The name is saved first so that insertUser or updateUserData can read it from
            // preferences later in the flow.
            firebaseWithGoogle(account.idToken!!)
        } catch (e: ApiException) {
            progressDialogHelper.hideProgressbar()
            Log.e("res", "handleSignInResult failed ${e.status} ${e.localizedMessage}")
            binding.root.showSnackbar(getString(R.string.google_sign_in_failure))
        }
    }

    private fun firebaseWithGoogle(idToken: String) {

        // Only the ID token is passed; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)

        if (isInternetAvailable()) {
            // A signed-in anonymous user is upgraded by linking, which keeps its uid; anyone else
            // gets a plain sign-in.
            if (Firebase.auth.currentUser != null && Firebase.auth.currentUser?.isAnonymous!!) {

                //link user credential
                Firebase.auth.currentUser!!.linkWithCredential(credential).addOnCompleteListener { firebaseTask ->

                    progressDialogHelper.hideProgressbar()

                    // Linking leaves the uid unchanged, so only email and name are patched on the
                    // existing UserList child instead of loading or creating a record.
                    if (firebaseTask.isSuccessful) {

                        binding.root.showSnackbar(getString(R.string.login_successfully))

                        updateUserData()
                    } else {
                        Log.e("res", "google guest sign in ${firebaseTask.exception} ${firebaseTask.exception?.localizedMessage}")

                        // A guest-started attempt stops at the error message and never switches
                        // accounts.
                        if (guestGoogleSignUp) {
                            binding.root.showSnackbar(firebaseTask.exception?.message!!)
                        } else if (firebaseTask.exception is FirebaseAuthUserCollisionException) {
                            // The Google account already belongs to another Firebase user, so the
                            // code signs in as that user and replaces the anonymous session.
                            if ((firebaseTask.exception as FirebaseAuthUserCollisionException).errorCode == "ERROR_CREDENTIAL_ALREADY_IN_USE") {
                                progressDialogHelper.showProgressbar()

                                //credentials are in use, so sign in
                                Firebase.auth.signInWithCredential(credential).addOnCompleteListener(this) { firebaseTaskAgain ->

                                    progressDialogHelper.hideProgressbar()

                                    if (firebaseTaskAgain.isSuccessful) {
                                        binding.root.showSnackbar(getString(R.string.login_successfully))
                                        // Loads the existing account's record through the observer
                                        // path.
                                        startApp()
                                    } else {
                                        Log.e("res", "google sign in fail 2 ${firebaseTaskAgain.exception?.localizedMessage}")
                                        binding.root.showSnackbar(firebaseTaskAgain.exception?.message!!)
                                    }
                                }
                            } else {
                                binding.root.showSnackbar(firebaseTask.exception?.message!!)
                            }
                        } else {
                            binding.root.showSnackbar(firebaseTask.exception?.message!!)
                        }
                    }
                }
            } else {
                //regular google login
                Firebase.auth.signInWithCredential(credential).addOnCompleteListener(this) { firebaseTask ->

                    progressDialogHelper.hideProgressbar()

                    if (firebaseTask.isSuccessful) {
                        binding.root.showSnackbar(getString(R.string.login_successfully))
                        startApp()
                    } else {
                        Log.e("res", "google sign in fail ${firebaseTask.exception?.localizedMessage}")
                        binding.root.showSnackbar(firebaseTask.exception?.message!!)
                    }
                }
            }

        } else {
            dialogNoInternet()
        }

    }

    /**
     * Public entry to the load-user step; in this file it runs after each successful sign-in that
     * is not a guest link.
     */
    fun startApp() {

        getUserData()

    }

    private fun getUserData() {

        if (isInternetAvailable()) {

            progressDialogHelper.showProgressbar()

            // The result arrives asynchronously through the appViewModel.user observer, not here.
            appViewModel.getUser()
        } else {
            dialogNoInternet()
        }
    }

    private fun signUpCompleteLaunchActivity(user: User) {

        // The literal "null" counts as missing just like an empty id; for example, a record with
        // userId "null" takes the new-user branch.
        if (user.userId != "null" && user.userId.isNotEmpty()) {

            //write details
            writeUserPreference(user)

            // Written before HomeActivity starts, together with the user fields from
            // writeUserPreference.
            appPreference.writeInt(SHAREDPREFERENCE_INITIAL_PENDING, 1)

            val intent = Intent(this, HomeActivity::class.java)
            // CLEAR_TOP together with finish() below leaves this activity off the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // The GUEST_CONVERTED extra (value 1) is added only when guestOn is true.
            if (guestOn) {
                intent.putExtra(GUEST_CONVERTED, 1)
            }

            startActivity(intent)

            finish()
        } else {
            // new user
            appPreference.writeInt(SHAREDPREFERENCE_HOME_SPOTVIEW_PENDING, 0)

            // insertUser ends by calling getUserData, so the observer fires again with the stored
            // record and then takes the branch above.
            insertUser()
        }
    }
    //endregion

    //region Insert User and Weight for new user
    private fun insertUser() {

        if (isInternetAvailable()) {

            progressDialogHelper.showProgressbar()

            // The weight entry is written first. The user record is written only after it
            // succeeds, and a failure at either step hides the progress bar and shows the error,
            // with no retry.
            insertWeightEntry { //insert weight
                // The record lives at UserList/<uid>, the same path that updateUserData patches.
                val dbRef = Firebase.database.getReference(UserList)
                    .child(Firebase.auth.currentUser?.uid!!)

                // Anonymous users get an empty email. Otherwise toString() is used, so a null
                // email is stored as the text "null".
                val userEmail: String = if (Firebase.auth.currentUser?.isAnonymous!!) ""
                else Firebase.auth.currentUser?.email.toString()

                // Name, weight and height come from preferences written earlier in the flow;
                // weight and height default to "0" when they are absent.
                dbRef.setValue(
                    User(
                        Firebase.auth.currentUser?.uid!!,
                        appPreference.readString(SHAREDPREFERENCE_USER_NAME, ""),
                        userEmail,
                        appPreference.readString(SHAREDPREFERENCE_USER_WEIGHT, "0"),
                        appPreference.readString(SHAREDPREFERENCE_USER_HEIGHT, "0"))

                ).addOnCompleteListener { dbRefTask ->

                    if (dbRefTask.isSuccessful) {

                        // The progress dialog stays up here; the reload's observer then moves on
                        // to HomeActivity.
                        getUserData()
                        Log.i("res", "insert user success")

                    } else {
                        progressDialogHelper.hideProgressbar()
                        binding.root.showSnackbar(dbRefTask.exception?.message!!)
                        Log.e("res", "insert user failure ${dbRefTask.exception?.localizedMessage}")
                    }
                }
            }
        } else {
            dialogNoInternet()
        }
    }

    /**
     * mCallback runs only when the write succeeds; on failure the chain stops here.
     */
    private fun insertWeightEntry(mCallback: () -> Unit) {
        val dbRef = Firebase.database.getReference(MeasurementBodyDataList)
            .child(Firebase.auth.currentUser?.uid!!)
            .child(WeightId)

        // setValue is itself asynchronous; its completion listener runs on the main thread, which
        // is why it can touch the dialog and the snackbar.
        lifecycleScope.launch(Dispatchers.IO) {
            // The timestamp is in whole seconds; for example, 5,999 ms divides to 5.
            val measureBodyData = MeasureBodyData(
                generateUUID(),
                appPreference.readString(SHAREDPREFERENCE_USER_WEIGHT, "0"),
                (System.currentTimeMillis() / 1000) // time in seconds
            )

            // Keyed by a fresh UUID under MeasurementBodyDataList/<uid>/<WeightId>, so every call
            // adds a new entry instead of overwriting one.
            dbRef.child(measureBodyData.measureBodyDataUniqueId).setValue(measureBodyData).addOnCompleteListener { dbTask ->

                if (dbTask.isSuccessful) {
                    //callback
                    mCallback()

                    Log.i("res", "insert weight success")
                } else {
                    progressDialogHelper.hideProgressbar()
                    binding.root.showSnackbar(dbTask.exception?.message!!)
                    Log.i("res", "insert weight failure ${dbTask.exception?.message}")
                }
            }
        }
    }
    //endregion

    private fun writeUserPreference(user: User) {

        // Copies the stored record into preferences, including the unit settings that are not
        // written anywhere else in this file.
        appPreference.writeString(SHAREDPREFERENCE_USER_NAME, user.userName)
        appPreference.writeString(SHAREDPREFERENCE_USER_EMAIL, user.userEmail)
        appPreference.writeString(SHAREDPREFERENCE_USER_WEIGHT, user.userWeight)

        appPreference.writeString(SHAREDPREFERENCE_USER_WEIGHT_UNIT, user.userWeightUnit)
        appPreference.writeString(SHAREDPREFERENCE_USER_DISTANCE_UNIT, user.userDistanceUnit)
        appPreference.writeString(SHAREDPREFERENCE_USER_SIZE_UNIT, user.userSizeUnit)

    }

    /**
     * Reached only after an anonymous user is linked to Google, so the intent always carries
     * GUEST_CONVERTED.
     */
    fun updateUserData() {

        if (isInternetAvailable()) {

            progressDialogHelper.showProgressbar()

            val dbRef = Firebase.database.getReference(UserList)
                .child(Firebase.auth.currentUser?.uid!!)
            // updateChildren changes only these two keys and leaves weight, height and units under
            // the same uid as they were.
            dbRef.updateChildren(mapOf(userEmail to Firebase.auth.currentUser?.email, userName to appPreference.readString(SHAREDPREFERENCE_USER_NAME, ""))).addOnCompleteListener {

                progressDialogHelper.hideProgressbar()

                if (it.isSuccessful) {

                    // Mirrors the new email locally only after the database write succeeds.
                    appPreference.writeString(SHAREDPREFERENCE_USER_EMAIL, Firebase.auth.currentUser?.email!!)
                    Log.i("res", "update userdata success")

                    val intent = Intent(this, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra(GUEST_CONVERTED, 1)

                    startActivity(intent)

                    finish()

                } else {
                    binding.root.showSnackbar(it.exception?.message!!)
                    Log.i("res", "update userdata failure")
                }
            }
        } else {
            dialogNoInternet()
        }

    }

    fun guestUserLogin() {
        if (isInternetAvailable()) {

            progressDialogHelper.showProgressbar()

            // The activity-scoped listener is removed when the activity stops, so the callback
            // does not run against a stopped screen.
            Firebase.auth.signInAnonymously().addOnCompleteListener(this) { firebaseTask ->

                appPreference.writeString(SHAREDPREFERENCE_USER_NAME, "Guest User")

                progressDialogHelper.hideProgressbar()

                if (firebaseTask.isSuccessful) {
                    // Goes through startApp, so a first-time guest gets a weight entry and a user
                    // record created by the new-user branch.
                    startApp()
                } else {
                    Log.e("res", "guest signup fail ${firebaseTask.exception?.localizedMessage}")
                    binding.root.showSnackbar(getString(R.string.guest_sign_in_failure))
                }
            }
        } else {
            dialogNoInternet()
        }
    }

    fun addSignUpFragment() {

        // Acts as a toggle: if the tagged fragment is already present, back is pressed to pop it
        // instead of adding a duplicate.
        if (supportFragmentManager.findFragmentByTag("SignUpFragment") == null) {

            supportFragmentManager
                .beginTransaction()
                .add(R.id.frameLayoutSignUp, SignUpFragment(), "SignUpFragment")
                .addToBackStack("SignUpFragment")
                .commit()
        } else {
            onBackPressed()
        }
    }

    fun addLoginFragment() {
        // Same toggle as addSignUpFragment, keyed by the "LoginFragment" tag.
        if (supportFragmentManager.findFragmentByTag("LoginFragment") == null) {

            supportFragmentManager
                .beginTransaction()
                .add(R.id.frameLayoutSignUp, LoginFragment(), "LoginFragment")
                .addToBackStack("LoginFragment")
                .commit()
        } else {
            onBackPressed()
        }
    }

    fun addForgotPasswordFragment() {
        // There is no tag check here, so repeated calls stack further copies, each with its own
        // back-stack entry.
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayoutSignUp, ForgotPasswordFragment())
            .addToBackStack("ForgotPasswordFragment")
            .commit()
    }
}
