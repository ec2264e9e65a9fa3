/*
 * Adds a switch back to login and nullable button label ids to LoginView.
 */
package com.albedor.presentation.login

interface RegisterView : LoginView {

    fun startLogin()

    var loginButtonTextId: Int?
    var registerButtonTextId: Int?

}
