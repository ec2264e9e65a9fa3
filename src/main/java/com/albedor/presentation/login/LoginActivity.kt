/*
 * Base screen for both login and registration: subclasses supply the background, the logo, the
 * register flag and navigation. The register flag, read lazily, picks either RegisterPresenter or
 * LoginPresenter. Social login controllers exist only for a LoginPresenter, and button clicks and
 * activity results flow to them. The view properties are delegates bound to layout views, so they
 * are only usable after setContentView in onCreate. In portrait, keyboard visibility slides the
 * form up over the logo; in landscape, the logo is hidden after a delay if the register button is
 * not on screen.
 */
package com.albedor.presentation.login

import android.content.Intent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.albedor.presentation.common.BaseActivityWithPresenter
import com.albedor.presentation.common.Presenter
import com.albedor.presentation.common.isVisibleOnScreen
import com.albedor.presentation.login.logincontrollers.FacebookLoginController
import com.albedor.presentation.login.logincontrollers.GoogleLoginController
import com.albedor.presentation.login.logincontrollers.LoginController
import com.albedor.presentation.login.logincontrollers.VKLoginController
import com.albedor.presentation.login.logincontrollers.isGooglePlayServicesAvailable
import com.marcinmoskala.kotlinandroidviewbindings.bindToClick
import com.marcinmoskala.kotlinandroidviewbindings.bindToEditText
import com.marcinmoskala.kotlinandroidviewbindings.bindToErrorId
import com.marcinmoskala.kotlinandroidviewbindings.bindToLoading
import com.marcinmoskala.kotlinandroidviewbindings.bindToRequestFocus
import com.marcinmoskala.kotlinandroidviewbindings.bindToTextId
import com.marcinmoskala.login.R
import com.marcinmoskala.minions.setVisible
import com.marcinmoskala.minions.toast

abstract class LoginActivity : BaseActivityWithPresenter(), LoginView, RegisterView {

    abstract val backgroundId: Int
    abstract val logoId: Int

    /**
     * Read only when presenter is first accessed, so a subclass must have its value ready by then;
     * changing it later does not swap the presenter.
     */
    abstract var register: Boolean

    override var progressVisible by bindToLoading(
            progressLayoutId = R.id.progressView,
            contentLayoutId = R.id.loginFormView
    )
    override var loginButtonClicked by bindToClick(R.id.loginButton)
    override var registerButtonClicked by bindToClick(R.id.registerButton)
    override var loginButtonTextId by bindToTextId(R.id.loginButton)
    override var registerButtonTextId by bindToTextId(R.id.registerButton)
    override var email by bindToEditText(R.id.emailView)
    override var emailErrorId by bindToErrorId(R.id.emailView)
    override val emailRequestFocus by bindToRequestFocus(R.id.emailView)
    override var password by bindToEditText(R.id.passwordView)
    override var passwordErrorId by bindToErrorId(R.id.passwordView)
    override val passwordRequestFocus by bindToRequestFocus(R.id.passwordView)

    val presenter: Presenter by lazy { if (register) RegisterPresenter(this) else LoginPresenter(this) }
    /**
     * Null in register mode, so every controller call below is skipped through the safe calls; the
     * list order is Facebook, Google, VK.
     */
    val loginControllers: List<LoginController>? by lazy {
        (presenter as? LoginPresenter)?.let { createLoginControllers(it) }
    }
    override val presenters by lazy { listOf(presenter) }
    val keyboardListener by lazy {
        // An opening keyboard slides the form up by the logo height, and a closing one slides it
        // back.
        KeyboardOpenedListener(this, false) { visible ->
            if (visible) hideLogo() else showLogo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<FrameLayout>(R.id.loginFormView).setBackgroundResource(backgroundId)
        findViewById<ImageView>(R.id.logoView).setImageResource(logoId)
        // Only portrait starts keyboard tracking; landscape just makes the logo visible, and any
        // other orientation does neither.
        when (resources.configuration.orientation) {
            ORIENTATION_LANDSCAPE -> findViewById<ImageView>(R.id.logoView) setVisible true
            ORIENTATION_PORTRAIT -> keyboardListener.startListening()
        }
        // The VK button shows only when the current_language string resource equals "ru".
        findViewById<Button>(R.id.vkLoginButton) setVisible (getString(R.string.current_language) == "ru")
        findViewById<Button>(R.id.googleLoginButton) setVisible isGooglePlayServicesAvailable()
        // This first access of loginControllers creates the controllers, which in turn forces
        // presenter creation and reads register.
        loginControllers?.forEach { it.onCreate() }
        // Indices 0, 1 and 2 depend on the list order in createLoginControllers; reordering that
        // list reroutes these buttons.
        findViewById<Button>(R.id.facebookLoginButton).setOnClickListener { loginControllers?.get(0)?.onLoginClicked() }
        findViewById<Button>(R.id.googleLoginButton).setOnClickListener { loginControllers?.get(1)?.onLoginClicked() }
        findViewById<Button>(R.id.vkLoginButton).setOnClickListener { loginControllers?.get(2)?.onLoginClicked() }
    }

    /**
     * Each controller gets the presenter's matching success callback and the shared handleError
     * for failures.
     */
    private fun createLoginControllers(presenter: LoginPresenter) =
            listOf<LoginController>(
                    FacebookLoginController(this, presenter::facebookCorrectlyLogged, this::handleError),
                    GoogleLoginController(this, presenter::googleCorrectlyLogged, this::handleError),
                    VKLoginController(this, presenter::vkCorrectlyLogged, this::handleError)
            )

    override fun onStart() {
        super.onStart()
        hideLogoIfRegisterNotVisible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to all controllers, whatever the request code.
        loginControllers?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If onCreate never started listening, this access creates the lazy listener here just to
        // remove it.
        keyboardListener.removeListener()
    }

    override fun networkError() {
        toast(getString(R.string.no_internet_connection_title))
    }

    abstract override fun goToLogin()

    abstract override fun goToRegister()

    /**
     * Example: measured height 100, padding 8 and 8, margins 10 and 10 give 136, minus 20 yields
     * 116f. The cast throws if the logo's layout params are not margin params.
     */
    private fun getLogoHeight(): Float = findViewById<ImageView>(R.id.logoView).run {
        (measuredHeight + paddingTop + paddingBottom + (layoutParams as ViewGroup.MarginLayoutParams).run { bottomMargin + topMargin } - 20).toFloat()
    }

    /**
     * Returns the form to its resting position, wherever hideLogo's animation left it.
     */
    internal fun showLogo() {
        findViewById<FrameLayout>(R.id.loginFormView).animate().translationY(0f).start()
    }

    internal fun hideLogo() {
        // A negative translation moves the form up over the logo; showLogo resets it to 0.
        findViewById<FrameLayout>(R.id.loginFormView).animate().translationY(-getLogoHeight()).start()
    }

    private fun hideLogoIfRegisterNotVisible() {
        // The 500 ms delay lets the layout settle before the register button's on-screen position
        // is checked.
        findViewById<ImageView>(R.id.logoView).postDelayed({
            if (resources.configuration.orientation == ORIENTATION_LANDSCAPE && !findViewById<TextView>(R.id.registerButton).isVisibleOnScreen(16)) {
                findViewById<ImageView>(R.id.logoView) setVisible false
                // Redraws the form after the logo is hidden.
                findViewById<FrameLayout>(R.id.loginFormView).invalidate()
            }
        }, 500L)
    }
}
