/*
 * Turns a view's clicks into an Observable that emits "Click" for each click. Subscribing installs
 * the listener on the view, and disposing removes it.
 */
package com.albedor.gkquiz.presentation

import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

fun View.clicks(): Observable<String> = ViewClickObservable(this)

class ViewClickObservable(private val view: View) : Observable<String>() {
    override fun subscribeActual(observer: Observer<in String>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    class Listener(private val view: View, private val observer: Observer<in String>) : MainThreadDisposable(), View.OnClickListener {
        override fun onClick(v: View) {
            // Clicks that arrive after disposal but before the listener is removed are dropped.
            if (!isDisposed) {
                observer.onNext("Click")
            }
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }
}
