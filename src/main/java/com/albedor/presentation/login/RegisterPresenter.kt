/*
 * Drives registration on the login screen's layout and relabels its two buttons, so the login
 * button registers and the other button returns to login. Input is checked locally, and then
 * LoginRepository.register feeds the same token-saving, scheduled pipeline as login, which ends in
 * view.goNext.
 */
package com.albedor.presentation.login

import com.albedor.CommonPrefs
import com.albedor.network.LoginRepository
import com.albedor.presentation.common.Presenter
import com.albedor.utills.applySchedulers
import com.albedor.utills.plusAssign
import com.albedor.utills.smartSubscribe
import com.marcinmoskala.login.R

class RegisterPresenter(val view: RegisterView) : Presenter() {

    val loginRepository: LoginRepository by LoginRepository.lazyGet()

    override fun onStart() {
        // A stored token skips ahead, though the buttons are still configured afterwards.
        if (CommonPrefs.token != null)
            view.goNext()
        view.loginButtonTextId = R.string.login_register
        view.loginButtonClicked = {
            attemptRegister()
        }
        view.registerButtonTextId = R.string.action_sign_in
        view.registerButtonClicked = {
            view.goToLogin()
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks back as handled after the switch to login.
        view.startLogin()
        return true
    }

    fun attemptRegister() {
        val email = view.email
        val password = view.password
        val passwordErrorId = getPasswordErrorId(password)
        view.passwordErrorId = passwordErrorId
        val emailErrorId = getEmailErrorId(email)
        view.emailErrorId = emailErrorId

        // Email errors take focus before password errors, and both errors are already shown on the
        // view.
        if (emailErrorId != null) view.emailRequestFocus()
        else if (passwordErrorId != null) view.passwordRequestFocus()
        else sendRegisterRequest(email, password)
    }

    private fun sendRegisterRequest(email: String, password: String) {
        subscriptions += loginRepository.register(email, password)
                .saveTokenWithOtherData()
                .applySchedulers()
                .smartSubscribe({ view.progressVisible = true }, view::handleError, { view.progressVisible = false })
                { view.goNext() }
    }

    private fun getEmailErrorId(email: String): Int? {
        // Only an empty value and a missing @ are checked, so unlike login, an address with spaces
        // passes.
        return if (email.isEmpty()) R.string.error_field_required
        else if (emailInvalid(email)) R.string.error_invalid_email
        else null
    }

    private fun getPasswordErrorId(password: String): Int? {
        return if (password.isEmpty()) R.string.error_field_required
        else if (passwordInvalid(password)) R.string.error_invalid_password
        else null
    }

    private fun emailInvalid(email: String) = !email.contains("@")

    /**
     * A password of four characters or fewer fails.
     */
    private fun passwordInvalid(password: String) = password.length <= 4

}
