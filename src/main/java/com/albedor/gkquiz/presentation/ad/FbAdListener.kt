/*
 * Adapts the Facebook AdListener interface to a single callback: only clicks are forwarded, with
 * the ad, while impressions, errors and loads are ignored.
 */
package com.albedor.gkquiz.presentation.ad

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener

class FbAdListener(val onAdClickedListener: (Ad?) -> Unit): AdListener {
    override fun onLoggingImpression(ad: Ad?) {
    }

    override fun onAdClicked(ad: Ad?) {
        onAdClickedListener(ad)
    }

    override fun onError(ad: Ad?, adError: AdError?) {
    }

    override fun onAdLoaded(ad: Ad?) {
    }
}
