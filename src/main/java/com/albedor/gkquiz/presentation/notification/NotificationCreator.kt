/*
 * Builds the app's reminder notifications. createNotification puts the given message under the app
 * name, picks the small icon by platform version, and opens the login screen on tap, dismissing
 * itself afterwards.
 */
package com.albedor.gkquiz.presentation.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import com.albedor.gkquiz.R
import com.albedor.gkquiz.presentation.login.QuizLoginActivityStarter

class NotificationCreator(val context: Context) {

    fun createNotification(title: String): Notification {
        return Notification.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(title)
                .setSmallIcon(notificationIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.icon))
                .setContentIntent(loginActivityPendingIntent())
                .setAutoCancel(true)
                .build()
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent, so
     * each new build updates the earlier one instead of creating another.
     */
    private fun toActivityPendingIntent(intent: Intent) = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

    private fun loginActivityPendingIntent() = toActivityPendingIntent(QuizLoginActivityStarter.getIntent(context))

    // Lollipop and newer use the dedicated small icon variant
    private val notificationIcon: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.icon_t else R.drawable.icon
}
