/*
 * Checks the login screen as the launcher opens it: seven form views are visible and the VK button
 * is gone. The screen is then opened a second time, and the alarm manager must still hold six
 * alarms, so a repeated launch does not add reminders.
 */
package com.albedor.gkquiz

import android.app.AlarmManager
import android.content.Context
import android.view.View
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun launcherOpensLoginFormAndSchedulesRemindersOnce() {
        val activity = Robolectric.buildActivity(QuizLoginActivity::class.java).setup().get()

        val visible = listOf(R.id.logoView, R.id.emailView, R.id.passwordView, R.id.loginButton, R.id.registerButton,
                R.id.facebookLoginButton, R.id.googleLoginButton).map { activity.findViewById<View>(it).visibility }
        // Seven ids are checked in one list, so a failure shows which position is not VISIBLE.
        assertEquals(List(7) { View.VISIBLE }, visible)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vkLoginButton).visibility)

        // Second launch of the same screen; only the alarm count afterwards is checked.
        Robolectric.buildActivity(QuizLoginActivity::class.java).setup()
        val alarms = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Six is the count one launch schedules (see NotificationsTest), so the second launch
        // added none.
        assertEquals(6, shadowOf(alarms).scheduledAlarms.size)
    }
}
