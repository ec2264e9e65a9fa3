/*
 * Base activity that fills ActivityStarter arguments when it is created and saves them with the
 * instance state. It also maps the presenter's error callbacks to screens: a retry dialog or a
 * return to the main screen, the login screen, or a toast with crash logging.
 */
package com.albedor.gkquiz.presentation

import activitystarter.ActivityStarter
import android.os.Bundle
import com.albedor.gkquiz.Prefs
import com.albedor.gkquiz.R
import com.albedor.gkquiz.presentation.login.QuizLoginActivityStarter
import com.albedor.gkquiz.presentation.main.MainActivity
import com.albedor.gkquiz.presentation.main.MainActivityStarter
import com.albedor.presentation.common.BaseActivityWithPresenter
import com.albedor.presentation.common.showAlertDialog
import com.albedor.presentation.login.logout
import com.marcinmoskala.minions.toast

abstract class QuizBaseActivity : BaseActivityWithPresenter() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills starter arguments, saved ones first, before the base onCreate runs.
        ActivityStarter.fill(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This writes the starter arguments into the bundle that onCreate later hands to
        // ActivityStarter.fill.
        ActivityStarter.save(this, outState)
    }

    override fun networkError() {
        // Only MainActivity shows the dialog, with recreate as the retry and finish as the exit;
        // every other activity closes and opens MainActivity instead.
        if (this is MainActivity) {
            showAlertDialog(this,
                    R.string.no_internet_connection_title,
                    R.string.no_internet_connection_body,
                    ::recreate,
                    ::finish)
            return
        }
        finish()
        MainActivityStarter.start(this)
    }

    /**
     * Stored prefs and the session are cleared before the login screen starts, and this activity
     * finishes so back does not return to it.
     */
    override fun unauthorizedErrorHandling() {
        toast(getString(R.string.login_error))
        Prefs.clear()
        logout()
        QuizLoginActivityStarter.start(this)
        finish()
    }

    override fun handleUnknownError(e: Throwable) {
        showAndLogError(e)
    }

}
