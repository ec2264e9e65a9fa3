// Stand-in for the Facebook Login SDK: the exception a failed login reports through
// FacebookCallback.onError. See com.facebook.login.LoginManager for the result contract.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
