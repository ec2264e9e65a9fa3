/*
 * Runs one quiz for a category: on start it either resumes from answers saved in the view's state
 * or fetches a fresh quiz, then walks the unanswered questions in list order. For each question
 * the answers are shuffled, and whichever comes first, a button click or the answer timer, decides
 * the answer, with a timeout stored as null. After the view reveals the correct answer, the flow
 * either saves state and shows a fullscreen ad or goes straight to the next question. When every
 * question has an entry, the answers are pushed and the results shown. All subscriptions go into
 * one shared composite that onStop clears.
 */
package com.albedor.gkquiz.presentation.quiz

import com.albedor.CommonPrefs
import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.model.Question
import com.albedor.gkquiz.model.QuestionAnswer
import com.albedor.gkquiz.model.Quiz
import com.albedor.gkquiz.network.api.QuizRepository
import com.albedor.gkquiz.presentation.ad.AdController
import com.albedor.presentation.common.Presenter
import com.albedor.utills.applySchedulers
import com.albedor.utills.observeOnMain
import com.albedor.utills.plusAssign
import com.albedor.utills.shuffle
import com.albedor.utills.smartSubscribe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class QuizPresenter(
    val view: QuizView,
    val category: Category,
    val timeForAnswer: Long = 10L
) : Presenter() {
    val loggedRepository: QuizRepository by QuizRepository.lazyGet()
    val adController: AdController by AdController.lazyGet(view::handleError)

    /**
     * True from the moment a question is shown until its answer or timeout arrives.
     */
    var questionVisible = false

    // Set once the results are shown, so coming back to them later does not post the answers again.
    private var resultsShown = false

    override fun onStart() {
        adController.loadFullscreenAd()
        // Once results are up, neither resuming nor refetching happens; the ad is still preloaded
        // above.
        if (resultsShown) return

        // A state in the view is only set before an ad, so it means resuming from those answers;
        // otherwise a new quiz is fetched and started with no answers.
        view.state?.apply {
            showNext(quiz, answers)
        } ?: applySchedulers(loggedRepository.getQuiz(category))
                .smartSubscribe(
                        onSubscribe = { view.loadingVisible = true },
                        onError = view::showErrorAndFinish,
                        onComplete = { view.loadingVisible = false },
                        onSuccess = { showNext(it) }
                ).let { subscriptions += it }
    }

    private fun showNext(quiz: Quiz, answers: Map<Question, QuestionAnswer?> = mapOf()) {
        // Any question already a key in answers counts as done, even one that timed out with null.
        // Example: questions [A, B, C] with answers {A: x, B: null} picks C; with all three
        // present it is null and the points are shown.
        val nextQuestion = quiz.questions.firstOrNull { it !in answers }

        updateBar(quiz, answers)
        if (nextQuestion != null) {
            val visibleAnswers = showQuestion(nextQuestion)
            getAnswer(nextQuestion, visibleAnswers)
                    .observeOnMain()
                    .smartSubscribe(
                            { (q, selectedAnswer) ->
                                questionVisible = false

                                // Both indices are positions in the shuffled list. A timeout gives
                                // a null selectedIndex, which never equals correctAnswerIndex, so
                                // it counts as wrong.
                                val selectedIndex = selectedAnswer?.let(visibleAnswers::indexOf)
                                val correctAnswerIndex = visibleAnswers.indexOfFirst {
                                    it.id == q.correctAnswerId
                                }

                                val newAnswers = answers + (q to selectedAnswer)

                                view.showCorrectAnswer(
                                        selectedIndex,
                                        correctAnswerIndex
                                ) { showAdOrGoNext(q, selectedIndex == correctAnswerIndex, quiz, newAnswers) }
                            }, view::showErrorAndFinish
                    ).let { subscriptions += it }
        } else {
            showPoints(quiz, answers)
        }
    }

    private fun showAdOrGoNext(q: Question, isCorrectAnswer: Boolean, quiz: Quiz, newAnswers: Map<Question, QuestionAnswer?>) {
        // The last question always takes the ad path, which also saves the final answers into the
        // view state.
        val isLastQuestion = quiz.questions.last() == q
        val adMode = CommonPrefs.settings.adsShowMode

        val shouldShowAd = ((isCorrectAnswer && adMode.showAfterCorrect) ||
                (!isCorrectAnswer && adMode.showAfterWrong) || isLastQuestion)

        if (shouldShowAd)
            startAdAndShowNext(quiz, q.id, newAnswers)
        else
            showNext(quiz, newAnswers)
    }

    override fun onStop() {
        // Drops a pending timer and click wait; clear keeps the composite usable, so onStart later
        // resumes from the saved state, if any.
        subscriptions.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        adController.onDestroy()
    }

    private fun startAdAndShowNext(quiz: Quiz, questionId: Int, newAnswers: Map<Question, QuestionAnswer?>) {
        // Saved so that if the presenter is stopped while the ad is up, onStart resumes from these
        // answers instead of refetching.
        view.state = QuizState(quiz, newAnswers)
        adController.showFullscreenAd(
                onBackToView = {
                    showNext(quiz, newAnswers)
                    adController.loadFullscreenAd()
                },
                quizId = quiz.id,
                questionId = questionId
        )
    }

    /**
     * The merge emits from whichever source fires first, and firstOrError ends the stream there,
     * so a click after the timer, or the timer after a click, is ignored.
     */
    private fun getAnswer(q: Question, visibleAnswers: List<QuestionAnswer>): Single<Pair<Question, QuestionAnswer?>> =
            Observable.merge(
                    buttonClickedObservable(visibleAnswers).map { Pair(q, it) },
                    Observable.timer(timeForAnswer, TimeUnit.SECONDS).map { Pair(q, null) }
            ).firstOrError()

    /**
     * The clicked index is mapped into the shuffled list, so it must match the order passed to the
     * view.
     */
    private fun buttonClickedObservable(visibleAnswers: List<QuestionAnswer>): Observable<QuestionAnswer> = view.buttonsClicksObservables.map { visibleAnswers[it] }.take(1)

    private fun showQuestion(question: Question): List<QuestionAnswer> {
        val visibleAnswers = question.answers.shuffle()
        questionVisible = true

        view.showQuestion(question.value, visibleAnswers.map { it.value })
        return visibleAnswers
    }

    private fun updateBar(quiz: Quiz, answers: Map<Question, QuestionAnswer?>) {
        view.updateBar(quiz.questions, answers)
    }

    private fun showPoints(quiz: Quiz, answers: Map<Question, QuestionAnswer?>) {
        // In the results, a null answer never matches a correct id, and answers.size counts
        // timed-out questions too.
        applySchedulers(loggedRepository.pushAnswers(quiz, answers))
                .smartSubscribe(
                        onSubscribe = { view.loadingVisible = true },
                        onError = view::handleError,
                        onComplete = { view.loadingVisible = false },
                        onSuccess = { (success, points) ->
                            resultsShown = true
                            val correctAnswers = answers.count { (q, a) -> a?.id == q.correctAnswerId }
                            val questionsNum = answers.size
                            view.showResults(success, correctAnswers, questionsNum, points)
                        }
                ).let { subscriptions += it }
    }
}
