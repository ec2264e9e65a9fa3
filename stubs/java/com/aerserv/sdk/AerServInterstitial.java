// Stand-in for the AerServ SDK: a rewarded-video interstitial with no screen and no network.
//  - Built with a config whose preload is true, it posts PRELOAD_READY (no params) to the main
//    looper.
//  - show() reports, at once and in this order: VIDEO_START, VC_REWARDED with params
//    [AerServVirtualCurrency("points", STUB_REWARD_AMOUNT = 5, eventUrl)], VIDEO_COMPLETED and
//    AD_DISMISSED. eventUrl is on the app's server:
//      <string resource "api_base_url" of the app, with a trailing '/'>
//      + "rewarded-video/event?user_id=<config's userId>&amount=<amount>"
//    (AD_FAILED with an IllegalStateException param instead, if the app has no api_base_url).
//    Each show plays the video once again.
package com.aerserv.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

public class AerServInterstitial {
    public static final int STUB_REWARD_AMOUNT = 5;

    private final AerServConfig config;

    public AerServInterstitial(AerServConfig config) {
        this.config = config;
        if (config.preload) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    report(AerServEvent.PRELOAD_READY, Collections.emptyList());
                }
            });
        }
    }

    public void show() {
        String eventUrl;
        try {
            eventUrl = eventUrl(BigDecimal.valueOf(STUB_REWARD_AMOUNT));
        } catch (IllegalStateException e) {
            report(AerServEvent.AD_FAILED, Collections.<Object>singletonList(e));
            return;
        }
        report(AerServEvent.VIDEO_START, Collections.emptyList());
        report(AerServEvent.VC_REWARDED, Collections.<Object>singletonList(
                new AerServVirtualCurrency("points", BigDecimal.valueOf(STUB_REWARD_AMOUNT), eventUrl)));
        report(AerServEvent.VIDEO_COMPLETED, Collections.emptyList());
        report(AerServEvent.AD_DISMISSED, Collections.emptyList());
    }

    private String eventUrl(BigDecimal amount) {
        Context context = config.context;
        int id = context.getResources().getIdentifier("api_base_url", "string", context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("AerServ stand-in: the app has no string resource api_base_url");
        }
        String base = context.getString(id);
        if (!base.endsWith("/")) {
            base += "/";
        }
        String userId = config.userId == null ? "" : config.userId;
        try {
            userId = URLEncoder.encode(userId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return base + "rewarded-video/event?user_id=" + userId + "&amount=" + amount.toPlainString();
    }

    private void report(AerServEvent event, List<Object> params) {
        AerServEventListener listener = config.eventListener;
        if (listener != null) {
            listener.onAerServEvent(event, params);
        }
    }
}
