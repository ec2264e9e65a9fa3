/*
 * Defines what the quiz presenter may ask of its screen: toggle loading, hold the quiz state,
 * receive answer indexes as a stream, and show questions, the question bar, answer feedback and
 * results.
 */
package com.albedor.gkquiz.presentation.quiz

import com.albedor.gkquiz.model.Question
import com.albedor.gkquiz.model.QuestionAnswer
import com.albedor.presentation.common.PresenterBaseView
import io.reactivex.Observable

interface QuizView: PresenterBaseView {
    var loadingVisible: Boolean
    var state: QuizState?
    val buttonsClicksObservables: Observable<Int>
    fun showQuestion(questionText: String, possibleAnswers: List<String>)
    fun updateBar(questions: List<Question>, answers: Map<Question, QuestionAnswer?>)
    fun showCorrectAnswer(indexOfAnswer: Int?, indexOfCorrectAnswer: Int, callback: () -> Unit)
    fun showResults(success: Boolean, correctAnswers: Int, questionsNum: Int, points: Int)
}
