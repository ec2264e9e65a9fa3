/*
 * Logs quiz ad events to the server: `QuizApi.logAd` turns its flags into an `AdDataRequest`, and
 * Retrofit's `Api.adShown` posts it as JSON. The ad provider comes from `CommonPrefs.settings` at
 * call time. The caller gets back the `Disposable` of the send, and the response body is dropped.
 * The companion `create` builds `QuizApi` from the OAuth Retrofit client.
 */
package com.albedor.gkquiz.network.api

import com.albedor.CommonPrefs
import com.albedor.model.AdPartner
import com.albedor.network.providers.Provider
import com.albedor.network.providers.getOAuthRetrofit
import com.albedor.utills.applySchedulers
import com.albedor.utills.smartSubscribe
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface QuizAdRepository {
    /**
     * With every flag left at its default, the event is a View of AfterQuestion.
     */
    fun logAd(
        quizId: Int?,
        questionId: Int?,
        clicked: Boolean = false,
        lastQuestion: Boolean = false,
        rewardedVideo: Boolean = false
    ): Disposable


    class QuizApi(val api: Api) : QuizAdRepository {
        override fun logAd(
            quizId: Int?,
            questionId: Int?,
            clicked: Boolean,
            lastQuestion: Boolean,
            rewardedVideo: Boolean
        ): Disposable {
            // The question id goes under additional_data, not as a top-level field.
            val extraData: Map<String, Any?> = mapOf("question_id" to questionId)
            // `clicked` sets only the action, so the same ad name can be logged as a view or a
            // click.
            val action =
                if (clicked) {
                    AdDataRequest.AdAction.Click
                } else {
                    AdDataRequest.AdAction.View
                }

            val request =
                AdDataRequest(
                    provider = CommonPrefs.settings.adProvider,
                    name =
                        if (lastQuestion) {
                            AdDataRequest.AdName.AfterLastQuestion
                        } else if (rewardedVideo) {
                            AdDataRequest.AdName.RewardedVideo
                        } else {
                            AdDataRequest.AdName.AfterQuestion
                        },
                    action = action,
                    quizId = quizId,
                    extraData = extraData
                )

            // The response body is ignored; the call is fire-and-forget.
            return api.adShown(request).map {}.applySchedulers().smartSubscribe { }
        }
    }

    /**
     * The result is wrapped in `Response`, so an HTTP error status arrives as a normal item and is
     * not an Rx error.
     */
    interface Api {
        @POST("quiz/v4/ads/log")
        @Headers("Quiet: true")
        fun adShown(@Body adData: AdDataRequest): Observable<Response<ResponseBody>>
    }

    companion object : Provider<QuizAdRepository>() {
        override fun create(): QuizApi {
            return QuizApi(getOAuthRetrofit().create(Api::class.java))
        }
    }

    data class AdDataRequest(
        @SerializedName("ad_provider") val provider: AdPartner,
        @SerializedName("ad_name") val name: AdName,
        @SerializedName("action") val action: AdAction,
        @SerializedName("object_id") val quizId: Int? = null,
        @SerializedName("additional_data") val extraData: Map<String, Any?> = mapOf()
    ) {
        /**
         * Each constant is serialized as its annotated string, not as its Kotlin name.
         */
        enum class AdName {
            @SerializedName("after-question-interstitial") AfterQuestion,
            @SerializedName("after-last-question-interstitial") AfterLastQuestion,
            @SerializedName("result-page-rewarded-video") RewardedVideo
        }

        enum class AdAction {
            @SerializedName("view") View,
            @SerializedName("click") Click
        }
    }
}
