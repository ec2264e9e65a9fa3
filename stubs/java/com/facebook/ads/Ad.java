// Stand-in for the Facebook Audience Network SDK: an ad (InterstitialAd is one). See
// InterstitialAd for what the stand-in does.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
