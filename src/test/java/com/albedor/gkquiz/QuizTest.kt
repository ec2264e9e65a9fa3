/*
 * Robolectric tests of QuizActivity, from questions through interstitial ads to the results
 * screen. setUp signs in and routes RxJava's computation scheduler to a TestScheduler, so the
 * question timer moves only when the test advances the clock. It also pauses frames and loads the
 * first category's quiz, whose questions the tests expect in the same order. answer() waits for a
 * question, picks an answer or lets the time run out, and checks the button colours; watchAd()
 * plays the ad activity and returns to the quiz, optionally rebuilding it from saved state.
 * tearDown clears the scheduler handler and the AdController override.
 */
package com.albedor.gkquiz

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.albedor.CommonPrefs
import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.model.Quiz
import com.albedor.gkquiz.network.api.QuizRepository
import com.albedor.gkquiz.network.api.SettingsRepository
import com.albedor.gkquiz.presentation.ad.AdController
import com.albedor.gkquiz.presentation.quiz.QuizActivity
import com.albedor.gkquiz.presentation.quiz.QuizActivityStarter
import com.albedor.gkquiz.presentation.quiz.QuizState
import com.albedor.gkquiz.test.TestAdController
import com.albedor.model.AdMode
import com.albedor.model.UserSettings
import com.albedor.network.UserRepository
import com.facebook.ads.InterstitialAdActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class QuizTest {
    /**
     * Virtual time for everything scheduled on RxJava's computation scheduler, advanced only by
     * advanceTimeBy.
     */
    private val clock = TestScheduler()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reassigned when the quiz is rebuilt, so view() always reads the current activity.
     */
    private lateinit var quiz: ActivityController<QuizActivity>
    private lateinit var category: Category
    private lateinit var data: Quiz
    private val questions get() = data.questions

    @Before fun setUp() {
        signInDemo()
        // Set before any activity starts, so the quiz's timers are created on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        ShadowChoreographer.setPaused(true) // frames and animations run only as the clock advances (reset by Robolectric)
        // Settings come from the repository, so the ad mode is whatever it serves.
        CommonPrefs.settings = SettingsRepository.get().loadSettings().blockingFirst()
        AdController.makeAdController { }
        // data is fetched separately from the activity; the tests rely on both getting the same
        // questions in the same order.
        category = QuizRepository.get().getCategories().blockingFirst().first()
        data = QuizRepository.get().getQuiz(category).blockingFirst()
    }

    @After fun tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null)
        AdController.override = null
    }

    private fun <V : View> view(id: Int) = quiz.get().findViewById<V>(id)
    private fun buttons() = listOf(R.id.answer0Button, R.id.answer1Button, R.id.answer2Button, R.id.answer3Button).map { view<Button>(it) }
    /**
     * Throws ClassCastException if the background is not a plain colour.
     */
    private fun color(v: View) = (v.background as ColorDrawable).color
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun startQuiz() {
        quiz = Robolectric.buildActivity(QuizActivity::class.java, QuizActivityStarter.getIntent(app, category)).setup()
    }

    /** Answers question [i] as shown: true picks the correct answer, false a wrong one, null lets the time run out. */
    private fun answer(i: Int, pick: Boolean?) {
        val q = questions[i]
        runUntil { view<TextView>(R.id.questionTextView).text == q.value && view<View>(R.id.questionView).isShown }
        // Compared as sets because the buttons' order need not follow the answers' order.
        assertEquals(q.answers.map { it.value }.toSet(), buttons().map { it.text.toString() }.toSet())
        val correct = buttons().first { it.text == q.answers.first { a -> a.id == q.correctAnswerId }.value }
        // true gives the correct button, false the first button that is not correct, null no
        // button.
        val picked = pick?.let { p -> buttons().first { (it == correct) == p } }
        // Ten seconds of test-clock time let the question's timer run out.
        if (picked == null) clock.advanceTimeBy(10, TimeUnit.SECONDS) else picked.performClick()
        val gray = app.getColor(R.color.blue_gray)
        val red = app.getColor(R.color.red)
        // The correct button leaves gray once the answer is handled, whether picked or timed out.
        runUntil { color(correct) != gray }
        // Any colour other than gray or red counts as the flash. For a wrong pick the result reads
        // flash, red, gray, gray in some order; on a timeout only the correct button is not gray.
        assertEquals(buttons().map { if (it == correct) "flash" else if (it == picked) "red" else "gray" },
                buttons().map { when (color(it)) { gray -> "gray"; red -> "red"; else -> "flash" } })
        // Two seconds of looper time end the flash and reset every button.
        idleFor(2000)
        assertEquals(List(4) { gray }, buttons().map(::color))
    }

    /** The ad screen covers the quiz, then closes; with [recreate] the quiz is rebuilt from its saved state meanwhile. */
    private fun watchAd(recreate: Boolean = false) {
        // The application's next started activity must be the interstitial; reading it also
        // removes it.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(InterstitialAdActivity::class.java.name, intent?.component?.className)
        val saved = Bundle()
        // The quiz goes to the background as the ad covers it.
        quiz.pause().stop()
        // The state is saved into the bundle before destroy, as the system would do.
        if (recreate) quiz.saveInstanceState(saved).destroy()
        val ad = Robolectric.buildActivity(InterstitialAdActivity::class.java, intent).setup()
        // Back closes the ad.
        ad.get().onBackPressed()
        ad.pause().stop().destroy()
        // The new quiz reuses the old intent and restores from the saved bundle.
        if (recreate) quiz = Robolectric.buildActivity(QuizActivity::class.java, quiz.intent).setup(saved)
        else quiz.restart().resume()
    }

    @Test
    fun wholeQuizWithAdsResultsAgainAndBack() {
        startQuiz()
        answer(0, true)
        watchAd()
        answer(1, false)
        // No ad was started after the wrong second answer.
        assertNull(shadowOf(app).nextStartedActivity)
        answer(2, true)
        watchAd(recreate = true)
        answer(3, true)
        watchAd()
        val bar = view<RecyclerView>(R.id.questionBarRecyclerView)
        // Five entries once four questions are answered: four results and the current question.
        runUntil { bar.childCount == 5 }
        // Green for right, red for wrong, and the dark colour for the question still open.
        assertEquals(listOf(Color.GREEN, Color.RED, Color.GREEN, Color.GREEN, app.getColor(R.color.dark)),
                (0 until 5).map { color(bar.getChildAt(it).findViewById(R.id.textView)) })
        answer(4, true)
        watchAd()
        runUntil { view<View>(R.id.resultView).isShown }
        // Four of five correct earns 40 points and the success texts.
        assertEquals(listOf("Congratulations!", "+40 points", "4 of 5 answers correct", "Play again", "Back to categories"),
                visibleTexts(view(R.id.resultView)))
        assertEquals(R.drawable.good, shadowOf(view<ImageView>(R.id.resultImageView).drawable).createdFromResId)

        // The category button finishes the quiz without starting anything.
        view<View>(R.id.categoryButton).performClick()
        assertTrue(quiz.get().isFinishing)
        assertNull(shadowOf(quiz.get()).nextStartedActivity)
        view<View>(R.id.againButton).performClick()
        // Play again starts a new QuizActivity, built here from that intent; it must begin at the
        // first question.
        quiz = Robolectric.buildActivity(QuizActivity::class.java, shadowOf(quiz.get()).nextStartedActivity).setup()
        runUntil { view<TextView>(R.id.questionTextView).text == questions[0].value }
    }

    @Test
    fun adFollowsAsModeSaysAndAfterLastQuestionTimeoutCountsAsWrong() {
        val adsAfter = mutableListOf<Int>()
        // Records how many answers were given each time a fullscreen ad is shown.
        AdController.override = TestAdController(onShowFullscreenAd = { adsAfter += quiz.get().state!!.answers.size })
        // The picks are right, wrong, timeout, right, wrong, so the successes are at answers 1 and
        // 4 and the failures at 2, 3 and 5. The success mode gets [1, 4] plus the end, 5; the
        // failure mode gets [2, 3, 5], which shows the timeout counting as wrong; the end-only
        // mode gets [5].
        mapOf(AdMode.alwaysAfterSuccess to listOf(1, 4, 5), AdMode.alwaysAfterFailure to listOf(2, 3, 5),
                AdMode.onlyOnTheEnd to listOf(5)).forEach { (mode, expected) ->
            CommonPrefs.settings = UserSettings(adsShowMode = mode)
            adsAfter.clear()
            startQuiz()
            // Two correct answers are too few for points, so every mode ends on the failure
            // result.
            listOf(true, false, null, true, false).forEachIndexed { i, pick -> answer(i, pick) }
            runUntil { view<View>(R.id.resultView).isShown }
            // The mode's name is the failure message, so a mismatch shows which mode failed.
            assertEquals(mode.name, expected, adsAfter)
            assertEquals(listOf("You need at least 4 correct answers to earn points.", "Play again", "Back to categories"),
                    visibleTexts(view(R.id.resultView)))
            assertEquals(R.drawable.bad, shadowOf(view<ImageView>(R.id.resultImageView).drawable).createdFromResId)
        }
    }

    @Test
    fun rewardedVideoOnResultsScreenTellsRewardAndReportsEvent() {
        // The real user id is stored because the reward event sent to the server carries it.
        CommonPrefs.userId = UserRepository.get().getUser().blockingFirst().id
        // A state with every answer correct is passed in the intent, so the activity opens on the
        // results screen.
        val allCorrect = QuizState(data, questions.associateWith { q -> q.answers.first { it.id == q.correctAnswerId } })
        quiz = Robolectric.buildActivity(QuizActivity::class.java, QuizActivityStarter.getIntent(app, category, allCorrect)).setup()
        val button = view<View>(R.id.rewardedVideoButton)
        runUntil { button.isShown }
        // A fully correct quiz shows +50 points.
        assertEquals("+50 points", view<TextView>(R.id.pointsRewardTextView).text)
        // The count of reward events before the click, so only the new one is checked.
        val events = server.rewardEvents().size
        button.performClick()
        // The toast is shown at once on click, before the server is told.
        assertEquals("You have earned 5 points.", ShadowToast.getTextOfLatestToast())
        runUntil { server.rewardEvents().size > events }
        // The event body names the user and the amount of 5.
        assertEquals("user_id=${CommonPrefs.userId}&amount=5", server.rewardEvents().last())

        // Points after the reward, to check that coming back does not grant it again.
        val points = UserRepository.get().getUser().blockingFirst().pkt
        quiz.pause().stop().restart().resume() // the user leaves the results and comes back
        runUntil { view<View>(R.id.resultView).isShown }
        assertEquals(points, UserRepository.get().getUser().blockingFirst().pkt)
    }
}
