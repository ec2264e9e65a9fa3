// Stand-in for the Facebook Login SDK: the access token that a successful login carries
// (LoginResult.getAccessToken().getToken()).
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
