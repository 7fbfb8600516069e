// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), which is not
// served here. Firebase.auth and Firebase.database hang off it as extensions.
package com.google.firebase.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object Firebase {
    /**
     * Drops the in-memory database, accounts and config, so the next use starts afresh from the
     * seed data (for tests, which share one process).
     */
    fun reset() {
        FirebaseDatabase.current = null
        FirebaseAuth.current = null
        FirebaseRemoteConfig.current = null
    }
}
