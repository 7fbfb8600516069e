/*
 * Extension helpers used across the app: toasts and full-width snackbars, date formatting with
 * patterns kept in Constant, files in an images folder under app-private storage, presigned S3
 * download links, stock alert dialogs, a network check, collection artwork lookup and unit
 * conversions. The functions share no state. The three file helpers resolve names against the same
 * images directory, so a name passed to getFile, isFileAvailable and removeFile refers to the same
 * file.
 */
package com.app.workouttracker.util

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.amazonaws.ClientConfiguration
import com.amazonaws.HttpMethod
import com.amazonaws.Protocol
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest
import com.app.workouttracker.R
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/**
 * Setting the snackbar's own layout width to MATCH_PARENT after make stretches the bar across its
 * parent; showShortSnackbar repeats the same override.
 */
fun View.showSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).apply {
        view.layoutParams = view.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }.show()
}

fun View.showShortSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).apply {
        view.layoutParams = view.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }.show()
}

/**
 * The random UUID is uppercased, so the result is 36 characters of A-F, digits and hyphens.
 */
fun generateUUID(): String = UUID.randomUUID().toString().uppercase()

/**
 * Converts dp to pixels with the system display metrics rather than a context's, so 16.toPx at
 * density 2.0 gives 32f.
 */
val Number.toPx get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

/**
 * Matches only by class name against the services that getRunningServices reports.
 */
@Suppress("DEPRECATION")
fun Context.isMyServiceRunning(serviceClass: Class<*>) =
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)
        .any { it.service.className == serviceClass.name }

/**
 * Each dateFormatN creates a new SimpleDateFormat per call, so the non-thread-safe formatter is
 * never shared. It formats epoch milliseconds in the default time zone with English month and day
 * names.
 */
fun Long.dateFormat1(): String = SimpleDateFormat(Constant.dateFormat1, Locale.ENGLISH).format(this)

fun Long.dateFormat2(): String = SimpleDateFormat(Constant.dateFormat2, Locale.ENGLISH).format(this)

fun Long.dateFormat3(): String = SimpleDateFormat(Constant.dateFormat3, Locale.ENGLISH).format(this)

fun Long.dateFormat4(): String = SimpleDateFormat(Constant.dateFormat4, Locale.ENGLISH).format(this)

fun Long.dateFormat5(): String = SimpleDateFormat(Constant.dateFormat5, Locale.ENGLISH).format(this)

fun Long.dateFormat6(): String = SimpleDateFormat(Constant.dateFormat6, Locale.ENGLISH).format(this)

fun Long.dateFormat7(): String = SimpleDateFormat(Constant.dateFormat7, Locale.ENGLISH).format(this)

fun Long.dateFormat8(): String = SimpleDateFormat(Constant.dateFormat8, Locale.ENGLISH).format(this)

fun Long.dateFormat9(): String = SimpleDateFormat(Constant.dateFormat9, Locale.ENGLISH).format(this)

/**
 * Creates the images directory as a side effect, then reports only whether the named file exists.
 */
fun Context.isFileAvailable(fileName: String): Boolean {
    val dir = File(filesDir, "images")
    val file = File(dir, fileName)
    file.parentFile!!.mkdirs()
    return file.exists()
}

/**
 * Creates the directory but not the file, so the returned path may not exist yet.
 */
fun Context.getFile(fileName: String): File {
    val dir = File(filesDir, "images")
    val file = File(dir, fileName)
    file.parentFile!!.mkdirs()
    return file
}

/**
 * A delete that fails just returns false and is ignored; only thrown exceptions are logged.
 */
fun Context.removeFile(fileName: String) {
    try {
        val dir = File(filesDir, "images")
        val file = File(dir, fileName)
        file.parentFile!!.mkdirs()
        file.delete()
    } catch (err: Exception) {
        Log.i("res", "err ${err.localizedMessage}")
    }
}

/**
 * Signs a GET URL that expires one hour from now and passes it to callback. If anything throws,
 * the error is only logged and callback is never called.
 */
