/*
 * Drives the login screen by installing button handlers on start, checking email and password
 * locally, and sending either a credential login or a social token login through LoginRepository.
 * Every request goes through one pipeline that saves the token with other data and applies
 * schedulers, and view.goNext runs when it succeeds.
 */
package com.albedor.presentation.login

import com.albedor.CommonPrefs
import com.albedor.network.LoginRepository
import com.albedor.presentation.common.Presenter
import com.albedor.utills.applySchedulers
import com.albedor.utills.plusAssign
import com.albedor.utills.smartSubscribe
import com.marcinmoskala.login.R
import io.reactivex.Observable

class LoginPresenter(val view: LoginView) : Presenter() {

    val loginRepository: LoginRepository by LoginRepository.lazyGet()

    override fun onStart() {
        // A stored token skips ahead, yet the handlers below are still installed because nothing
        // returns here.
        if (CommonPrefs.token != null)
            view.goNext()
        view.loginButtonClicked = {
            attemptLogin()
        }
        view.registerButtonClicked = {
            view.goToRegister()
        }
    }

    fun attemptLogin() {
        val email = view.email
        val password = view.password
        val passwordErrorId = getPasswordErrorId(password)
        view.passwordErrorId = passwordErrorId
        val emailErrorId = getEmailErrorId(email)
        view.emailErrorId = emailErrorId

        // Both error ids are already set on the view, so both fields show errors, and the email
        // field takes focus before the password field.
        if (emailErrorId != null) view.emailRequestFocus()
        else if (passwordErrorId != null) view.passwordRequestFocus()
        else sendLoginRequest(email, password)
    }

    fun facebookCorrectlyLogged(accessToken: String) {
        sendLoginRequest(loginRepository.facebookLogin(accessToken))
    }

    fun vkCorrectlyLogged(accessToken: String) {
        sendLoginRequest(loginRepository.vkontakteLogin(accessToken))
    }

    fun googleCorrectlyLogged(accessToken: String) {
        sendLoginRequest(loginRepository.googleLogin(accessToken))
    }

    private fun sendLoginRequest(email: String, password: String) {
        sendLoginRequest(loginRepository.standardLogin(email, password))
    }

    private fun sendLoginRequest(request: Observable<String>) {
        // The credential overload and the three social callbacks all end here, and the
        // subscription is added to the presenter's subscriptions.
        subscriptions += request.saveTokenWithOtherData()
                .applySchedulers()
                .smartSubscribe({ view.progressVisible = true }, view::handleError, { view.progressVisible = false })
                { view.goNext() }
    }

    private fun getEmailErrorId(email: String): Int? {
        return if (email.isEmpty()) R.string.error_field_required
        else if (emailInvalid(email) || email.contains(" ")) R.string.error_invalid_email
        else null
    }

    private fun getPasswordErrorId(password: String): Int? {
        return if (password.isEmpty()) R.string.error_field_required
        else if (passwordInvalid(password)) R.string.error_invalid_password
        else null
    }

    private fun emailInvalid(email: String) = !email.contains("@")

    /**
     * Four characters or fewer are invalid, so "abcd" fails and "abcde" passes.
     */
    private fun passwordInvalid(password: String) = password.length <= 4

}
