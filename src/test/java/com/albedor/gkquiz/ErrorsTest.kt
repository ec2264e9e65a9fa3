package com.albedor.gkquiz

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import com.albedor.CommonPrefs
import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import com.albedor.gkquiz.presentation.main.MainActivity
import com.albedor.gkquiz.presentation.profile.ProfileActivity
import com.albedor.gkquiz.presentation.quiz.QuizActivityStarter
import com.albedor.gkquiz.presentation.quiz.QuizActivity
import com.albedor.network.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ErrorsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun latestDialog(): AlertDialog {
        idleUntil { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun offlineGivesRetryOrCloseOnMainAndReturnsToMainElsewhere() {
        CommonPrefs.token = "any-token"
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = latestDialog()
        assertEquals(app.getString(R.string.no_internet_connection_title), shadowOf(dialog).title)
        assertEquals(app.getString(R.string.retry), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals(app.getString(R.string.close), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        assertFalse(main.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { main.isFinishing }

        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil { profile.isFinishing }
        assertEquals(MainActivity::class.java.name, profile.nextStarted())
    }

    @Test
    fun unauthorizedShowsToastClearsPrefsAndOpensLogin() {
        server
        CommonPrefs.token = "unknown-token"
        CommonPrefs.userId = 7
        Prefs.notificationsSet = true

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.isFinishing }

        assertEquals(app.getString(R.string.login_error), ShadowToast.getTextOfLatestToast())
        assertNull(CommonPrefs.token)
        assertNull(CommonPrefs.userId)
        assertFalse(Prefs.notificationsSet)
        assertEquals(QuizLoginActivity::class.java.name, main.nextStarted())
    }

    @Test
    fun oldVersionGetsTheUpdateDialogWhoseOkOpensTheStore() {
        val activity = loginScreen()
        server.minVersion = 2
        try {
            activity.fill("demo@example.com", "secret1")
            activity.click(R.id.loginButton)
            val dialog = latestDialog()
            assertEquals(app.getString(R.string.update_available_title), shadowOf(dialog).title)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { activity.isFinishing }
        } finally {
            server.minVersion = 1
        }
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.albedor.gkquiz", store.dataString)
        assertNull(CommonPrefs.token)
    }

    @Test
    fun otherErrorsShowTheServersMessageAndAreLogged() {
        server
        CommonPrefs.token = LoginRepository.get().register(uniqueEmail(), "secret1").blockingFirst()
        val intent = QuizActivityStarter.getIntent(app, Category(999, "Nowhere", ""))
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, intent).setup().get()
        idleUntil { quiz.isFinishing }

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("No category 999"))
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").isNotEmpty())
        assertNotNull(CommonPrefs.token)
    }
}
