/*
 * Picks a fullscreen ad implementation from the stored ad provider setting and passes load, show
 * and destroy calls on to it, logging each show and each popup click through the ad repository.
 * When an ad opens, an error countdown resets to 3. Each failure lowers it, and at zero the
 * provider is added to the excluded list, settings are reloaded, countdowns restart, and a new
 * controller is built and loaded. The companion remembers the last built controller in current,
 * and an override set there takes precedence over it.
 */
package com.albedor.gkquiz.presentation.ad

import android.content.Context
import com.albedor.CommonPrefs
import com.albedor.gkquiz.network.api.QuizAdRepository
import com.albedor.gkquiz.network.api.SettingsRepository
import com.albedor.model.AdPartner
import com.albedor.network.providers.OverridableSingleton
import com.albedor.utills.applySchedulers
import com.albedor.utills.globalContext
import com.albedor.utills.smartSubscribe
import io.reactivex.disposables.Disposable
import kotlin.properties.ReadOnlyProperty

interface AdController {

    fun loadFullscreenAd()

    fun showFullscreenAd(onBackToView: () -> Unit, quizId: Int? = null, questionId: Int? = null)

    fun onDestroy()

    class AdControllerImpl internal constructor(context: Context, val onErrorListener: (Throwable) -> Unit) :
        AdController {

        // Collects the settings reload subscriptions started by onError so that onDestroy can
        // dispose of all of them.
        var subscriptions = emptyList<Disposable>()
        private val quizAdRepository by QuizAdRepository.lazyGet()
        internal val settingsRepository by SettingsRepository.lazyGet()
        val onAdOpened: () -> Unit = {
            CommonPrefs.adErrorCountdown = 3
        }
        // Once the error countdown runs out, the current provider is excluded and the controller is rebuilt from fresh settings
        val onError: (Throwable?) -> Unit = {
            CommonPrefs.adErrorCountdown -= 1
            if (CommonPrefs.adErrorCountdown <= 0) {
                // Runs only when the countdown reaches zero or below; for example, starting from
                // 3, the third error with no ad opened in between gets here.
                CommonPrefs.adPlatformsExcluded += CommonPrefs.settings.adProvider.name
                subscriptions += applySchedulers(settingsRepository.loadSettings())
                    .smartSubscribe { settings ->
                        CommonPrefs.restartAdCountdowns(settings)
                        // makeAdController stores the new instance as current, so later lazyGet
                        // reads return it instead of this one.
                        makeAdController(onErrorListener).loadFullscreenAd()
                    }
            }
            it?.let {
                // A null error still lowers the countdown but is not passed to the listener.
                onErrorListener(it)
            }
        }

        fun popupAdClicked(quizId: Int?, questionId: Int?) {
            quizAdRepository.logAd(quizId, questionId, true)
        }

        // Being lazy, the provider setting is read once, on first use; a later change to the
        // setting only takes effect in a newly built controller.
        val adController: AdController by lazy {
            when (CommonPrefs.settings.adProvider) {
                AdPartner.facebook -> FbAdController(
                    context,
                    this::popupAdClicked,
                    onError,
                    onAdOpened
                )
                AdPartner.admob -> GoogleAdController(
                    context,
                    "ca-app-pub-0000000000000000/0000000000",
                    this::popupAdClicked,
                    onError,
                    onAdOpened
                )
                AdPartner.optad360 -> GoogleAdController(
                    context,
                    "ca-mb-app-pub-0000000000000000/0000000000/0000000000",
                    this::popupAdClicked,
                    onError,
                    onAdOpened
                )
            }
        }

        override fun loadFullscreenAd() {
            adController.loadFullscreenAd()
        }

        override fun showFullscreenAd(onBackToView: () -> Unit, quizId: Int?, questionId: Int?) {
            adController.showFullscreenAd(onBackToView, quizId, questionId)
            // Logged right after asking the provider to show, whatever the provider does; popup
            // clicks log the same ids with the extra true flag.
            quizAdRepository.logAd(quizId, questionId)
        }

        override fun onDestroy() {
            adController.onDestroy()
            subscriptions.forEach { it.dispose() }
        }

    }

    companion object : OverridableSingleton<AdController> {

        override var override: AdController? = null

        /**
         * Returns the override first, then current, and only then builds a new controller; onError
         * is used only in that last case.
         */
        fun lazyGet(onError: (Throwable) -> Unit) =
            ReadOnlyProperty<Any, AdController> { _, _ ->
                override ?: current ?: makeAdController(onError)
            }

        internal fun makeAdController(onError: (Throwable) -> Unit) =
            AdControllerImpl(globalContext, onError).also {
                current = it
            }

        /**
         * Written only by makeAdController.
         */
        internal var current: AdController? = null
            private set

    }

}
