// Stand-in for Firebase Authentication (com.google.firebase.auth), a sign-in service not served
// here: accounts are kept in memory for the life of the process. Anonymous sign-in, email and
// password accounts, and Google accounts (known by their id token's "sub" and "email" claims);
// linking a credential turns an anonymous user into a full one and keeps its uid. Results are real
// play-services Tasks, so their listeners run on the main thread.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID

class FirebaseAuth private constructor() {
    private val accounts = HashMap<String, FirebaseUser>()     // email -> user
    private val passwords = HashMap<String, String>()          // email -> password
    private val googleAccounts = HashMap<String, FirebaseUser>() // Google account id -> user

    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> = signIn(FirebaseUser(this, newUid()))

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        link(FirebaseUser(this, newUid()), EmailAuthProvider.getCredential(email, password))

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val user = accounts[email] ?: return Tasks.forException(userNotFound())
        if (passwords[email] != password) {
            return Tasks.forException(FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is wrong for this account."))
        }
        return signIn(user)
    }

    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        if (credential.password != null) return signInWithEmailAndPassword(credential.email!!, credential.password)
        val user = googleAccounts[credential.id] ?: credential.email?.let { accounts[it] }
            ?: return link(FirebaseUser(this, newUid()), credential)
        googleAccounts[credential.id] = user
        return signIn(user)
    }

    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (accounts.containsKey(email)) Tasks.forResult(null) else Tasks.forException(userNotFound())

    fun signOut() {
        currentUser = null
    }

    @Synchronized
    internal fun link(user: FirebaseUser, credential: AuthCredential): Task<AuthResult> {
        if (googleAccounts.containsKey(credential.id)) {
            return Tasks.forException(FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential already belongs to another account."))
        }
        val email = credential.email
        if (email != null) {
            if (accounts.containsKey(email)) return Tasks.forException(emailInUse())
            accounts[email] = user
            user.email = email
        }
        if (credential.password != null) passwords[email!!] = credential.password else googleAccounts[credential.id] = user
        user.isAnonymous = false
        return signIn(user)
    }

    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(AuthResult())
    }

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    private fun emailInUse() = FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "This email address is already used by another account.")

    private fun userNotFound() = FirebaseAuthException("ERROR_USER_NOT_FOUND", "No account exists for this email address.")

    companion object {
        internal var current: FirebaseAuth? = null

        @Synchronized
        internal fun getInstance(): FirebaseAuth = current ?: FirebaseAuth().also { current = it }
    }
}

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String) {
    var email: String? = null
        internal set
    var isAnonymous: Boolean = true
        internal set

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = auth.link(this, credential)
}

class AuthResult internal constructor()

/**
 * id: the account's identity with its provider; password: set for email credentials only.
 */
class AuthCredential internal constructor(internal val id: String, internal val email: String?, internal val password: String?)

object EmailAuthProvider {
    fun getCredential(email: String, password: String) = AuthCredential("password:$email", email, password)
}

object GoogleAuthProvider {
    /**
     * Reads the id token as Google issues it, a JWT whose middle part is base64url JSON with the
     * account's "sub" and "email" claims; a token of another form stands for an account with no
     * email.
     */
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
        val claims = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(idToken!!.split('.')[1]))).asJsonObject
        }.getOrNull()
        val sub = claims?.get("sub")?.asString ?: idToken
        return AuthCredential("google:$sub", claims?.get("email")?.asString, null)
    }
}

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

class FirebaseAuthUserCollisionException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)
