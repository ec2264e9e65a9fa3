// Stand-in for the AerServ SDK: SDK initialisation (remembers the app id; no network).
package com.aerserv.sdk;

import android.app.Activity;

public final class AerServSdk {
    private static volatile String appId;

    private AerServSdk() {
    }

    public static void init(Activity activity, String appId) {
        AerServSdk.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }
}
