/*
 * Contract presenters use to report errors to their view. BaseActivityWithPresenter implements it.
 */
package com.albedor.presentation.common

interface PresenterBaseView {

    fun handleError(e: Throwable)
    fun showErrorAndFinish(e: Throwable)
}
