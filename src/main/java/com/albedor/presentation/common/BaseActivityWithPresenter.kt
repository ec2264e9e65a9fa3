/*
 * Activity base that passes each lifecycle callback to every presenter in presenters, always after
 * the superclass call, and lets presenters block back navigation. Errors that presenters report
 * through PresenterBaseView are sorted by type into network, forced update, 401 unauthorized or
 * unknown handling, and subclasses supply those handlers. presenters is read again on each
 * callback, so it must give back the same instances for a presenter's state, such as its
 * subscriptions, to last from onCreate to onDestroy.
 */
package com.albedor.presentation.common

import android.os.Bundle
import android.support.annotation.CallSuper
import com.albedor.network.providers.NoInternetConnectionError
import com.albedor.network.providers.UnsupportedVersionError
import com.marcinmoskala.login.R
import retrofit2.HttpException
import java.io.IOException

abstract class BaseActivityWithPresenter : BaseActivity(), PresenterBaseView {

    abstract val presenters: List<Presenter>

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenters.forEach { it.onCreate() }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        presenters.forEach { it.onStart() }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        presenters.forEach { it.onResume() }
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        presenters.forEach { it.onStop() }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        presenters.forEach { it.onDestroy() }
    }

    /**
     * Goes back only when every presenter allows it.
     */
    override fun onBackPressed() {
        // all stops at the first presenter that returns false, so later presenters are not asked.
        // With results true, false, true the third is skipped and back is cancelled.
        val back = presenters.all { it.onBackPressed() }
        if (back) super.onBackPressed()
    }

    override fun handleError(e: Throwable) {
        when {
            // Checks run from top to bottom. An HttpException with a code other than 401 falls
            // through to handleUnknownError.
            e is NoInternetConnectionError || e is IOException -> networkError()
            e is UnsupportedVersionError -> forceAppUpdate()
            e is HttpException && e.code() == 401 -> unauthorizedErrorHandling()
            else -> handleUnknownError(e)
        }
        // The stack trace is printed for every error, whichever branch handled it.
        e.printStackTrace()
    }

    override fun showErrorAndFinish(e: Throwable) {
        handleError(e)
        // finish is called straight after the error is dispatched, without waiting for the user to
        // respond to it.
        finish()
    }

    fun forceAppUpdate() {
        showAlertDialog(R.string.update_available_title, R.string.update_available_description) {
            // The callback given to the dialog opens the app's store page and then closes this
            // activity.
            showAppOnGooglePlay()
            finish()
        }
    }

    abstract fun handleUnknownError(e: Throwable)

    abstract fun networkError()

    abstract fun unauthorizedErrorHandling()

    data class ErrorBody(val message: String)
}
