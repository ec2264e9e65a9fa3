/*
 * Runs the app end to end on the fakes installed by TestingRepositories.startDebug. Any
 * credentials log in and lead to the main screen, and answering "B" in a quiz ends with the fake
 * ad's toast.
 */
package com.albedor.gkquiz

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.albedor.gkquiz.network.api.QuizAdRepository
import com.albedor.gkquiz.network.api.QuizRepository
import com.albedor.gkquiz.network.api.SettingsRepository
import com.albedor.gkquiz.presentation.ad.AdController
import com.albedor.gkquiz.presentation.login.QuizLoginActivity
import com.albedor.gkquiz.presentation.main.MainActivity
import com.albedor.gkquiz.presentation.quiz.QuizActivity
import com.albedor.gkquiz.test.TestObjects
import com.albedor.gkquiz.test.TestingRepositories
import com.albedor.network.LoginRepository
import com.albedor.network.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class DebugFakesTest {

    /**
     * The overrides are set on the repository and AdController types themselves, so each is reset
     * after the test to keep the fakes out of other tests.
     */
    @After
    fun clearOverrides() {
        LoginRepository.override = null
        UserRepository.override = null
        QuizAdRepository.override = null
        QuizRepository.override = null
        SettingsRepository.override = null
        AdController.override = null
    }

    @Test
    fun appLogsInAndPlaysOnItsOwnFakes() {
        TestingRepositories.startDebug()

        val login = Robolectric.buildActivity(QuizLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.emailView).setText("anyone@example.com")
        login.findViewById<EditText>(R.id.passwordView).setText("anything")
        login.findViewById<Button>(R.id.loginButton).performClick()
        // Waits for the login screen to finish; the next activity it started must be the main
        // screen.
        idleUntil { login.isFinishing }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val quiz = Robolectric.buildActivity(QuizActivity::class.java,
                com.albedor.gkquiz.presentation.quiz.QuizActivityStarter.getIntent(login, TestObjects.category)).setup().get()
        // The answer buttons are used only after the presenter reports that a question is visible.
        idleUntil { quiz.quizPresenter().questionVisible }
        val buttons = listOf(R.id.answer0Button, R.id.answer1Button, R.id.answer2Button, R.id.answer3Button)
                .map { quiz.findViewById<Button>(it) }
        buttons.single { it.text == "B" }.performClick()
        // Two seconds of main-looper time let the work that follows the answer run, including the
        // ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Ad displayed", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Expects exactly one QuizPresenter among the activity's presenters; single throws otherwise.
     */
    private fun QuizActivity.quizPresenter() = presenters.filterIsInstance<com.albedor.gkquiz.presentation.quiz.QuizPresenter>().single()
}
