/*
 * Tests of the register mode of the login screen. registerScreen taps the login screen's register
 * button, which finishes it and starts a new login activity whose intent carries the mode; that
 * activity is built through openLoginScreen. The tests check the swapped button labels, account
 * creation, the register rules for fields (spaces in the e-mail are accepted here, unlike on the
 * login form), a taken address, and both ways back to the login mode.
 */
package com.albedor.gkquiz

import android.view.View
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
        val login = openLoginScreen()
        login.tapView(R.id.registerButton)
        assertTrue(login.isFinishing)
        // The started intent is used as it stands, so the new screen opens in register mode.
        return openLoginScreen(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun registerModeCreatesTheAccountAndOpensMain() {
        val activity = registerScreen()
        // In register mode the main button registers and the second button leads back to sign-in.
        assertEquals(listOf("Register", "Sign in"), listOf(R.id.loginButton, R.id.registerButton).map {
            activity.findViewById<TextView>(it).text.toString() })

        val email = newAccountEmail()
        // A fresh address, so registration is not rejected as taken.
        activity.enterCredentials(email, "secret2")
        activity.tapView(R.id.loginButton)
        idleUntil { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, activity.nextStartedName())
        assertNotNull(CommonPrefs.token)
        assertNotNull(CommonPrefs.userId)
        // The account exists with that password.
        assertNotNull(LoginRepository.get().standardLogin(email, "secret2").blockingFirst())
    }

    @Test
    fun registerRulesAllowSpacesButNotShortPasswords() {
        val activity = registerScreen()
        val email = activity.findViewById<View>(R.id.emailView)
        val shortPassword = "This password is too short"
        assertEquals(listOf("This field is required", shortPassword), activity.submitCredentials("", "1234"))
        assertTrue(email.isFocused)
        assertEquals(listOf(null, shortPassword), activity.submitCredentials("new user@example.com", "1234"))
        assertTrue(activity.findViewById<View>(R.id.passwordView).isFocused)
        // Five characters pass, where four fail.
        assertEquals(listOf("This e-mail address is invalid", null), activity.submitCredentials("newuser.example.com", "12345"))
        assertTrue(email.isFocused)
        assertNull(activity.nextStartedName())
    }

    @Test
    fun takenEmailShowsTheServersMessage() {
        val activity = registerScreen()
        // The seeded demo address already exists, so registering it must fail.
        activity.enterCredentials("demo@example.com", "secret1")
        activity.tapView(R.id.loginButton)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        // Only the start of the server's message is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This e-mail is already taken"))
        assertNull(CommonPrefs.token)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backAndTheSignInButtonReturnToLogin() {
        // Checks that the started intent targets the login activity and that the screen it opens
        // is not in register mode.
        fun loginAfter(a: QuizLoginActivity) = shadowOf(a).nextStartedActivity.also {
            assertEquals(QuizLoginActivity::class.java.name, it.component?.className)
            assertFalse(openLoginScreen(it).register)
        }
        val activity = registerScreen()
        // Back from register mode finishes the screen and starts the login mode.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        loginAfter(activity)

        val other = registerScreen()
        // In register mode this button reads "Sign in" and also returns to the login mode.
        other.tapView(R.id.registerButton)
        assertTrue(other.isFinishing)
        loginAfter(other)
    }
}
