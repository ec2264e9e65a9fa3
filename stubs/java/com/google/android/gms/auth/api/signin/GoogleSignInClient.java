// Stand-in for Google Sign-In (play-services-auth), API of this stand-in's own design: the client
// from GoogleSignIn.getClient. getSignInIntent() opens signin.SignInActivity (which must be in the
// app's manifest); the caller starts it for a result with its own request code and passes the
// result to GoogleSignIn.getSignedInAccountFromIntent. signOut always succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import signin.SignInActivity;

public final class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return SignInActivity.intent(context, "Google", GoogleSignIn.EXTRA_ID_TOKEN);
    }

    /** Runs onComplete (on the calling thread). */
    public void signOut(Runnable onComplete) {
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
