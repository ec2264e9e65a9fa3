// Stand-in for Crashlytics (crash reporting): logException writes the exception to
// android.util.Log (error level, tag "Crashlytics") instead of sending it anywhere.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }
}
