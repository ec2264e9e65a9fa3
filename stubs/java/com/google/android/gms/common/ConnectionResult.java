// Stand-in for Google Play services (play-services-base): the status codes that
// GoogleApiAvailability.isGooglePlayServicesAvailable answers. This stand-in always answers SUCCESS.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
