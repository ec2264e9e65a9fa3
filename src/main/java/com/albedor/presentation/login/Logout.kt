/*
 * Signs the user out by clearing stored preferences, then logging out of the Facebook, VK and
 * Google login SDKs.
 */
package com.albedor.presentation.login

import com.facebook.login.LoginManager
import com.albedor.CommonPrefs
import com.albedor.presentation.login.logincontrollers.GoogleLoginController
import com.vk.sdk.VKSdk

fun logout() {
    CommonPrefs.clear()
    LoginManager.getInstance().logOut()
    VKSdk.logout()
    GoogleLoginController.logOut {}
}
