package com.albedor.gkquiz

import android.content.Intent
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The README's start command: starts the stand-in server, launches the app's launcher activity in
 * Robolectric (its host here) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class Start {
    @Test
    fun launch() {
        println("Stand-in server: ${server.baseUrl()}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(QuizLoginActivity::class.java, launcher).setup().get()
        idleUntil { true }
        println("Screen ${activity.javaClass.simpleName} shows:")
        visibleTexts(activity.window.decorView).forEach { println("  $it") }
    }
}
