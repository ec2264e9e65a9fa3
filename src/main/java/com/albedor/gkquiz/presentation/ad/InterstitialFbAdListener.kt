/*
 * Forwards Facebook interstitial events to the four lambdas given at construction: load, display,
 * click and error each call their own lambda, while impressions and dismissal are ignored.
 */
package com.albedor.gkquiz.presentation.ad

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

class InterstitialFbAdListener(val onAdOpened: () -> Unit,
                               val onAdLoaded:() -> Unit,
                               val onAdClickedListener: (Ad?) -> Unit,
                               val onError: (AdError?) -> Unit
): InterstitialAdListener {
    override fun onAdLoaded(ad: Ad?) {
        onAdLoaded()
    }

    override fun onLoggingImpression(ad: Ad?) {
    }

    override fun onInterstitialDismissed(ad: Ad?) {
    }

    override fun onError(ad: Ad?, adError: AdError?) {
        // The error may be null; the lambda decides how to describe it.
        onError(adError)
    }

    override fun onInterstitialDisplayed(ad: Ad?) {
        onAdOpened()
    }

    override fun onAdClicked(ad: Ad?) {
        onAdClickedListener(ad)
    }
}
