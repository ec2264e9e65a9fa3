/*
 * Yields the user id. It uses the cached id when one is set; otherwise it fetches the user and
 * caches the id for later calls.
 */
package com.albedor.gkquiz.presentation.main

import com.albedor.CommonPrefs
import com.albedor.network.UserRepository

import io.reactivex.Observable

fun loadUserDataObservable(userRepository: UserRepository): Observable<Int> {
    val userId = CommonPrefs.userId
    return if (userId != null) Observable.just(userId)
    else userRepository.getUser()
            .map { it.id }
            .doOnNext { CommonPrefs.userId = it }
}
