/*
 * Robolectric tests of the interstitial ad controllers on a 360 by 640 dp screen, each starting
 * signed in through signInDemo. They check which controller the stored settings pick and what is
 * logged for a shown and clicked ad. They also check that a Google ad not yet loaded is shown
 * later without blocking, how three errors in a row switch provider, and what the main screen does
 * to stored settings and exclusions.
 */
package com.albedor.gkquiz

import android.os.Looper
import android.view.ViewGroup
import com.albedor.CommonPrefs
import com.albedor.gkquiz.network.api.QuizAdRepository
import com.albedor.gkquiz.network.api.SettingsRepository
import com.albedor.gkquiz.presentation.ad.AdController
import com.albedor.gkquiz.presentation.ad.AdController.AdControllerImpl
import com.albedor.gkquiz.presentation.ad.GoogleAdController
import com.albedor.gkquiz.presentation.main.MainActivity
import com.albedor.model.AdMode
import com.albedor.model.AdPartner
import com.albedor.model.UserSettings
import com.facebook.ads.InterstitialAdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Interstitial ads (AdController) and the ad settings they are picked by. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AdsTest {
    @Before fun setUp() = signInDemo()

    @Test
    fun settingsFromServerPickFacebookWhoseShownAdAndClickAreLogged() {
        CommonPrefs.settings = SettingsRepository.get().loadSettings().blockingFirst()
        val ads = AdController.makeAdController { }
        ads.showFullscreenAd({}, quizId = 77, questionId = 7701)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The ad opens as a new activity, so the test waits until one has been started and then
        // builds it from that intent.
        idleUntil { app.peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(InterstitialAdActivity::class.java, app.nextStartedActivity).setup().get()
        (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1).performClick()

        // Ids are compared as 77.0 because the log holds Doubles, which an Int would not equal.
        fun logged() = server.adLog().filter { it["object_id"] == 77.0 }
        // Showing and clicking must each log one entry, and both carry the same provider, ad name
        // and question id.
        idleUntil { logged().size == 2 }
        assertEquals(listOf("click", "view"), logged().map { "${it["action"]}" }.sorted())
        assertEquals(setOf(listOf("facebook", "after-question-interstitial", mapOf("question_id" to 7701.0))),
                logged().map { listOf(it["ad_provider"], it["ad_name"], it["additional_data"]) }.toSet())

        // A rewarded-video log with no question is recorded under a different ad name.
        QuizAdRepository.get().logAd(78, null, rewardedVideo = true)
        idleUntil { server.adLog().any { it["object_id"] == 78.0 } }
        assertEquals("result-page-rewarded-video", server.adLog().single { it["object_id"] == 78.0 }["ad_name"])
    }

    @Test
    fun googleAdNotYetLoadedIsShownOnceLoadedWithoutBlockingTheMainThread() {
        var backToView = 0
        val errors = mutableListOf<Throwable?>()
        val ads = GoogleAdController(RuntimeEnvironment.getApplication(), "unit", { _, _ -> }, { errors += it }, {})
        ads.interstitialAd = InterstitialAd(RuntimeEnvironment.getApplication())
        val start = System.currentTimeMillis()
        ads.showFullscreenAd({ backToView++ })
        // showFullscreenAd must return at once even though no ad is loaded yet.
        assertTrue(System.currentTimeMillis() - start < 500)
        ads.interstitialAd!!.loadAd(AdRequest.Builder().build())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One second of main-looper time after loading lets the pending show finish: the
        // back-to-view callback ran exactly once and no error was reported.
        assertEquals(1 to emptyList<Throwable?>(), backToView to errors)
    }

    @Test
    fun providerPicksControllerAndThreeErrorsInARowSwitchProvider() {
        val picked = AdPartner.values().map {
            CommonPrefs.settings = UserSettings(adProvider = it)
            (AdController.makeAdController { } as AdControllerImpl).adController.javaClass.simpleName
        }
        // The three providers, in enum order, map to the Google, Facebook and Google controllers.
        assertEquals(listOf("GoogleAdController", "FbAdController", "GoogleAdController"), picked)

        CommonPrefs.settings = UserSettings(adProvider = AdPartner.facebook)
        val errors = mutableListOf<Throwable>()
        val ads = AdController.makeAdController { errors += it } as AdControllerImpl
        // With the countdown at 3, two errors leave 1. The opened ad must restart the count, since
        // two more errors still exclude nothing.
        repeat(2) { ads.onError(Error()) }
        ads.onAdOpened()
        repeat(2) { ads.onError(Error()) }
        assertEquals(emptyList<String>(), CommonPrefs.adPlatformsExcluded)
        // The third error in a row switches provider: both listed platforms become excluded, admob
        // is picked with the countdown back at 3, and a new, loaded Google controller becomes
        // current.
        ads.onError(Error())
        idleUntil { AdController.current !== ads }
        assertEquals(listOf("facebook", "unity"), CommonPrefs.adPlatformsExcluded)
        assertEquals(AdPartner.admob to 3, CommonPrefs.settings.adProvider to CommonPrefs.adErrorCountdown)
        assertTrue(((AdController.current as AdControllerImpl).adController as GoogleAdController).interstitialAd!!.isLoaded)
        // All five errors reached the callback.
        assertEquals(5, errors.size)
    }

    @Test
    fun mainScreenLoadsSettingsSkippingUnknownProviderWithoutOldExclusions() {
        CommonPrefs.settings = UserSettings(AdPartner.admob, AdMode.onlyOnTheEnd, false)
        CommonPrefs.adPlatformsExcluded = listOf("facebook")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for the settings the main screen loads. The exclusion stored earlier is dropped
        // rather than kept alongside the new one.
        idleUntil { CommonPrefs.settings.adProvider == AdPartner.facebook }
        assertEquals(listOf("unity"), CommonPrefs.adPlatformsExcluded)
        assertEquals(UserSettings(AdPartner.facebook, AdMode.alwaysAfterSuccess, true), CommonPrefs.settings)
    }
}
