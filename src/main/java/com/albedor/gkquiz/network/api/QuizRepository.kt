/*
 * Wraps the quiz service's HTTP endpoints behind QuizRepository and turns their JSON response
 * classes into the app's Category, Quiz and Question models. The companion's create builds QuizApi
 * around a Retrofit implementation of Api. QuizApi sends each call to Api and converts the result
 * inside the returned Observable. Question and answer ids read from a quiz are the ones sent back
 * when answers are posted for that quiz's id.
 */
package com.albedor.gkquiz.network.api

import com.albedor.gkquiz.model.Category
import com.albedor.gkquiz.model.Question
import com.albedor.gkquiz.model.QuestionAnswer
import com.albedor.gkquiz.model.Quiz
import com.albedor.network.providers.Provider
import com.albedor.network.providers.getOAuthRetrofit
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface QuizRepository {

    fun getCategories(): Observable<List<Category>>

    fun getQuiz(category: Category): Observable<Quiz>

    fun pushAnswers(quiz: Quiz, answers: Map<Question, QuestionAnswer?>): Observable<Pair<Boolean, Int>>

    companion object : Provider<QuizRepository>() {
        // Retrofit generates the Api implementation from the HTTP annotations on its methods, on
        // the Retrofit instance returned by getOAuthRetrofit.
        override fun create(): QuizApi = QuizApi(
            getOAuthRetrofit().create(Api::class.java)
        )
    }

    class QuizApi(
        val api: Api
    ) : QuizRepository {
        override fun getCategories(): Observable<List<Category>> = api
            .getCategories()
            .map { it.map { response -> Category(response) } }

        override fun getQuiz(category: Category): Observable<Quiz> = api
            .getQuiz(category.id)
            .map { r -> Quiz(r.id, r.questions.map { Question(it) }) }


        /**
         * Each map entry becomes one UserAnswer, so a question mapped to null is still posted,
         * with a null answerId. The reply is reduced to a pair, for example success true and
         * points_given 3 give (true, 3).
         */
        override fun pushAnswers(quiz: Quiz, answers: Map<Question, QuestionAnswer?>): Observable<Pair<Boolean, Int>> = api
            .postAnswers(
                quiz.id,
                answers.map {
                    UserAnswer(
                        questionId = it.key.id,
                        answerId = it.value?.id
                    )
                }
            )
            .map {
                it.success to it.pointsGiven
            }

    }

    interface Api {

        @GET("quiz/v4/categories")
        fun getCategories(): Observable<List<CategoriesResponse>>

        /**
         * The JSON reply is a single quiz object, not a list, even though the path ends in
         * quizzes.
         */
        @GET("quiz/v4/categories/{quizCategoryId}/quizzes")
        fun getQuiz(@Path("quizCategoryId") quizCategoryId: Int): Observable<QuizResponse>

        @POST("quiz/v4/quizzes/{quizId}/answers")
        fun postAnswers(
            @Path("quizId") quizId: Int,
            @Body answers: List<UserAnswer>
        ): Observable<UserAnswersResponse>
    }

    data class CategoriesResponse(
        val id: Int,
        val name: String,
        @SerializedName("cover_image")
        val coverImageUrl: String
    )

    data class QuizResponse(
        @SerializedName("quiz_id")
        val id: Int,
        val questions: List<QuestionResponse>
    )

    data class UserAnswersResponse(
        val success: Boolean,
        @SerializedName("points_given")
        val pointsGiven: Int
    )

    data class QuestionResponse(
        @SerializedName("question_id")
        val id: Int,
        @SerializedName("question_value")
        val value: String,
        @SerializedName("question_image")
        val imageUrl: String?,
        @SerializedName("question_answers_type")
        val type: QuestionResponseType,
        @SerializedName("correct_answer_id")
        val correctAnswerId: Int,
        @SerializedName("question_answers")
        val answers: List<AnswerQuestionResponse>,
        @SerializedName("participant_answer_id")
        val participantAnswerId: Int?
    )

    /**
     * Gson matches JSON enum strings against constant names, so these lowercase names match "text"
     * and "image"; any other string matches neither.
     */
    enum class QuestionResponseType {
        text, image;
    }

    data class AnswerQuestionResponse(
        val id: Int,
        val value: String
    )

    /**
     * answerId is nullable so that an unanswered question can still be sent.
     */
    data class UserAnswer(
        @SerializedName("question_id")
        val questionId: Int,
        @SerializedName("answer_id")
        val answerId: Int?
    )
}
