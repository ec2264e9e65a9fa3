// Stand-in for Google Play services (play-services-base): the exception a failed Google sign-in
// reports (GoogleSignInResult.getError()); statusCode is the sign-in screen's result code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
