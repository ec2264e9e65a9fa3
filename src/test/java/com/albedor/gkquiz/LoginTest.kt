/*
 * Tests of the sign-in form, plus helpers that RegisterTest and ProfileTest use as well. A test
 * fills the fields, taps the main button, waits for the activity to finish or a toast to appear,
 * and then checks CommonPrefs and the next started activity. Field errors are read right after the
 * tap, without idling.
 */
package com.albedor.gkquiz

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.albedor.CommonPrefs
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import com.albedor.gkquiz.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/**
 * A null intent gives the plain launch; RegisterTest passes the intent the login screen started to
 * get the register mode. server is read after setup, as signInDemo does.
 */
fun openLoginScreen(intent: Intent? = null): QuizLoginActivity =
        Robolectric.buildActivity(QuizLoginActivity::class.java, intent).setup().get().also { server }

fun Activity.enterCredentials(email: String, password: String) {
    findViewById<EditText>(R.id.emailView).setText(email)
    findViewById<EditText>(R.id.passwordView).setText(password)
}

fun Activity.tapView(id: Int) = findViewById<View>(id).performClick()

/** Enters the credentials, taps the form's main button and answers the e-mail and password errors. */
fun Activity.submitCredentials(email: String, password: String): List<String?> {
    enterCredentials(email, password)
    tapView(R.id.loginButton)
    // Each error is null when that field passed, so a list such as [null, "This password is too
    // short"] means only the password failed.
    return listOf(R.id.emailView, R.id.passwordView).map { findViewById<EditText>(it).error?.toString() }
}

/** The class name of the next activity this one started, or null. */
fun Activity.nextStartedName(): String? = shadowOf(this).nextStartedActivity?.component?.className

/**
 * Random so repeated registrations use different addresses; 12 UUID characters plus the "u"
 * prefix.
 */
fun newAccountEmail() = "u${UUID.randomUUID().toString().take(12)}@example.com"

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun goodLoginSavesTokenAndUserIdAndOpensMain() {
        val activity = openLoginScreen()
        activity.enterCredentials("demo@example.com", "secret1")
        activity.tapView(R.id.loginButton)
        // Finishing happens only after the login reply arrives, so the looper has to be idled.
        idleUntil { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, activity.nextStartedName())
        assertTrue(CommonPrefs.token!!.isNotEmpty())
        // Signing in stores the server's user id, not just the token.
        assertEquals(1, CommonPrefs.userId) // the seeded demo user is the server's first
    }

    @Test
    fun invalidFieldsShowTheirErrorsAndFocusTheFirstBadOne() {
        val activity = openLoginScreen()
        val required = "This field is required"
        // The e-mail passes and the four-character password fails, so focus moves to the password.
        assertEquals(listOf(null, "This password is too short"), activity.submitCredentials("demo@example.com", "1234"))
        assertTrue(activity.findViewById<View>(R.id.passwordView).isFocused)
        // With both fields empty, focus goes to the first bad field, the e-mail.
        assertEquals(listOf(required, required), activity.submitCredentials("", ""))
        assertTrue(activity.findViewById<View>(R.id.emailView).isFocused)
        for (bad in listOf("demo.example.com", "de mo@example.com")) {
            // Focus is put on the password first, so the next check shows that validation moves it
            // back to the e-mail.
            activity.findViewById<View>(R.id.passwordView).requestFocus()
            assertEquals(listOf("This e-mail address is invalid", null), activity.submitCredentials(bad, "secret1"))
            assertTrue(activity.findViewById<View>(R.id.emailView).isFocused)
        }
        // No submission with errors started another activity.
        assertNull(activity.nextStartedName())
    }

    @Test
    fun wrongPasswordGets401AndTheLoginErrorToast() {
        val activity = openLoginScreen()
        activity.enterCredentials("demo@example.com", "wrong") // five characters pass the form
        activity.tapView(R.id.loginButton)
        // The toast appears only after the server's reply, so the looper has to be idled until
        // then.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.login_error), ShadowToast.getTextOfLatestToast())
        assertNull(CommonPrefs.token)
        assertFalse(activity.isFinishing)
        assertNull(activity.nextStartedName())
    }

    @Test
    fun savedTokenSkipsTheForm() {
        // Set before the screen opens, so the activity goes straight to MainActivity without the
        // form being used.
        CommonPrefs.token = "saved-token"
        val activity = openLoginScreen()

        assertEquals(MainActivity::class.java.name, activity.nextStartedName())
        assertTrue(activity.isFinishing)
    }
}
