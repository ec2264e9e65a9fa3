package com.albedor.gkquiz.presentation.ad

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener

/**
 * Forwards only clicks; impressions, errors and load events are ignored.
 */
class FbAdListener(val onAdClickedListener: (Ad?) -> Unit): AdListener {
    override fun onLoggingImpression(p0: Ad?) {
    }

    override fun onAdClicked(p0: Ad?) {
        onAdClickedListener(p0)
    }

    override fun onError(p0: Ad?, p1: AdError?) {
    }

    override fun onAdLoaded(p0: Ad?) {
    }
}
