// Stand-in for Google Mobile Ads (play-services-ads): the listener of an InterstitialAd; every
// method is a no-op to override. See InterstitialAd for when each is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
