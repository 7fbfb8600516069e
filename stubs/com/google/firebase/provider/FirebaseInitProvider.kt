// Stand-in for Firebase's init provider (com.google.firebase.provider.FirebaseInitProvider), which
// is not served here. Declared in the manifest, it hands the application context to the Firebase
// stand-ins (Remote Config reads the app's defaults XML through it).
package com.google.firebase.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class FirebaseInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        appContext = context?.applicationContext
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        // A host that creates no manifest providers (Robolectric) leaves it unset: the running
        // application is used then.
        internal var appContext: Context? = null
            get() = field ?: Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    }
}
