/*
 * Waits for the start button, then sends the user to the first step not yet done: the intro, then
 * the initial pages, then sign-up when no Firebase user is signed in, and otherwise the home
 * screen. Each branch starts its target with CLEAR_TOP and finishes the splash, so back never
 * returns here.
 */
package com.app.workouttracker.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.workouttracker.databinding.ActivitySplashBinding
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.Constant
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class SplashActivity : AppCompatActivity() {

    lateinit var binding: ActivitySplashBinding
    private lateinit var appPreference: AppPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appPreference= AppPreference.getInstance(this)!!
        // Routing happens only on this tap; opening the splash alone navigates nowhere.
        binding.buttonSplashLetsStart.setOnClickListener {
            initData()
        }
    }

    private fun initData() {
        // Both flags default to 0, so on a fresh install the intro comes first, and the branch
        // order means the initial pages are checked only once the intro flag is nonzero.
        if (appPreference.readInt(Constant.SHAREDPREFERENCE_INTRO_PENDING, 0) == 0){
            val intent= Intent(this, IntroActivity::class.java)
            intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
        else if (appPreference.readInt(Constant.SHAREDPREFERENCE_INITIAL_PENDING, 0) == 0){
            val intent= Intent(this, InitialPagesActivity::class.java)
            intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
        else if(Firebase.auth.currentUser == null){
            val intent= Intent(this, SignUpActivity::class.java)
            intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
        else {
            val intent= Intent(this, HomeActivity::class.java)
            intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
    }
}
