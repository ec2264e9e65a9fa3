/*
 * Robolectric tests of how screens react to failed calls: no connection, a rejected token, an
 * outdated app version and other server errors, each shown by a dialog or a toast. They drive real
 * activities against the test server and wait with idleUntil, because the calls finish
 * asynchronously.
 */
package com.albedor.gkquiz

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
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
import okhttp3.ResponseBody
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
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ErrorsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Waits until some dialog exists and expects it to be an AlertDialog.
     */
    private fun latestDialog(): AlertDialog {
        idleUntil { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun offlineGivesRetryOrCloseOnMainAndReturnsToMainElsewhere() {
        CommonPrefs.token = "any-token"
        // With a null active network, the app sees no connection before any request is sent.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = latestDialog()
        // The positive and negative buttons are the Retry and Close of the two-button dialog.
        val (retry, close) = listOf(BUTTON_POSITIVE, BUTTON_NEGATIVE).map { dialog.getButton(it) }
        assertEquals(app.getString(R.string.no_internet_connection_title), shadowOf(dialog).title)
        assertEquals(listOf("Retry", "Close"), listOf(retry.text, close.text))
        val first = main.get()
        retry.performClick()
        // Retry recreates the screen, which tries again and, still offline, asks again.
        idleUntil { ShadowDialog.getLatestDialog() !== dialog }
        assertTrue(first.isDestroyed)
        assertFalse(main.get().isFinishing)
        // Close on the second dialog finishes the main screen.
        latestDialog().getButton(BUTTON_NEGATIVE).performClick()
        idleUntil { main.get().isFinishing }

        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Away from the main screen, the same error finishes that screen and opens the main screen
        // instead of asking.
        idleUntil { profile.isFinishing }
        assertEquals(MainActivity::class.java.name, profile.nextStartedName())
    }

    @Test
    fun unauthorizedShowsToastClearsPrefsAndOpensLogin() {
        // The bare reference evaluates server before any call is made.
        server
        CommonPrefs.token = "unknown-token"
        CommonPrefs.userId = 7
        Prefs.notificationsSet = true

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.isFinishing }

        assertEquals(app.getString(R.string.login_error), ShadowToast.getTextOfLatestToast())
        // The rejected token clears the token and user id and resets the notifications flag, so
        // the next start begins logged out.
        assertEquals(listOf(null, null, false), listOf(CommonPrefs.token, CommonPrefs.userId, Prefs.notificationsSet))
        assertEquals(QuizLoginActivity::class.java.name, main.nextStartedName())
    }

    @Test
    fun oldVersionGetsTheUpdateDialogWhoseOkOpensTheStore() {
        val activity = openLoginScreen()
        // With the required version raised to 2, the login call is expected to be answered as
        // outdated. The finally block restores 1 so later tests are unaffected.
        server.minVersion = 2
        try {
            activity.enterCredentials("demo@example.com", "secret1")
            activity.tapView(R.id.loginButton)
            val dialog = latestDialog()
            assertEquals(app.getString(R.string.update_available_title), shadowOf(dialog).title)
            dialog.getButton(BUTTON_POSITIVE).performClick()
            idleUntil { activity.isFinishing }
        } finally {
            server.minVersion = 1
        }
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link uses the market scheme with the app's package id, and no token is left
        // saved.
        assertEquals("market://details?id=com.albedor.gkquiz", store.dataString)
        assertNull(CommonPrefs.token)
    }

    @Test
    fun otherErrorsShowTheServersMessageAndAreLogged() {
        server
        // A freshly registered account gives a valid token, so the failure comes only from the
        // unknown category 999.
        CommonPrefs.token = LoginRepository.get().register(newAccountEmail(), "secret1").blockingFirst()
        val intent = QuizActivityStarter.getIntent(app, Category(999, "Nowhere", ""))
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, intent).setup().get()
        idleUntil { quiz.isFinishing }

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("No category 999"))
        // Such errors are also written under the Crashlytics log tag, while the token stays saved.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").isNotEmpty())
        assertNotNull(CommonPrefs.token)

        // A body that is not JSON, such as a proxy's HTML page, falls back to the status message.
        quiz.handleError(HttpException(Response.error<Any>(502, ResponseBody.create(null, "<html>Bad Gateway</html>"))))
        // Retrofit's Response.error builds its raw response with the message "Response.error()",
        // which is what the toast shows.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Response.error()"))
    }
}
