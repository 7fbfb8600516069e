/*
 * Creates the app's single notification channel and builds notifications from a caller-supplied
 * configuration block. Small helpers run code only on, or only before, Android 8.0. On API 26 and
 * later the channel must exist before anything is posted to CHANNEL_ID_1.
 */
package com.app.workouttracker.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.app.workouttracker.R

const val CHANNEL_ID_1 = "com.cookie.workout.BackgroundNotifications0"

fun Context.notificationBuilder(channelId: String, notificationBuilder: NotificationCompat.Builder.() -> Unit): Notification =
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> NotificationCompat.Builder(this, channelId)
        else -> NotificationCompat.Builder(this, channelId)
    }.apply {
        notificationBuilder()
    }.build()

/**
 * Runs only on API 26 and later, where channels exist. Creating a channel with an existing id does
 * not duplicate it, so repeated calls are harmless.
 */
fun Context.createNotificationChannels() {
    oreo {
        (getSystemService(NotificationManager::class.java))?.run {
            createNotificationChannel(NotificationChannel(CHANNEL_ID_1, getString(R.string.workout), NotificationManager.IMPORTANCE_DEFAULT).apply {
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
            })
        }
    }
}

fun oreo(action: () -> Unit) {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> action()
    }
}

fun isOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun preOreo(action: () -> Unit) {
    when {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> action()
    }
}
