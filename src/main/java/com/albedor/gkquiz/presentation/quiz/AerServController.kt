/*
 * Wraps an AerServ rewarded interstitial for the quiz screen and reports its lifecycle through
 * three callbacks. onCreate initialises the SDK and then builds the ad, but only when
 * CommonPrefs.userId is non-null. SDK events are moved to the UI thread and routed through onEvent
 * to onReady, onFailed or the reward path. The reward path requests the reward's event URL and
 * passes the amount to onRewarded.
 */
package com.albedor.gkquiz.presentation.quiz

import android.app.Activity
import com.aerserv.sdk.AerServConfig
import com.aerserv.sdk.AerServEvent
import com.aerserv.sdk.AerServInterstitial
import com.aerserv.sdk.AerServSdk
import com.aerserv.sdk.AerServVirtualCurrency
import com.albedor.CommonPrefs
import com.albedor.network.NetworkCall
import com.albedor.network.UserRepository
import com.albedor.presentation.common.Presenter
import com.albedor.utills.applySchedulers
import com.albedor.utills.plusAssign
import java.math.BigDecimal

class AerServController(
        val activity: Activity,
        val onReady: () -> Unit,
        val onFailed: () -> Unit,
        val onRewarded: (BigDecimal) -> Unit
) : Presenter() {

    private val appId = "YOUR_AERSERV_APP_ID"
    private val placementId = "YOUR_AERSERV_PLACEMENT_ID"
    private val userRepository: UserRepository by UserRepository.lazyGet()
    private val networkCall: NetworkCall by NetworkCall.lazyGet()

    /**
     * Null until setUpRewardedVideo runs with a known user id, so showRewardedVideo does nothing
     * before that or when no user id is stored.
     */
    private var rewarded: AerServInterstitial? = null

    override fun onCreate() {
        AerServSdk.init(activity, appId)
        setUpRewardedVideo()
    }

    fun showRewardedVideo() {
        rewarded?.show()
    }

    private fun setUpRewardedVideo() {
        CommonPrefs.userId?.also { userId ->
            val config = AerServConfig(activity, placementId).apply {
                setPreload(true)
                setUserId(userId.toString())
                // SDK callbacks may arrive off the main thread
                setEventListener { event, params -> activity.runOnUiThread { onEvent(event, params) } }
            }
            rewarded = AerServInterstitial(config)
        }
    }

    internal fun onEvent(event: AerServEvent?, params: List<Any>) = event?.let {
        when (it) {
            AerServEvent.PRELOAD_READY -> onReady()
            AerServEvent.VIDEO_START -> onFailed()
            AerServEvent.AD_FAILED -> onFailed()
            // The first event parameter is read as the granted virtual currency.
            AerServEvent.VC_REWARDED -> onUserRewarded(params[0] as AerServVirtualCurrency)
            else -> {
            }
        }
    }


    private fun onUserRewarded(it: AerServVirtualCurrency) {
        // The response is discarded, and the subscription is kept in the presenter's
        // subscriptions.
        subscriptions += networkCall.get(it.eventUrl).applySchedulers().subscribe()
        onRewarded(it.amount)

    }

}
