/*
 * Shows the signed-in user's avatar, name and points, and offers a logout button, acting as the
 * passive view for ProfilePresenter. The loading state and the logout handler are properties bound
 * to views, which the presenter assigns. The presenter is handed to the base activity through
 * presenters.
 */
package com.albedor.gkquiz.presentation.profile

import activitystarter.MakeActivityStarter
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView
import com.albedor.gkquiz.R
import com.albedor.gkquiz.presentation.QuizBaseActivity
import com.albedor.gkquiz.presentation.login.QuizLoginActivityStarter
import com.albedor.model.User
import com.albedor.utills.loadImageRounded
import com.marcinmoskala.kotlinandroidviewbindings.bindToClick
import com.marcinmoskala.kotlinandroidviewbindings.bindToLoading

@MakeActivityStarter
class ProfileActivity : QuizBaseActivity(), ProfileView {

    override var progressBarVisible by bindToLoading(R.id.progressView, R.id.profileView)

    override var onLogoutClicked by bindToClick(R.id.logoutButton)

    val presenter by lazy { ProfilePresenter(this) }
    override val presenters by lazy { listOf(presenter) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        initToolbar(toolbar)
    }

    /**
     * Finishing removes the profile screen, so pressing back after logout does not return to it.
     */
    override fun toLogin() {
        QuizLoginActivityStarter.start(this)
        finish()
    }

    override fun setUserData(user: User) {
        findViewById<ImageView>(R.id.avatarView).loadImageRounded(user.image)
        findViewById<TextView>(R.id.nameSurnameView).text = user.name
        // The {points} placeholder in the string resource is replaced with the score; for example,
        // a pkt of 120 fills in "120".
        findViewById<TextView>(R.id.pointsView).text = getString(R.string.profile_points).replace("{points}", user.pkt.toString())
    }
}
