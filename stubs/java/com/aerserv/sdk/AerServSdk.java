// Stand-in for the AerServ SDK: SDK initialisation (nothing to do; no network).
package com.aerserv.sdk;

import android.app.Activity;

public final class AerServSdk {
    private AerServSdk() {
    }

    public static void init(Activity activity, String appId) {
    }
}