suspend fun Context.getPresignedUrl(fileName: String, bucket: String, callback: (String) -> Unit) {
    val expiration = Calendar.getInstance().apply { add(Calendar.HOUR, 1) }
    val generatePresignedUrlRequest = GeneratePresignedUrlRequest(bucket, fileName)
        .withMethod(HttpMethod.GET)
        .withExpiration(expiration.time)

    CognitoCachingCredentialsProvider(
        this,
        "YOUR_COGNITO_IDENTITY_POOL_ID",
        Regions.US_WEST_2
    ).also {
        val configuration = ClientConfiguration().apply {
            maxErrorRetry = 3
            connectionTimeout = 501000
            socketTimeout = 501000
            protocol = Protocol.HTTP
        }
        val client = AmazonS3Client(it)
        try {
            // Rewrite the path-style URL into the virtual-hosted bucket form
            callback(
                client.generatePresignedUrl(generatePresignedUrlRequest).toString().replace(
                    "https://s3.amazonaws.com/${getString(R.string.aws_bucket)}/", "https://${getString(
                        R.string.aws_bucket)}.s3.amazonaws.com/"
                )
            )
        } catch (err: Exception) {
            Log.e("res", "getPresignedUrl ${err.localizedMessage}")
        }
    }
}

/**
 * Only the positive button runs mCallback; the negative button just dismisses the dialog.
 */
fun Context.dialogAlert(title: String, message: String, positive: String, negative: String, mCallback: () -> Unit) {
    AlertDialog.Builder(this, R.style.styleDialogAlert).apply {
        setTitle(title)
        setMessage(message)
        setPositiveButton(positive) { _, _ -> mCallback() }
        setNegativeButton(negative) { _, _ -> }
        show()
    }
}

fun Context.dialogNoInternet() {
    AlertDialog.Builder(this, R.style.styleDialogAlert).apply {
        setTitle(R.string.no_internet_connection)
        setPositiveButton(R.string.ok) { _, _ -> }
        setIcon(android.R.drawable.ic_dialog_alert)
        show()
    }
}

/**
 * Reports online only when the active network uses Wi-Fi, cellular or Ethernet, and any other
 * transport counts as offline. It does not verify that the network actually reaches the internet.
 */
fun Context.isInternetAvailable(): Boolean {
    val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (mConnectivityManager.activeNetwork == null) {
            return false
        } else {
            val actNw = mConnectivityManager.getNetworkCapabilities(mConnectivityManager.activeNetwork)
            return when {
                actNw == null -> false
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }
    } else {
        if (mConnectivityManager.activeNetworkInfo == null) {
            return false
        } else {
            return when(mConnectivityManager.activeNetworkInfo.type) {
                ConnectivityManager.TYPE_MOBILE -> true
                ConnectivityManager.TYPE_WIFI -> true
                ConnectivityManager.TYPE_ETHERNET -> true
                else -> false
            }
        }
    }
}

/**
 * Ids 1 to 16 map to bundled artwork, and any other id returns 0, which Android never assigns as a
 * resource id.
 */
fun getCollectionImage(collectionId: Long) = when (collectionId.toInt()) {
    1 -> R.drawable.collection_1
    2 -> R.drawable.collection_2
    3 -> R.drawable.collection_3
    4 -> R.drawable.collection_4
    5 -> R.drawable.collection_5
    6 -> R.drawable.collection_6
    7 -> R.drawable.collection_7
    8 -> R.drawable.collection_8
    9 -> R.drawable.collection_9
    10 -> R.drawable.collection_10
    11 -> R.drawable.collection_11
    12 -> R.drawable.collection_12
    13 -> R.drawable.collection_13
    14 -> R.drawable.collection_14
    15 -> R.drawable.collection_15
    16 -> R.drawable.collection_16
    else -> 0
}

/**
 * Uses 1.609 km per mile, 2.205 lb per kg and 2.54 cm per inch; for example, 10.0.toMILE is about
 * 6.215.
 */
val Double.toMILE get() = this / 1.609

val Double.toKM get() = this * 1.609

val Double.toLBS get() = this * 2.205

val Double.toKG get() = this / 2.205

val Double.toInch get() = this / 2.54

val Double.toCM get() = this * 2.54

/**
 * For 100.0.to1RM(10), the divisor is 1.0278 - 0.278 = 0.7498, giving about 133.4. One rep returns
 * the weight itself, and from 37 reps on the divisor is negative.
 */
fun Double.to1RM(reps: Long) = this / (1.0278 - (0.0278 * reps))
