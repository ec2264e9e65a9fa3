package com.albedor.gkquiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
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

fun loginScreen(intent: Intent? = null): QuizLoginActivity =
        Robolectric.buildActivity(QuizLoginActivity::class.java, intent).setup().get().also { server }

fun Activity.fill(email: String, password: String) {
    findViewById<EditText>(R.id.emailView).setText(email)
    findViewById<EditText>(R.id.passwordView).setText(password)
}

fun Activity.click(id: Int) = findViewById<TextView>(id).performClick()

/** The class name of the next activity this one started, or null. */
fun Activity.nextStarted(): String? = shadowOf(this).nextStartedActivity?.component?.className

fun uniqueEmail() = "u${UUID.randomUUID().toString().take(12)}@example.com"

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun goodLoginSavesTokenAndUserIdAndOpensMain() {
        val activity = loginScreen()
        activity.fill("demo@example.com", "secret1")
        activity.click(R.id.loginButton)
        idleUntil { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, activity.nextStarted())
        assertTrue(CommonPrefs.token!!.isNotEmpty())
        assertEquals(1, CommonPrefs.userId) // the seeded demo user is the server's first
    }

    @Test
    fun invalidFieldsShowTheirErrorsAndFocusTheFirstBadOne() {
        val activity = loginScreen()
        val email = activity.findViewById<EditText>(R.id.emailView)
        val password = activity.findViewById<EditText>(R.id.passwordView)
        val required = activity.getString(R.string.error_field_required)
        val badEmail = activity.getString(R.string.error_invalid_email)
        fun attempt(e: String, p: String) {
            activity.fill(e, p)
            activity.click(R.id.loginButton)
            shadowOf(Looper.getMainLooper()).idle()
        }

        attempt("demo@example.com", "1234")
        assertNull(email.error)
        assertEquals(activity.getString(R.string.error_invalid_password), password.error)
        assertTrue(password.isFocused)

        attempt("", "")
        assertEquals(listOf(required, required), listOf(email.error, password.error))
        assertTrue(email.isFocused)

        for (bad in listOf("demo.example.com", "de mo@example.com")) {
            password.requestFocus()
            attempt(bad, "secret1")
            assertEquals(bad, badEmail, email.error?.toString())
            assertNull(password.error)
            assertTrue(email.isFocused)
        }
        assertNull(CommonPrefs.token)
        assertNull(activity.nextStarted())
    }

    @Test
    fun wrongPasswordGets401AndTheLoginErrorToast() {
        val activity = loginScreen()
        activity.fill("demo@example.com", "wrong") // five characters pass the form
        activity.click(R.id.loginButton)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.login_error), ShadowToast.getTextOfLatestToast())
        assertNull(CommonPrefs.token)
        assertFalse(activity.isFinishing)
        assertNull(activity.nextStarted())
    }

    @Test
    fun savedTokenSkipsTheForm() {
        CommonPrefs.token = "saved-token"
        val activity = loginScreen()

        assertEquals(MainActivity::class.java.name, activity.nextStarted())
        assertTrue(activity.isFinishing)
    }
}
