/*
 * Presenter base whose callbacks are driven by BaseActivityWithPresenter. It collects Rx
 * subscriptions and disposes all of them in onDestroy.
 */
package com.albedor.presentation.common

import android.support.annotation.CallSuper
import io.reactivex.disposables.CompositeDisposable

abstract class Presenter {

    var subscriptions = CompositeDisposable()

    @CallSuper
    open fun onCreate() {}

    @CallSuper
    open fun onStart() {}

    @CallSuper
    open fun onDestroy() {
        // A disposed CompositeDisposable also disposes anything added to it later, so the var has
        // to be replaced before subscribing again.
        subscriptions.dispose()
    }

    @CallSuper
    open fun onStop() {}

    @CallSuper
    open fun onResume() {}

    @CallSuper
    open fun onBackPressed(): Boolean = true
}
