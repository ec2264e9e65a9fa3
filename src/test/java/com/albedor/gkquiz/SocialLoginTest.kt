/*
 * Taps each social sign-in button on the login screen, feeds a result back to the screen and
 * checks the outcome: a token result must close the screen, open MainActivity and store a token
 * and user id, while a cancel or failure must leave the screen open with nothing stored.
 */
package com.albedor.gkquiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.albedor.CommonPrefs
import com.albedor.gkquiz.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** In Russian, so that the VK button shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class SocialLoginTest {

    /**
     * A sign-in button, the request code its start must use, and the extra its token comes back
     * under.
     */
    private class Provider(val button: Int, val requestCode: Int, val tokenExtra: String)

    private val providers = listOf(
            Provider(R.id.facebookLoginButton, 7001, "com.facebook.login.access_token"),
            Provider(R.id.googleLoginButton, 7003, "com.google.android.gms.auth.id_token"),
            Provider(R.id.vkLoginButton, 7002, "com.vk.sdk.access_token"))

    /** Clicks the provider's button and checks that its sign-in was started for a result. */
    private fun Activity.startSignIn(p: Provider): Intent {
        assertEquals(View.VISIBLE, findViewById<View>(p.button).visibility)
        tapView(p.button)
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(p.requestCode, request.requestCode)
        /**
         * Drops the recorded sign-in request, so later checks of started activities see only what
         * the result handling starts.
         */
        shadowOf(this).clearNextStartedActivities()
        return request.intent
    }

    @Test
    fun eachProviderTokenLogsInAndOpensMain() {
        // The same random token goes to every provider, so the final assertion holds only if each
        // provider yields its own user id.
        val token = "t-${UUID.randomUUID()}"
        val userIds = providers.map { p ->
            CommonPrefs.clear()
            val activity = openLoginScreen()
            val request = activity.startSignIn(p)
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(p.tokenExtra, token))
            idleUntil { activity.isFinishing }

            assertEquals(MainActivity::class.java.name, activity.nextStartedName())
            assertNotNull(CommonPrefs.token)
            CommonPrefs.userId!!
        }
        assertEquals("one token, three providers, three users", 3, userIds.toSet().size)
    }

    @Test
    fun cancelDoesNothingAndAnErrorIsShown() {
        for (p in providers) {
            val activity = openLoginScreen()
            shadowOf(activity).receiveResult(activity.startSignIn(p), Activity.RESULT_CANCELED, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(ShadowToast.getLatestToast())

            // RESULT_FIRST_USER is 1, which is neither a cancel nor a success, so it must show an
            // error toast naming that code.
            shadowOf(activity).receiveResult(activity.startSignIn(p), Activity.RESULT_FIRST_USER, null)
            idleUntil { ShadowToast.getLatestToast() != null }
            assertEquals(p.requestCode.toString(), true,
                    ShadowToast.getTextOfLatestToast().endsWith("failed (result code 1)"))
            // Reset so the next provider's cancel step starts with no toast.
            ShadowToast.reset()

            assertFalse(activity.isFinishing)
            assertNull(activity.nextStartedName())
            assertNull(CommonPrefs.token)
        }
    }
}
