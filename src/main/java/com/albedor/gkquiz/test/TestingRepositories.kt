/*
 * Switches the app into debug mode: it runs CommonFakeApp's debug setup, then assigns test
 * implementations to the override properties of the ad repository, quiz repository, settings
 * repository and ad controller.
 */
package com.albedor.gkquiz.test

import android.util.Log
import com.albedor.CommonFakeApp
import com.albedor.CommonPrefs
import com.albedor.gkquiz.network.api.QuizAdRepository
import com.albedor.gkquiz.network.api.QuizRepository
import com.albedor.gkquiz.network.api.SettingsRepository
import com.albedor.gkquiz.presentation.ad.AdController
import com.albedor.model.UserSettings
import com.albedor.utills.globalContext
import com.marcinmoskala.minions.toast
import io.reactivex.disposables.Disposable

object TestingRepositories {

    fun startDebug() {
        val TAG = "DebugInfo"
        CommonFakeApp.startDebug()

        // The ad-logging fake ignores every argument and only writes AdShowed to the log, which
        // makeDisposable runs immediately.
        QuizAdRepository.override = object : QuizAdRepository {
            override fun logAd(quizId: Int?, questionId: Int?, clicked: Boolean, lastQuestion: Boolean, rewardedVideo: Boolean): Disposable {
                return makeDisposable { Log.i(TAG, "AdShowed") }
            }
        }

        QuizRepository.override = TestQuizRepository()
        // The lambda builds a default UserSettings, stores it in CommonPrefs with an ad error
        // countdown of 3, and returns it, since apply yields its receiver.
        SettingsRepository.override = TestSettingsRepository {
            UserSettings().apply {
                CommonPrefs.settings = this
                CommonPrefs.adErrorCountdown = 3
            }
        }
        // Showing a full-screen ad only pops a toast on globalContext.
        AdController.override = TestAdController(onShowFullscreenAd = {
            globalContext.toast("Ad displayed")
        })
    }
}
