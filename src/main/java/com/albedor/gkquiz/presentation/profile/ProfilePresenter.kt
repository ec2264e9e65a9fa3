/*
 * When started, the presenter wires the logout action, which clears preferences, calls logout,
 * then moves to login. It also loads the user, showing progress during the request, sending errors
 * to showErrorAndFinish and filling the view on success.
 */
package com.albedor.gkquiz.presentation.profile

import com.albedor.gkquiz.Prefs
import com.albedor.network.UserRepository
import com.albedor.presentation.common.Presenter
import com.albedor.presentation.login.logout
import com.albedor.utills.applySchedulers
import com.albedor.utills.plusAssign
import com.albedor.utills.smartSubscribe

class ProfilePresenter(val view: ProfileView) : Presenter() {

    val userRepository by UserRepository.lazyGet()

    override fun onStart() {
        view.onLogoutClicked = {
            Prefs.clear()
            logout()
            view.toLogin()
        }
        subscriptions += userRepository.getUser()
                .applySchedulers()
                .smartSubscribe({ view.progressBarVisible = true }, view::showErrorAndFinish, { view.progressBarVisible = false }) {
                    view.setUserData(it)
                }
    }
}
