/*
 * Runs the screen for one quiz round. QuizPresenter, built from the category argument, drives it
 * through the QuizView methods. It shows each question with a ten-second progress timer, colours
 * the answers after a choice, redraws the numbered question bar and finally switches to the result
 * panel. Answer-button taps reach the presenter as indexes through buttonsClicksObservables.
 * AerServController, listed next to the presenter in presenters, shows or hides the rewarded-video
 * button and plays the video.
 */
package com.albedor.gkquiz.presentation.quiz

import activitystarter.Arg
import activitystarter.MakeActivityStarter
import activitystarter.Optional
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.albedor.gkquiz.R
import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.model.Question
import com.albedor.gkquiz.model.QuestionAnswer
import com.albedor.gkquiz.presentation.QuizBaseActivity
import com.albedor.gkquiz.presentation.clicks
import com.albedor.gkquiz.presentation.quiz.questionbar.BarItemAdapter
import com.albedor.gkquiz.presentation.quiz.questionbar.BarListAdapter
import com.albedor.presentation.common.Presenter
import com.albedor.views.AutoResizeTextView
import com.marcinmoskala.kotlinandroidviewbindings.bindToLoading
import com.marcinmoskala.minions.setVisible
import com.marcinmoskala.minions.toast
import io.reactivex.Observable

@MakeActivityStarter
class QuizActivity : QuizBaseActivity(), QuizView {

    @Arg lateinit var category: Category
    /**
     * state is optional and stays null when the starter passes none; it also implements
     * QuizView.state, so code holding this view can read and replace it.
     */
    @Arg @Optional override var state: QuizState? = null

    var timer: ObjectAnimator? = null

    /**
     * The answer buttons in display order; a button's position in this list is the answer index
     * used by the click stream, showQuestion and showCorrectAnswer.
     */
    private val buttons by lazy {
        listOf<Button>(
                findViewById(R.id.answer0Button),
                findViewById(R.id.answer1Button),
                findViewById(R.id.answer2Button),
                findViewById(R.id.answer3Button))
    }

    /**
     * Both flags are bound by bindToLoading to a pair of view ids; showResults sets resultsVisible
     * to swap the question view for the result view.
     */
    override var loadingVisible: Boolean by bindToLoading(R.id.progressView, R.id.quizView)
    var resultsVisible: Boolean by bindToLoading(R.id.resultView, R.id.questionView)

    /**
     * Created lazily on first use, so category must already be filled from the starter arguments
     * by then.
     */
    private val quizPresenter: QuizPresenter by lazy { QuizPresenter(this, category) }

    private val aerServController by lazy {
        AerServController(this,
                onReady = { findViewById<Button>(R.id.rewardedVideoButton) setVisible true },
                onFailed = { findViewById<Button>(R.id.rewardedVideoButton) setVisible false },
                onRewarded = { toast(getString(R.string.rewarded_ads_message_text).replace("{points}", it.toPlainString())) })
    }

    override val presenters: List<Presenter> by lazy { listOf(quizPresenter, aerServController) }

    /**
     * Builds a new stream on each access, merging the clicks of all four buttons and mapping each
     * click to that button's list index, so a tap on answer2Button emits 2.
     */
    override val buttonsClicksObservables: Observable<Int>
        get() = Observable.fromIterable(buttons.withIndex())
                .flatMap { (i, b) -> b.clicks().map { i } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        initToolbar(toolbar)
        val questionBarRecyclerView: RecyclerView = findViewById(R.id.questionBarRecyclerView)
        questionBarRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Restarts the quiz in the same category without passing a state, then closes this
        // instance.
        findViewById<Button>(R.id.againButton).setOnClickListener {
            QuizActivityStarter.start(this@QuizActivity, category)
            finish()
        }
        findViewById<TextView>(R.id.categoryButton).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.rewardedVideoButton).setOnClickListener {
            aerServController.showRewardedVideo()
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen while a question is shown ends the activity, so the round cannot be
        // resumed from the background.
        if (quizPresenter.questionVisible) finish()
    }

