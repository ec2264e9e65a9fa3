/*
 * Schedules and delivers reminder notifications through AlarmManager broadcasts.
 * setUpNotifications schedules one alarm per entry in daysAndTitles, but only the first time, as
 * guarded by a preference flag. setUp wraps the title into a broadcast PendingIntent. When an
 * alarm fires, onReceive restores the title from the intent and posts the notification built by
 * NotificationCreator. The title's hash code serves as both the request code and the notification
 * id, pairing each alarm with its own notification.
 */
package com.albedor.gkquiz.presentation.notification

import activitystarter.ActivityStarter
import activitystarter.Arg
import activitystarter.MakeActivityStarter
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.albedor.gkquiz.Prefs
import com.marcinmoskala.minions.alarmManager
import com.marcinmoskala.minions.notificationManager
import com.marcinmoskala.minions.now
import org.joda.time.DateTime

@MakeActivityStarter
class NotificationPublisher : BroadcastReceiver() {

    @Arg
    var title: String = "Come, let's play a Quiz"

    override fun onReceive(context: Context, intent: Intent) {
        // This must run before title is read; otherwise the default message is shown instead of
        // the scheduled one.
        ActivityStarter.fill(this, intent)
        val notification = NotificationCreator(context).createNotification(title)
        context.notificationManager.notify(title.hashCode(), notification)
    }

    companion object {

        /**
         * The first value is a day offset from the moment of setup; for example, 2 fires two days
         * after setUpNotifications runs.
         */
        val daysAndTitles: List<Pair<Int, String>> = listOf(
                2 to "Take quizzes and get points!",
                5 to "New quiz available now, check it out!",
                6 to "Need gaming rewards? Take quizzes!",
                9 to "CS:GO, LoL, WoT and more - test your knowledge!",
                13 to "Fresh quizzes arrived!",
                17 to "Don't forget to take today's quizzes!"
        )

        fun setUpNotifications(context: Context) {
            // Because the flag is set before scheduling, later calls never schedule the alarms
            // again.
            if (!Prefs.notificationsSet) {
                Prefs.notificationsSet = true
                for ((days, title) in daysAndTitles) {
                    val time = now.plusDays(days)
                    setUp(context, time, title)
                }
            }
        }

        fun setUp(context: Context, startTime: DateTime, title: String) {
            val intent = NotificationPublisherStarter.getIntent(context, title)
            // Distinct request codes keep the alarms from replacing each other, while two equal
            // titles would collapse into one alarm.
            val pendingIntent = PendingIntent.getBroadcast(context, title.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // From KitKat on, set may be batched and delayed, so setExact keeps the intended time.
            // RTC_WAKEUP wakes the device at that wall-clock time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                context.alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime.millis, pendingIntent)
            } else {
                context.alarmManager.set(AlarmManager.RTC_WAKEUP, startTime.millis, pendingIntent)
            }
        }

    }

}
