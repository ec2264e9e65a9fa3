package com.albedor.gkquiz

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.albedor.CommonPrefs
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import com.albedor.gkquiz.presentation.main.MainActivity
import com.albedor.network.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    /** The register screen as the login screen's register button opens it. */
    private fun registerScreen(): QuizLoginActivity {
        val login = loginScreen()
        login.click(R.id.registerButton)
        assertTrue(login.isFinishing)
        return loginScreen(shadowOf(login).nextStartedActivity)
    }

    private fun QuizLoginActivity.label(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun registerModeCreatesTheAccountAndOpensMain() {
        val activity = registerScreen()
        assertEquals(activity.getString(R.string.login_register), activity.label(R.id.loginButton))
        assertEquals(activity.getString(R.string.action_sign_in), activity.label(R.id.registerButton))

        val email = uniqueEmail()
        activity.fill(email, "secret2")
        activity.click(R.id.loginButton)
        idleUntil { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, activity.nextStarted())
        assertNotNull(CommonPrefs.token)
        assertNotNull(CommonPrefs.userId)
        // The account exists with that password.
        assertNotNull(LoginRepository.get().standardLogin(email, "secret2").blockingFirst())
    }

    @Test
    fun registerRulesAllowSpacesButNotShortPasswords() {
        val activity = registerScreen()
        val email = activity.findViewById<EditText>(R.id.emailView)
        val password = activity.findViewById<EditText>(R.id.passwordView)

        activity.fill("", "1234")
        activity.click(R.id.loginButton)
        assertEquals(activity.getString(R.string.error_field_required), email.error)
        assertEquals(activity.getString(R.string.error_invalid_password), password.error)
        assertTrue(email.isFocused)

        activity.fill("new user@example.com", "1234")
        activity.click(R.id.loginButton)
        assertNull(email.error)
        assertTrue(password.isFocused)

        activity.fill("newuser.example.com", "12345")
        activity.click(R.id.loginButton)
        assertEquals(activity.getString(R.string.error_invalid_email), email.error)
        assertNull(password.error)
        assertTrue(email.isFocused)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.nextStarted())
    }

    @Test
    fun takenEmailShowsTheServersMessage() {
        val activity = registerScreen()
        activity.fill("demo@example.com", "secret1")
        activity.click(R.id.loginButton)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This e-mail is already taken"))
        assertNull(CommonPrefs.token)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backAndTheSignInButtonReturnToLogin() {
        val activity = registerScreen()
        activity.onBackPressed()
        val login = loginScreen(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.action_sign_in), login.findViewById<TextView>(R.id.loginButton).text.toString())
        assertFalse(login.register)

        val other = registerScreen()
        other.click(R.id.registerButton)
        assertTrue(other.isFinishing)
        assertFalse(loginScreen(shadowOf(other).nextStartedActivity).register)
    }
}