    /**
     * Restarts the timer first, then fills the buttons; zip stops at the shorter list, so with
     * fewer than four answers the extra buttons keep their old text.
     */
    override fun showQuestion(questionText: String, possibleAnswers: List<String>) {
        startTimer()
        findViewById<AutoResizeTextView>(R.id.questionTextView).text = questionText
        (buttons zip possibleAnswers).forEach{ (b, q) -> b.text = q }
    }

    private fun startTimer() {
        timer?.cancel()
        // Animates the bar's progress from 0 to 10000 over 10000 ms, slowing toward the end; the
        // previous animator is cancelled first so two timers never drive the same bar.
        timer = ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.timeProgressBar), "progress", 0, 10000)
                .apply {
                    duration = 10000L
                    interpolator = DecelerateInterpolator()
                    start()
                }
    }

    override fun updateBar(questions: List<Question>, answers: Map<Question, QuestionAnswer?>) {
        // Each bar item is numbered from 1. It gets null when the question has no map entry,
        // otherwise whether the stored answer's id equals correctAnswerId; e.g. questions [a, b]
        // with only a answered correctly give (1, true), (2, null).
        val views = questions.mapIndexed { index, question ->
            BarItemAdapter(index + 1, when {
                !answers.containsKey(question) -> null
                else -> answers[question]?.id == question.correctAnswerId
            })
        }
        findViewById<RecyclerView>(R.id.questionBarRecyclerView).adapter = BarListAdapter(views)
    }

    override fun showResults(success: Boolean, correctAnswers: Int, questionsNum: Int, points: Int) {
        resultsVisible = true
        findViewById<TextView>(R.id.pointsRewardTextView).text =
                getString(R.string.guiz_result_points).replace("{points}", points.toString())
        // On failure the congratulation and points views become INVISIBLE, which keeps their space
        // in the layout.
        findViewById<TextView>(R.id.congratulationsTextView).setInvisible(!success)
        findViewById<LinearLayout>(R.id.pointsView).setInvisible(!success)
        findViewById<TextView>(R.id.numberTextView).text =
                if (success) {
                    getString(R.string.quiz_result_string)
                            .replace("{correctAnswers}", correctAnswers.toString())
                            .replace("{maxPoints}", questionsNum.toString())
                } else {
                    // The required number of correct answers is inserted as the literal 4, not
                    // taken from questionsNum.
                    getString(R.string.quiz_min_correct_answers_required)
                            .replace("{requiredCorrectAnswers}", 4.toString())
                }
        findViewById<ImageView>(R.id.resultImageView)
                .setImageResource(if (success) R.drawable.good else R.drawable.bad)
    }

    fun View.isInvisible() = visibility == View.INVISIBLE
    fun View.setInvisible(value: Boolean) {
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

    override fun showCorrectAnswer(indexOfAnswer: Int?, indexOfCorrectAnswer: Int, callback: () -> Unit) {
        val correctAnswerButton = buttons[indexOfCorrectAnswer]
        // A null index means no button was chosen, so nothing is marked red; choosing the correct
        // button also skips the red mark.
        if (indexOfAnswer != null && indexOfAnswer != indexOfCorrectAnswer) {
            buttons[indexOfAnswer].setBackgroundResource(R.color.red)
        }
        // After the green flash every button is reset to blue_gray before callback runs, so the
        // next question starts with neutral colours.
        flashButton(correctAnswerButton) {
            buttons.forEach { it.setBackgroundResource(R.color.blue_gray) }
            callback()
        }
    }

    fun flashButton(button: Button, callback: () -> Unit) {
        val originalColor = resources.getColor(R.color.blue_gray)
        val correctColor = resources.getColor(R.color.green)

        // Fades the background from blue_gray to green in 500 ms; repeatCount 2 plays it three
        // times, about 1.5 s in all, and callback is handed to AnimatorListener.
        ObjectAnimator.ofObject(button, "backgroundColor", ArgbEvaluator(), originalColor, correctColor)
                .setDuration(500)
                .apply {
                    repeatCount = 2
                    addListener(AnimatorListener(callback))
                }
                .start()
    }
}
