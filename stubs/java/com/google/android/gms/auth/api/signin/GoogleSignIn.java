// Stand-in for Google Sign-In (play-services-auth), API of this stand-in's own design, no network.
//
// Result contract:
//  - getClient(context, options).getSignInIntent() is an Intent for signin.SignInActivity (declare
//    it in the app's manifest); the caller starts it for a result with its own request code.
//  - getSignedInAccountFromIntent(resultCode, data) reads the result:
//      RESULT_OK with the String extra EXTRA_ID_TOKEN = "com.google.android.gms.auth.id_token"
//        -> success: the account's idToken is that extra; RESULT_OK without the token -> failed;
//      RESULT_CANCELED -> canceled;
//      any other result code -> failed with an ApiException.
//  - GoogleSignInClient.signOut always succeeds.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;

public final class GoogleSignIn {
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.id_token";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static GoogleSignInResult getSignedInAccountFromIntent(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
            if (token == null) {
                return new GoogleSignInResult(null, false, new ApiException("Google sign-in returned no id token"));
            }
            return new GoogleSignInResult(new GoogleSignInAccount(token), false, null);
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            return new GoogleSignInResult(null, true, null);
        }
        return new GoogleSignInResult(null, false,
                new ApiException("Google sign-in failed (result code " + resultCode + ")"));
    }
}
