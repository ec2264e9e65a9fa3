// Stand-in for Google Mobile Ads (play-services-ads): an interstitial ad with no screen and no
// network. loadAd makes isLoaded() true at once (every request fills); show(), once loaded,
// reports onAdOpened and then onAdClosed to the adListener, at once when called on the main
// thread, else posted to the main looper; the ad is then used up (isLoaded() false). show()
// before a load does nothing. Nothing ever calls onAdFailedToLoad or onAdLeftApplication.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Runnable play = new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            play.run();
        } else {
            new Handler(Looper.getMainLooper()).post(play);
        }
    }
}
