// Stand-in for Google Sign-In (play-services-auth), API of this stand-in's own design: the outcome
// of the sign-in screen, from GoogleSignIn.getSignedInAccountFromIntent. Exactly one of:
// success (signInAccount set), canceled, or failed (error set).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.ApiException;

public final class GoogleSignInResult {
    private final GoogleSignInAccount signInAccount;
    private final boolean canceled;
    private final ApiException error;

    GoogleSignInResult(GoogleSignInAccount signInAccount, boolean canceled, ApiException error) {
        this.signInAccount = signInAccount;
        this.canceled = canceled;
        this.error = error;
    }

    public boolean isSuccess() {
        return signInAccount != null;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** The account on success, else null. */
    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }

    /** The failure, else null. */
    public ApiException getError() {
        return error;
    }
}
