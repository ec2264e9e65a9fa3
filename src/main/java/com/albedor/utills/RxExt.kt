package com.albedor.utills

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Work runs on the io scheduler and results arrive on the main thread.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("applySchedulersTo")
fun <T> applySchedulers(observable: Observable<T>): Observable<T> = observable.applySchedulers()

fun <T> Single<T>.observeOnMain(): Single<T> = observeOn(AndroidSchedulers.mainThread())

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * onSubscribe runs when the call starts and onComplete when it ends, with or without an error, so
 * a progress view shown by the first is always hidden by the second.
 */
fun <T> Observable<T>.smartSubscribe(
        onSubscribe: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
        onComplete: () -> Unit = {},
        onSuccess: (T) -> Unit = {}
): Disposable = doOnSubscribe { onSubscribe() }
        .subscribe(onSuccess, { onComplete(); onError(it) }, onComplete)

@JvmName("smartSubscribeTo")
fun <T> smartSubscribe(
        observable: Observable<T>,
        beforeCall: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
        afterCall: () -> Unit = {},
        onSuccess: (T) -> Unit = {}
): Disposable = observable.smartSubscribe(beforeCall, onError, afterCall, onSuccess)

fun <T> Single<T>.smartSubscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = {}): Disposable =
        subscribe(onSuccess, onError)
