package com.albedor.gkquiz.presentation.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class GoogleAdController(val context: Context,
                         val adId: String,
                         val popupAdClicked: (quizId: Int?, questionId: Int?) -> Unit,
                         val onError:(throwable: Throwable?) -> Unit,
                         val onAdOpenedListener: () -> Unit):
    AdController{

    var interstitialAd: InterstitialAd? = null
    private val handler = Handler(Looper.getMainLooper())


    override fun loadFullscreenAd() {
        interstitialAd = InterstitialAd(context).apply {
            this.adUnitId = adId
            val adRequest = AdRequest.Builder()
                .build()
            loadAd(adRequest)
        }
    }

    override fun showFullscreenAd(onBackToView: () -> Unit, quizId: Int?, questionId: Int?) {

        // If nothing was preloaded, loading starts here so showWhenLoaded has an ad to poll.
        if (interstitialAd == null) {
            loadFullscreenAd()
        }

        // Set on every show so the callbacks use this call's quizId, questionId and onBackToView.
        interstitialAd?.adListener = object : AdListener(){

            override fun onAdOpened() {
                onAdOpenedListener()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // Stops the polling, so the failure is reported only once.
                handler.removeCallbacksAndMessages(null)
                onError(Error("Ad Failed to load"))
                onBackToView()
            }

            override fun onAdClosed() {
               onBackToView()
            }

            // Leaving the app counts as a click on the ad.
            override fun onAdLeftApplication() {
                popupAdClicked(quizId, questionId)
            }
        }


        showWhenLoaded(onBackToView)
    }

    /**
     * The ad is not released here.
     */
    override fun onDestroy() {
    }



    // Checks once a second, up to five retries, whether the ad has loaded; gives up with a null error.
    private fun showWhenLoaded(onBackToView: () -> Unit,  tryNum: Int = 0){
        if (interstitialAd?.isLoaded == true) {
            interstitialAd?.show()
        } else {
            if (tryNum >= 5) {
                onError(null)
                onBackToView()
            } else {
                // Retried a second later on the main looper, so about 5 s before giving up at 5;
                // the calling thread is not blocked, and load callbacks run meanwhile.
                handler.postDelayed({ showWhenLoaded(onBackToView, tryNum + 1) }, 1000)
            }
        }
    }
}
