package com.albedor.gkquiz.test

import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.model.Question
import com.albedor.gkquiz.model.QuestionAnswer
import com.albedor.gkquiz.model.Quiz
import com.albedor.gkquiz.network.api.QuizRepository

import io.reactivex.Observable

class TestQuizRepository(
        val onGetCategories: () -> Observable<List<Category>> = { Observable.just(listOf(TestObjects.category)) },
        val onGetQuiz: () -> Observable<Quiz> = { Observable.just(TestObjects.quiz) },
        val onPushAnswers: (Quiz, Map<Question, QuestionAnswer?>) -> Observable<Pair<Boolean, Int>> = { quiz, answers ->
            Observable.just(if (answers.all { (question, answer) -> answer?.id == question.correctAnswerId }) true to 1 else false to 0)
        }
) : QuizRepository {

    override fun getCategories() = onGetCategories.invoke()

    // The category argument is ignored, so every category gets the same quiz.
    override fun getQuiz(category: Category) = onGetQuiz.invoke()

    override fun pushAnswers(quiz: Quiz, answers: Map<Question, QuestionAnswer?>) = onPushAnswers.invoke(quiz, answers)

}
