// Stand-in for the Facebook Audience Network SDK: an interstitial ad, no network.
//  - loadAd() always fills: it posts onAdLoaded(ad) to the main looper.
//  - show() (once loaded; answers false otherwise) opens InterstitialAdActivity, a plain
//    placeholder ad screen (declare it in the app's manifest). The Intent carries the String extra
//    InterstitialAdActivity.EXTRA_AD_ID, the key of this ad in a static registry through which the
//    screen reaches the listener. When the screen shows it reports onInterstitialDisplayed and
//    onLoggingImpression; a tap on its ad area reports onAdClicked; its "Close" button or back
//    closes it and reports onInterstitialDismissed. Each loaded ad shows once.
//  - destroy() drops the listener and the registry entry; nothing is reported afterwards.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InterstitialAd implements Ad {
    private static final Map<String, InterstitialAd> REGISTRY = new HashMap<>();

    private final Context context;
    private final String id = UUID.randomUUID().toString();
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        synchronized (REGISTRY) {
            REGISTRY.put(id, this);
        }
        Intent intent = new Intent(context, InterstitialAdActivity.class);
        intent.putExtra(InterstitialAdActivity.EXTRA_AD_ID, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
        synchronized (REGISTRY) {
            REGISTRY.remove(id);
        }
    }

    /** The ad that showed the screen with this id, or null (used by InterstitialAdActivity). */
    static InterstitialAd find(String adId) {
        if (adId == null) {
            return null;
        }
        synchronized (REGISTRY) {
            return REGISTRY.get(adId);
        }
    }

    void reportDisplayed() {
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    void reportClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    void reportDismissed() {
        synchronized (REGISTRY) {
            REGISTRY.remove(id);
        }
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }
}
