/*
 * Loads the user's ad settings by posting the locally excluded ad platforms to the settings
 * endpoint through the OAuth Retrofit client. LoggedApi maps the partner string in each response
 * onto AdPartner by exact name. When the name is unknown, it is added to the stored exclusion list
 * and the request is sent again. This repeats until a known partner arrives or the request fails.
 */
package com.albedor.gkquiz.network.api

import com.albedor.CommonPrefs
import com.albedor.model.AdMode
import com.albedor.model.AdPartner
import com.albedor.model.UserSettings
import com.albedor.network.providers.Provider
import com.albedor.network.providers.oAuthRetrofit
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SettingsRepository {

    fun loadSettings(): Observable<UserSettings>

    class LoggedApi(val api: Api) : SettingsRepository {

        override fun loadSettings(): Observable<UserSettings> = getCorrectPartner()

        private fun getCorrectPartner(): Observable<UserSettings> {
            // The exclusion list is read anew on each call, so a retry already carries the added
            // name. For example, with nothing excluded and a reply of "X" that no AdPartner
            // matches, the next request sends ["X"].
            return api.getUserSettings(SettingsOptions(CommonPrefs.adPlatformsExcluded))
                    .flatMap { (partner, adMode, adsShowKwizzad) ->
                        val partnerEnum = AdPartner.values().firstOrNull { it.name == partner }
                        if (partnerEnum == null) {
                            // If partner is not available, we don't want server to return it, so we add it to the exclusion list
                            CommonPrefs.adPlatformsExcluded += partner
                            getCorrectPartner()
                        } else {
                            Observable.just(UserSettings(partnerEnum, adMode, adsShowKwizzad))
                        }
                    }
        }
    }

    interface Api {
        @Headers("Quiet: true")
        @POST("quiz/v4/settings")
        fun getUserSettings(@Body body: SettingsOptions): Observable<UserSettingsResponse>
    }

    data class SettingsOptions(@SerializedName("ads_provider_exclude") val adsProviderExclude: List<String>)

    data class UserSettingsResponse(
            @SerializedName("ads_provider") val partner: String,
            @SerializedName("ads_show_mode") val adMode: AdMode = AdMode.alwaysAfterSuccess,
            @SerializedName("ads_show_kwizzad") val adsShowKwizzad: Boolean = true
    )

    /**
     * The provider builds a LoggedApi around an Api implementation created by oAuthRetrofit.
     */
    companion object : Provider<SettingsRepository>() {
        override fun create(): LoggedApi = LoggedApi(oAuthRetrofit.create(Api::class.java))
    }
}
