// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth: GoogleSignIn,
// GoogleSignInOptions, GoogleSignInClient, GoogleSignInAccount), which is not served here.
// A plain sign-in service stand-in: the client's sign-in Intent opens nothing (no Google account
// screen exists here); whoever answers it returns the chosen account in the result Intent's
// extras under these keys (all Strings):
//   "googleSignInEmail"        the account's email
//   "googleSignInDisplayName"  the account's display name
//   "googleSignInIdToken"      the account's id token
// getSignedInAccountFromIntent gives that account, or fails with the real
// com.google.android.gms.common.api.ApiException (play-services-basement), status 12501
// (sign-in cancelled), when the Intent carries none of them.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object GoogleSignIn {
    private const val EXTRA_EMAIL = "googleSignInEmail"
    private const val EXTRA_DISPLAY_NAME = "googleSignInDisplayName"
    private const val EXTRA_ID_TOKEN = "googleSignInIdToken"
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient {
        return GoogleSignInClient(activity, options)
    }

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val source = TaskCompletionSource<GoogleSignInAccount>()
        val email = data?.getStringExtra(EXTRA_EMAIL)
        val displayName = data?.getStringExtra(EXTRA_DISPLAY_NAME)
        val idToken = data?.getStringExtra(EXTRA_ID_TOKEN)
        if (email == null && displayName == null && idToken == null) {
            source.setException(ApiException(Status(SIGN_IN_CANCELLED, "Sign in cancelled")))
        } else {
            source.setResult(GoogleSignInAccount(email, displayName, idToken))
        }
        return source.task
    }
}

class GoogleSignInOptions(
    val serverClientId: String?,
    val emailRequested: Boolean,
    val profileRequested: Boolean
) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var emailRequested = options.emailRequested
        private var profileRequested = options.profileRequested

        fun requestIdToken(serverClientId: String): Builder {
            this.serverClientId = serverClientId
            return this
        }

        fun requestEmail(): Builder {
            emailRequested = true
            return this
        }

        fun requestProfile(): Builder {
            profileRequested = true
            return this
        }

        fun build(): GoogleSignInOptions {
            return GoogleSignInOptions(serverClientId, emailRequested, profileRequested)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false, true)
    }
}

class GoogleSignInClient(private val activity: Activity, val options: GoogleSignInOptions) {
    /**
     * An Intent addressed to the app's own package; nothing answers it here.
     */
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
            .setPackage(activity.packageName)
            .putExtra("serverClientId", options.serverClientId)
}

class GoogleSignInAccount(val email: String?, val displayName: String?, val idToken: String?)
