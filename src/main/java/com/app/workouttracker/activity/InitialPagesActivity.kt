/*
 * Hosts the onboarding pages in frameLayoutInitialPages and puts InitialPage1Fragment there on a
 * fresh start. The ProgressDialogHelper is built on supportFragmentManager in onCreate before
 * initData runs. startSignUp is public, so code holding this activity can end onboarding and move
 * on to SignUpActivity.
 */
package com.app.workouttracker.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.app.workouttracker.R
import com.app.workouttracker.databinding.ActivityInitialPagesBinding
import com.app.workouttracker.fragment.InitialPage1Fragment
import com.app.workouttracker.util.AppPreference
import com.app.workouttracker.util.ProgressDialogHelper

class InitialPagesActivity : AppCompatActivity() {

    lateinit var binding: ActivityInitialPagesBinding
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appPreference: AppPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInitialPagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)
        initData()
    }

    private fun initData() {
        appPreference = AppPreference.getInstance(this)!!
        // Only a fresh start shows the first page; a recreated activity keeps the page the system
        // restored.
        if (supportFragmentManager.findFragmentById(R.id.frameLayoutInitialPages) == null) replaceFragment(InitialPage1Fragment())
    }

    private fun replaceFragment(fragment: Fragment) {
        // replace removes whatever fragment the container holds, and commit schedules the
        // transaction instead of running it at once.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayoutInitialPages, fragment).commit()
    }

    fun startSignUp(){
        val intent = Intent(this, SignUpActivity::class.java)
        // CLEAR_TOP, together with finish below, keeps this activity out of the back stack after
        // sign-up opens.
        intent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }
}
