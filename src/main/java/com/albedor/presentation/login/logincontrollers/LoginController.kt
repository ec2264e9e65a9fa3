/*
 * Lifecycle hooks a screen calls to drive one provider's login flow.
 */
package com.albedor.presentation.login.logincontrollers

import android.content.Intent

interface LoginController {
    fun onCreate()
    fun onLoginClicked()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
