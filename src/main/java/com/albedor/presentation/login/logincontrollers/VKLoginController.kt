/*
 * Drives VK login: onLoginClicked starts the SDK login, and onActivityResult passes results to the
 * SDK, which reports the access token or an error.
 */
package com.albedor.presentation.login.logincontrollers

import android.app.Activity
import android.content.Intent

import com.vk.sdk.VKAccessToken
import com.vk.sdk.VKCallback
import com.vk.sdk.VKSdk
import com.vk.sdk.api.VKError

class VKLoginController(
        val activity: Activity,
        val onLogged: (token: String) -> Unit,
        val onError: (Throwable) -> Unit
) : LoginController {
    override fun onCreate() {
    }

    override fun onLoginClicked() {
        VKSdk.login(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        VKSdk.onActivityResult(requestCode, resultCode, data, object : VKCallback<VKAccessToken>() {
            override fun onResult(res: VKAccessToken) {
                val accessToken = res.accessToken
                onLogged(accessToken)
            }

            override fun onError(error: VKError) {
                // The qualified receiver calls the constructor lambda, not this override; the HTTP
                // error is preferred, else the message is wrapped, with fixed text when null.
                this@VKLoginController.onError(error.httpError ?: Error(error.errorMessage ?: "VK login error"))
            }
        })
    }
}
