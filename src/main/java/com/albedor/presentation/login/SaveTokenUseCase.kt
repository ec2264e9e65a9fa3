package com.albedor.presentation.login

import com.albedor.CommonPrefs
import com.albedor.network.UserRepository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The token is saved before getUser is requested; userId is saved only after that request
 * succeeds.
 */
fun Observable<String>.saveTokenWithOtherData(): Observable<Any> = map {
    CommonPrefs.token = it
    it
}.observeOn(Schedulers.io()).flatMap {
    // Looked up on each login, not kept from the first, so a later override (the debug fakes) is
    // used.
    UserRepository.get().getUser()
}.map {
    CommonPrefs.userId = it.id
    it
}
