package com.albedor.gkquiz.test

import com.albedor.gkquiz.network.api.SettingsRepository
import com.albedor.model.UserSettings

import io.reactivex.Observable

class TestSettingsRepository(val onLoadSettings: () -> UserSettings = { UserSettings() }) : SettingsRepository {

    override fun loadSettings(): Observable<UserSettings> {
       // fromCallable defers onLoadSettings until subscription and reruns it for each subscriber.
       // A thrown exception reaches onError.
       return Observable.fromCallable { onLoadSettings() }
    }

}
