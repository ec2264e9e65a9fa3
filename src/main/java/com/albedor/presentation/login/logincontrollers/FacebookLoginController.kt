/*
 * Drives Facebook login for an activity: onCreate registers a callback on the shared LoginManager,
 * onLoginClicked starts the login, and onActivityResult forwards results to the callback manager,
 * which reports the access token through onLogged or failures through onErrorFunc. onCreate must
 * run before the result arrives.
 */
package com.albedor.presentation.login.logincontrollers

import android.app.Activity
import android.content.Intent

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import kotlin.collections.emptyList

class FacebookLoginController(
        val activity: Activity,
        val onLogged: (token: String) -> Unit,
        val onErrorFunc: (Throwable) -> Unit
) : LoginController {
    val callbackManager: CallbackManager = CallbackManager.Factory.create()!!

    override fun onCreate() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val token = loginResult.accessToken.token
                onLogged(token)
            }

            // A cancelled login reports nothing to either callback.
            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
                onErrorFunc(exception)
            }
        })
    }

    override fun onLoginClicked() {
        // No read permissions are requested.
        LoginManager.getInstance().logInWithReadPermissions(activity, emptyList())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
