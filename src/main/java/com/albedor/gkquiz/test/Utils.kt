/*
 * Observable.just emits synchronously on subscribe, so f runs once before the Disposable returns.
 */
package com.albedor.gkquiz.test

import io.reactivex.Observable

fun makeDisposable(f: () -> Unit) =
        Observable.just(1).subscribe { f() }
