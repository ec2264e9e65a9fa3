/*
 * The contract for a login screen: the entered email and password, a progress flag, nullable error
 * message ids, assignable button handlers, focus requests and navigation.
 */
package com.albedor.presentation.login

import com.albedor.presentation.common.PresenterBaseView

interface LoginView : PresenterBaseView {
    var progressVisible: Boolean
    var loginButtonClicked: () -> Unit
    var registerButtonClicked: () -> Unit
    val email: String
    val password: String
    var emailErrorId: Int?
    var passwordErrorId: Int?
    val emailRequestFocus: () -> Unit
    val passwordRequestFocus: () -> Unit

    fun goNext()
    fun goToRegister()
    fun goToLogin()
}
