package com.albedor.presentation.login.logincontrollers

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Google sign-in: onLoginClicked starts the client's sign-in intent for a result with
 * [RC_SIGN_IN]; onActivityResult with that code hands the account's id token to onLogged, or the
 * failure to onError. A cancel calls neither; other request codes are ignored.
 */
class GoogleLoginController(
        val activity: Activity,
        val onLogged: (token: String) -> Unit,
        val onError: (Throwable) -> Unit
) : LoginController {

    private lateinit var client: GoogleSignInClient

    override fun onCreate() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        client = GoogleSignIn.getClient(activity, options).also { lastClient = it }
    }

    override fun onLoginClicked() {
        activity.startActivityForResult(client.signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != RC_SIGN_IN) return
        val result = GoogleSignIn.getSignedInAccountFromIntent(resultCode, data)
        when {
            result.isCanceled -> {
            }
            result.isSuccess -> {
                val token = result.signInAccount?.idToken
                if (token != null) onLogged(token)
                else onError(Error("Google sign-in returned no token"))
            }
            else -> onError(result.error ?: Error("Google sign-in failed"))
        }
    }

    companion object {
        const val RC_SIGN_IN = 7003

        /** The client of the last controller created; its context is the application context. */
        private var lastClient: GoogleSignInClient? = null

        /**
         * Signs out of Google; callback runs once signed out (at once when never signed in).
         */
        fun logOut(callback: () -> Unit) {
            val signInClient = lastClient
            if (signInClient == null) callback()
            else signInClient.signOut { callback() }
        }
    }
}
