/*
 * Runs the Kwizzad section once user settings allow it. It shows a loading row, sets the Kwizzad
 * user id, watches the "CategoryList" placement's state and requests an ad. State changes assign
 * kwizzadAd, and its observer passes each assignment on to KwizzadView. Pending reward
 * transactions raise one dialog, guarded by rewardsAreShown, whose OK completes them and hides the
 * card. The activity must forward onResume and onDestroy so the SDK resumes and the subscriptions
 * are released.
 */
package com.albedor.gkquiz.presentation.main.kwizzad

import android.app.AlertDialog
import android.util.Log
import com.albedor.gkquiz.R
import com.albedor.model.UserSettings
import com.albedor.presentation.common.BaseActivityWithPresenter
import com.albedor.presentation.common.Presenter
import com.kwizzad.Kwizzad
import com.kwizzad.model.AdState
import com.kwizzad.property.RxSubscriber
import kotlin.properties.Delegates
import rx.Subscription

class KwizzadPresenter(val activity: BaseActivityWithPresenter, val view: KwizzadView) : Presenter() {

    /**
     * Set true by the first reward dialog so repeated transaction callbacks do not stack dialogs.
     * It is reset when a new ad becomes ready.
     */
    var rewardsAreShown = false

    /**
     * Every assignment reaches the view: null hides the section and an adapter shows it.
     */
    private var kwizzadAd: KwizzadItemAdapter? by Delegates.observable<KwizzadItemAdapter?>(null) { property, oldValue, newValue ->
        if (newValue == null) view.hideKwizzad()
        else view.showKwizzad(newValue)
    }

    fun onSettingsLoaded(id: Int, settings: UserSettings) {

        if (settings.adsShowKwizzad)
            startKwizzadLoading(id)

    }

    override fun onResume() {
        Kwizzad.resume(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriber.unsubscribe(activity)
        stateSubscription?.unsubscribe()
    }

    fun hide() {
        kwizzadAd = null
    }

    private var stateSubscription: Subscription? = null

    private fun startKwizzadLoading(id: Int) {
        view.showKwizzadLoading()

        Kwizzad.getUserData().userId = id.toString()
        val placementId = "CategoryList"
        val outputUserId = Kwizzad.getUserData().userId
        Log.i("UserID", outputUserId)
        Kwizzad.setPreloadAdsAutomatically(true)
        Kwizzad.setErrorsCallback { activity.handleError(it) }
        // Drops any earlier subscription so that repeated settings loads do not stack state
        // observers.
        stateSubscription?.unsubscribe()
        stateSubscription = Kwizzad
                .getPlacementModel(placementId)
                .observeState()
                .subscribe {
                    when (it.adState) {
                        AdState.NOFILL -> hide()
                        // Each RECEIVED_AD builds a fresh adapter whose hide callback clears this
                        // property.
                        AdState.RECEIVED_AD -> kwizzadAd = KwizzadItemAdapter(placementId, activity) { hide() }
                        AdState.AD_READY -> {
                            rewardsAreShown = false
                        }
                        AdState.DISMISSED -> hide()
                        else -> {
                        }
                    }
                }
        Kwizzad.setPendingTransactionsCallback { transactions ->
            if (transactions != null && !transactions.isEmpty() && !rewardsAreShown) {
                rewardsAreShown = true
                // Example: two transactions worth 10 and 20 show 30 points.
                val points = transactions.map { it.reward }.sumBy { it.amount }
                val msg = activity.getString(R.string.rewarded_ads_message_text).replace("{points}", "$points")
                AlertDialog.Builder(activity)
                        .setTitle(R.string.rewarded_ads_message_title)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok) { dialog, which ->
                            Kwizzad.completeTransactions(transactions)
                            // Transactions are completed and the card is cleared only through the
                            // OK button.
                            hide()
                        }
                        .create()
                        .show()
            }
        }
        // load ad
        Kwizzad.requestAd(placementId)
    }
}
