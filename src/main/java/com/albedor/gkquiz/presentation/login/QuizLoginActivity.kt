/*
 * Login screen for the quiz app. It fills its register flag from the starting intent, lets the
 * shared login base class run the flow and handles that class's hooks. It switches between login
 * and register modes by relaunching itself, and moves to the main screen when done.
 */
package com.albedor.gkquiz.presentation.login

import activitystarter.ActivityStarter
import activitystarter.Arg
import activitystarter.MakeActivityStarter
import activitystarter.Optional

import android.os.Bundle

import com.albedor.gkquiz.R
import com.albedor.gkquiz.presentation.main.MainActivityStarter
import com.albedor.gkquiz.presentation.notification.NotificationPublisher
import com.albedor.gkquiz.presentation.showAndLogError
import com.albedor.presentation.login.LoginActivity
import com.marcinmoskala.minions.toast

@MakeActivityStarter
class QuizLoginActivity : LoginActivity() {

    override val logoId: Int = R.drawable.logo

    override val backgroundId: Int = R.drawable.start_bg

    /**
     * Defaults to false when the intent carries no value, so a plain start opens login mode.
     */
    @Optional
    @Arg
    override var register = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the flag already holds the passed value when the base
        // class sets up.
        ActivityStarter.fill(this)
        super.onCreate(savedInstanceState)
        NotificationPublisher.setUpNotifications(this)
    }

    override fun goNext() {
        MainActivityStarter.start(this)
        finish()
    }

    override fun startLogin() {
        QuizLoginActivityStarter.start(this)
    }

    override fun goToRegister() {
        // Relaunches this screen in register mode and closes the current one, so only one login
        // screen stays on the back stack.
        QuizLoginActivityStarter.start(this, true)
        finish()
    }

    override fun goToLogin() {
        QuizLoginActivityStarter.start(this, false)
        finish()
    }

    override fun unauthorizedErrorHandling() {
        toast(getString(R.string.login_error))
    }

    override fun handleUnknownError(e: Throwable) {
        showAndLogError(e)
    }

}
