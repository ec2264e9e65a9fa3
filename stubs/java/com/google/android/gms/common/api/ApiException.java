// Stand-in for Google Play services (play-services-base): the exception a failed Google sign-in
// reports (GoogleSignInResult.getError()).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
