/*
 * Clears the excluded ad platforms, then loads user settings through the repository and restarts
 * the ad countdowns from each emitted settings object. The clearing happens when the function is
 * called, not on subscribe.
 */
package com.albedor.gkquiz.presentation.main

import com.albedor.CommonPrefs
import com.albedor.gkquiz.network.api.SettingsRepository
import com.albedor.model.UserSettings
import com.albedor.utills.applySchedulers

import io.reactivex.Observable

fun loadSettingsObservable(settingsRepository: SettingsRepository): Observable<UserSettings> {
    CommonPrefs.adPlatformsExcluded = emptyList()
    return settingsRepository.loadSettings()
            .applySchedulers()
            .doOnNext { CommonPrefs.restartAdCountdowns(it) }
            .applySchedulers()
}
