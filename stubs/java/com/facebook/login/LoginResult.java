// Stand-in for the Facebook Login SDK: what FacebookCallback.onSuccess receives from
// LoginManager (see LoginManager for the result contract).
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
