/*
 * Contract that ProfilePresenter drives: a loading flag, user display, a logout handler and login
 * navigation.
 */
package com.albedor.gkquiz.presentation.profile

import com.albedor.model.User
import com.albedor.presentation.common.PresenterBaseView

interface ProfileView : PresenterBaseView {
    var progressBarVisible: Boolean
    fun setUserData(user: User)
    var onLogoutClicked: () -> Unit
    fun toLogin()
}
