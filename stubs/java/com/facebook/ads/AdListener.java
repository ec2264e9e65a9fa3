// Stand-in for the Facebook Audience Network SDK: the listener of an ad's load, error, click and
// impression events. See InterstitialAd for when each is called.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
