// Stand-in for the AerServ SDK: the configuration of an AerServInterstitial (preload, user id,
// event listener). See AerServInterstitial for the events.
package com.aerserv.sdk;

import android.content.Context;

public class AerServConfig {
    final Context context;
    boolean preload;
    String userId;
    AerServEventListener eventListener;

    public AerServConfig(Context context, String placement) {
        this.context = context;
    }

    public AerServConfig setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    public AerServConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AerServConfig setEventListener(AerServEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }
}
