/*
 * Shows a Facebook interstitial on request and passes its events to the constructor callbacks.
 * Each showFullscreenAd call builds an ad, attaches an InterstitialFbAdListener that shows the ad
 * once it loads, and starts loading. A load error is wrapped in an Error and followed by
 * onBackToView. Created ads accumulate until onDestroy.
 */
package com.albedor.gkquiz.presentation.ad

import android.content.Context
import com.facebook.ads.InterstitialAd

class FbAdController(val context: Context,
                     val popupAdClicked: (quizId: Int?, questionId: Int?) -> Unit,
                     val onError: (throwable: Throwable) -> Unit,
                     val onAdOpened: () -> Unit
):AdController{
    var interstitialAds = listOf<InterstitialAd>()

    /**
     * Empty: ads are loaded only when a show is requested.
     */
    override fun loadFullscreenAd() {
    }

    override fun showFullscreenAd(onBackToView: () -> Unit,
                                  quizId: Int?,
                                  questionId: Int?) {

        val interstitialAd = InterstitialAd(context,"YOUR_FACEBOOK_PLACEMENT_ID")
        val interstitialAdListener = InterstitialFbAdListener(
            onAdOpened = onAdOpened,
            onAdLoaded = { interstitialAd.show() },
            onAdClickedListener = { popupAdClicked(quizId, questionId) },
            onError = { err -> onError(Error(err?.errorMessage ?: "Error in Facebook login")); onBackToView() }
        )

        // Every call loads a new ad; it is shown as soon as it has loaded.
        interstitialAds = interstitialAds + interstitialAd.apply {
            setAdListener(interstitialAdListener)
            loadAd()
        }


    }

    override fun onDestroy() {
        interstitialAds.forEach { it.destroy() }
        // Cleared so that a later onDestroy does not destroy the same ads twice.
        interstitialAds = listOf<InterstitialAd>()
    }
}
