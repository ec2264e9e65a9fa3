/*
 * Robolectric layout tests of the login screen under fixed screen qualifiers. The portrait test
 * fakes an open keyboard by laying the decor view out taller than before and dispatching a global
 * layout, then checks that the form slides up and back down. The landscape tests check whether the
 * logo is hidden once posted layout work has run, depending on whether the form fits.
 */
package com.albedor.gkquiz

import android.view.View
import android.widget.ImageView
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginLayoutTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    fun portraitFormSlidesUpWhileTheKeyboardIsOpen() {
        val activity = Robolectric.buildActivity(QuizLoginActivity::class.java).setup().get()
        val form = activity.findViewById<View>(R.id.loginFormView)
        val decor = activity.window.decorView
        // Kept so the decor view can be restored to its size without the keyboard.
        val height = decor.height

        // The keyboard takes 300dp of the window: the visible frame is that much smaller than the root.
        decor.layout(0, 0, decor.width, height + (300 * activity.resources.displayMetrics.density).toInt())
        // Global layout listeners are notified only here, because calling layout() directly does
        // not run the traversal that normally dispatches them.
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        // One second of looper time lets the slide animation finish before translationY is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A negative translation means the form moved up.
        assertTrue(form.translationY < 0)

        decor.layout(0, 0, decor.width, height)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Compared with a 0.5 px tolerance because the animation ends on a float value.
        assertEquals(0f, form.translationY, 0.5f)
    }

    @Test
    @Config(qualifiers = "w640dp-h200dp-land")
    fun landscapeLogoIsDroppedWhenTheRegisterButtonIsOffScreen() {
        val activity = Robolectric.buildActivity(QuizLoginActivity::class.java).setup().get()
        val logo = activity.findViewById<ImageView>(R.id.logoView)
        // Right after setup the logo is still shown; it is hidden only by work that runs later.
        assertEquals(View.VISIBLE, logo.visibility)

        // After one second of looper time the posted check has run and found the register button
        // off screen in a 200dp-high window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, logo.visibility)
    }

    @Test
    @Config(qualifiers = "w900dp-h800dp-land")
    fun landscapeLogoStaysWhenTheFormFits() {
        val activity = Robolectric.buildActivity(QuizLoginActivity::class.java).setup().get()
        // The same one second of looper time as the previous test, so the logo would be gone by
        // now if the form did not fit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, activity.findViewById<ImageView>(R.id.logoView).visibility)
    }
}
