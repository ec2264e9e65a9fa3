// Stand-in for the Facebook Audience Network SDK: AdListener plus the interstitial screen's
// displayed and dismissed events. See InterstitialAd for when each is called.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
