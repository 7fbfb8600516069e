/*
 * Runs as a foreground service that keeps a workout's elapsed time ticking and hands its state
 * back to the home screen. onStartCommand dispatches on a type extra. "start" shows the ongoing
 * notification, reads the session, template, start template and current time from JSON extras, and
 * starts the one-second timer if the session has no end timestamp. "stop" cancels the timer and
 * leaves the foreground. "get" broadcasts the held state through homeIntent. A preference flag is
 * set to 1 when the foreground starts and to 0 on stop and in onDestroy.
 */
package com.app.workouttracker.util

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.app.workouttracker.R
import com.app.workouttracker.activity.HomeActivity
import com.app.workouttracker.model.Session
import com.app.workouttracker.model.Template
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask

class WorkoutService : Service() {
    private lateinit var appPreference: AppPreference
    /**
     * Elapsed workout time in milliseconds. It is seeded from the start intent and raised by
     * Constant.oneSeconds on each timer tick.
     */
    var currentTime: Long = 0
    /**
     * Assigned in startForegroundService on either API branch, so it is only set after a start
     * command.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * One intent is reused for every broadcast, and sendData overwrites its extras each time.
     */
    var homeIntent: Intent = Intent(Constant.HOME_RECEIVER)
    /**
     * startTimer replaces this with a new Timer, because a cancelled Timer cannot schedule tasks
     * again.
     */
    var timer: Timer = Timer()
    var session: Session = Session()
    var template: Template = Template()
    var startTemplate: Template = Template()

    val notificationId: Int = 1000000

    override fun onCreate() {
        Log.i("res service", "create")
        // The preference store is used by the start, stop and destroy paths. The !! throws if
        // getInstance returns null.
        appPreference = AppPreference.getInstance(this@WorkoutService)!!
        super.onCreate()
    }

    private fun startForegroundService() {
        val notificationIntent = Intent(this, HomeActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingNotificationIntent = PendingIntent.getActivity(
            this,
            0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // On API 26 and above the channels are created before startForeground. The configuring
        // block also keeps the builder in notificationBuilder, as the older branch does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this@WorkoutService.createNotificationChannels()
            startForeground(
                notificationId,
                this@WorkoutService.notificationBuilder(CHANNEL_ID_1) {
                    notificationBuilder = this
                    this.setContentTitle("Workout")
                        .setContentText("Workout in progress")
                        .setStyle(NotificationCompat.BigTextStyle())
                        .setContentIntent(pendingNotificationIntent)
                        .setColor(ContextCompat.getColor(this@WorkoutService, R.color.color_light_black))
                        .setFullScreenIntent(pendingNotificationIntent, true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_REMINDER)
                        .setAutoCancel(true).setOngoing(true)
                        .setSound(null)
                        .setSmallIcon(R.drawable.ic_icon)
                }
            )
        } else {
            this.notificationBuilder = NotificationCompat.Builder(this@WorkoutService)
                .setContentTitle("Workout")
                .setContentText("Workout in progress")
                .setStyle(NotificationCompat.BigTextStyle())
                .setContentIntent(pendingNotificationIntent)
                .setColor(ContextCompat.getColor(this@WorkoutService, R.color.color_light_black))
                .setFullScreenIntent(pendingNotificationIntent, true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setAutoCancel(true).setSound(null)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_icon)
            startForeground(notificationId, notificationBuilder.build())
        }
        appPreference.writeInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 1)
    }

    override fun onDestroy() {
        Log.i("res service", "service destroy")
        appPreference.writeInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 0)
        super.onDestroy()
    }

    /**
     * A missing extra turns into the text "null" through toString, so it matches no branch and
     * only START_STICKY is returned. That also happens when the system restarts the service with a
     * null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.extras?.get(Constant.Intent_To_Workout_Service_Type).toString() ==
            Constant.Intent_To_Workout_Service_Start
        ) {
            Log.i("res service", "service start")
            startForegroundService()
            // The three objects arrive as JSON text and are parsed with Gson. Malformed JSON
            // throws here, after the notification is already up.
            session = Gson().fromJson(
                intent?.extras?.get(Constant.Intent_To_Workout_Session).toString(),
                Session::class.java
            )
            template = Gson().fromJson(
                intent?.extras?.get(Constant.Intent_To_Workout_Template).toString(),
                Template::class.java
            )
            startTemplate = Gson().fromJson(
                intent?.extras?.get(Constant.Intent_To_Workout_Start_Template).toString(),
                Template::class.java
            )
            // toLong throws NumberFormatException when the extra is missing or not numeric.
            currentTime =
                intent?.extras?.get(Constant.Intent_To_Workout_CurrentTime).toString().toLong()
            // A zero end timestamp means the session is still running. For an ended session,
            // currentTime stays at the value it was given.
            if (session.sessionEndTimestamp == 0L)
                startTimer()
        } else if (intent?.extras?.get(Constant.Intent_To_Workout_Service_Type).toString() ==
            Constant.Intent_To_Workout_Service_Stop
        ) {
            Log.i("res service", "service stop")
            appPreference.writeInt(Constant.SHAREDPREFERENCE_SERVICE_ON, 0)
            // This only stops the ticks. A later start builds a new Timer in startTimer.
            timer.cancel()
            currentTime = 0
            // Passing true removes the notification, but the service itself is not stopped here.
            stopForeground(true)
        } else if (intent?.extras?.get(Constant.Intent_To_Workout_Service_Type).toString() ==
            Constant.Intent_To_Workout_Service_Get
        ) {
            Log.i("res service", "service get")
            sendData()
        }
        return START_STICKY
    }

    /**
     * Re-serialises the held state to JSON and broadcasts it under the Constant.HOME_RECEIVER
     * action, using the same extra keys the start command reads.
     */
    private fun sendData() {
        homeIntent.putExtra(Constant.Intent_To_Workout_CurrentTime, currentTime)
        homeIntent.putExtra(Constant.Intent_To_Workout_Session, Gson().toJson(session))
        homeIntent.putExtra(Constant.Intent_To_Workout_Template, Gson().toJson(template))
        homeIntent.putExtra(Constant.Intent_To_Workout_Start_Template, Gson().toJson(startTemplate))
        sendBroadcast(homeIntent)
    }

    /**
     * The first tick runs with zero delay, so the time moves on at once: a start at 10,000 ms
     * reads 11,000 right away, then grows by one second per period. The ticks run on the Timer's
     * own thread.
     */
    private fun startTimer() {
        timer = Timer()
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                currentTime += Constant.oneSeconds
            }
        }, 0, Constant.oneSeconds)
    }

    /**
     * Binding is not supported. Callers reach the service only through start intents and get
     * results back by broadcast.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
