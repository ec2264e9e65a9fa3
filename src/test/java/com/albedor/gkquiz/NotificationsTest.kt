/*
 * Checks the reminders that launching the login screen schedules: six alarms, turned into day
 * offsets from the launch time. One alarm's saved broadcast is then handed straight to
 * NotificationPublisher, and the one notification it posts must have the reminder text and open
 * the login screen.
 */
package com.albedor.gkquiz

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import com.albedor.gkquiz.presentation.notification.NotificationPublisher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    @Test
    fun remindersAreScheduledOnDaysWithTitlesAndOpenTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Taken before the launch, so every trigger time is measured from a moment no later than
        // the scheduling.
        val start = System.currentTimeMillis()
        Robolectric.buildActivity(QuizLoginActivity::class.java).setup()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
                .sortedBy { it.triggerAtMs }
        // toDays truncates, so the added minute keeps a trigger a little under a whole day from
        // counting a day short: 2 days minus 10 ms gives 1 on its own and 2 with the minute.
        val days = alarms.map { TimeUnit.MILLISECONDS.toDays(it.triggerAtMs - start + 60_000) }
        assertEquals(listOf(2L, 5L, 6L, 9L, 13L, 17L), days)

        // The alarm fires: the receiver gets the broadcast that was scheduled for the fifth day.
        val broadcast = shadowOf(alarms[1].operation).savedIntent
        // The receiver is called directly instead of letting the alarm fire.
        NotificationPublisher().onReceive(app, broadcast)

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .allNotifications.single()
        assertEquals("New quiz available now, check it out!", shadowOf(notification).contentText)
        assertEquals(QuizLoginActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
