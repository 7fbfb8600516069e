package com.app.workouttracker.util

import android.app.Notification
import android.content.Context
import android.view.View
import androidx.core.app.NotificationCompat
import java.io.File

/**
 * The extensions of Extensions.kt and NotificationChannels.kt in the form many callers use them:
 * the receiver passed as the first argument.
 */
fun isInternetAvailable(context: Context): Boolean = context.isInternetAvailable()

fun dialogNoInternet(context: Context) = context.dialogNoInternet()

fun dialogAlert(context: Context, title: String, description: String, confirmButtonText: String, cancelButtonText: String, mCallback: () -> Unit) =
    context.dialogAlert(title, description, confirmButtonText, cancelButtonText, mCallback)

fun showSnackbar(view: View, message: String) = view.showSnackbar(message)

fun showShortSnackbar(view: View, message: String) = view.showShortSnackbar(message)

fun isFileAvailable(context: Context, fileName: String): Boolean = context.isFileAvailable(fileName)

fun getFile(context: Context, fileName: String): File = context.getFile(fileName)

fun removeFile(context: Context, fileName: String) = context.removeFile(fileName)

suspend fun getPresignedUrl(context: Context, fileName: String, bucket: String, callback: (String) -> Unit) =
    context.getPresignedUrl(fileName, bucket, callback)

fun createNotificationChannels(context: Context) = context.createNotificationChannels()

fun notificationBuilder(context: Context, channelId: String, notificationBuilder: NotificationCompat.Builder.() -> Unit): Notification =
    context.notificationBuilder(channelId, notificationBuilder)

fun dateFormat1(time: Long): String = time.dateFormat1()
fun dateFormat2(time: Long): String = time.dateFormat2()
fun dateFormat3(time: Long): String = time.dateFormat3()
fun dateFormat4(time: Long): String = time.dateFormat4()
fun dateFormat6(time: Long): String = time.dateFormat6()
fun dateFormat8(time: Long): String = time.dateFormat8()
fun dateFormat9(time: Long): String = time.dateFormat9()

/** The unit properties toKG, toKM... as functions, in both call forms. */
fun getToKG(value: Double): Double = value.toKG
fun getToKM(value: Double): Double = value.toKM
fun getToLBS(value: Double): Double = value.toLBS
fun getToMILE(value: Double): Double = value.toMILE
fun getToCM(value: Double): Double = value.toCM
fun getToInch(value: Double): Double = value.toInch
@JvmName("toKGOf") fun Double.getToKG(): Double = toKG
@JvmName("toKMOf") fun Double.getToKM(): Double = toKM
@JvmName("toLBSOf") fun Double.getToLBS(): Double = toLBS
@JvmName("toMILEOf") fun Double.getToMILE(): Double = toMILE
