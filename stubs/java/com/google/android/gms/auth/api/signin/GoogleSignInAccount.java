// Stand-in for Google Sign-In (play-services-auth), API of this stand-in's own design: the signed-in
// account; idToken is the token the app sends to its server.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
