/*
 * Stores each emitted token in CommonPrefs, then fetches the user on the io scheduler and stores
 * its id, emitting the user.
 */
package com.albedor.presentation.login

import com.albedor.CommonPrefs
import com.albedor.network.UserRepository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

private val userRepository by UserRepository.lazyGet()

fun Observable<String>.saveTokenWithOtherData(): Observable<Any> = map {
    CommonPrefs.token = it
    it
}.observeOn(Schedulers.io()).flatMap {
    userRepository.getUser()
}.map {
    CommonPrefs.userId = it.id
    it
}
