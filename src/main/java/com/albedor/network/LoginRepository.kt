/*
 * Turns login and registration credentials into a token string by posting request bodies through a
 * Retrofit interface. LoginApi wraps each input in StandardLoginRequest or SocialLoginRequest,
 * calls the matching Api endpoint, and maps the returned Token down to its token field. The three
 * social logins share one endpoint and differ only by the provider path segment. The companion
 * object builds the Api from unauthenticatedApi and hands it to LoginApi.
 */
package com.albedor.network

import com.albedor.network.providers.Provider
import com.albedor.network.providers.unauthenticatedApi
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginRepository {
    fun standardLogin(email: String, password: String): Observable<String>
    fun facebookLogin(accessToken: String): Observable<String>
    fun googleLogin(accessToken: String): Observable<String>
    fun vkontakteLogin(accessToken: String): Observable<String>
    fun register(email: String, password: String): Observable<String>

    class LoginApi(val api: Api) : LoginRepository {
        override fun standardLogin(email: String, password: String): Observable<String> {
            val request = StandardLoginRequest(email, password)
            return api.standardLogin(request).map { it.token }
        }

        override fun facebookLogin(accessToken: String): Observable<String> {
            val request = SocialLoginRequest(accessToken)
            // The provider string fills the {provider} path segment, so "facebook" posts to
            // v4/anonymous/connect/app/facebook; google and vkontakte follow the same pattern.
            return api.socialLogin(provider = "facebook", request = request).map { it.token }
        }

        override fun googleLogin(accessToken: String): Observable<String> {
            val request = SocialLoginRequest(accessToken)
            return api.socialLogin(provider = "google", request = request).map { it.token }
        }

        override fun vkontakteLogin(accessToken: String): Observable<String> {
            val request = SocialLoginRequest(accessToken)
            return api.socialLogin(provider = "vkontakte", request = request).map { it.token }
        }

        override fun register(email: String, password: String): Observable<String> {
            // Registration reuses StandardLoginRequest, so its body has the same email and
            // password fields as login.
            val request = StandardLoginRequest(email, password)
            return api.register(request).map { it.token }
        }

        data class StandardLoginRequest(val email: String, val password: String)
        // SerializedName makes the JSON key access_token rather than accessToken.
        data class SocialLoginRequest(@SerializedName("access_token") val accessToken: String)
        data class Token(val token: String)
    }

    interface Api {
        /**
         * Unlike the other two endpoints, this path has no v4 prefix.
         */
        @POST("login")
        fun standardLogin(@Body request: LoginApi.StandardLoginRequest): Observable<LoginApi.Token>

        @POST("v4/anonymous/connect/app/{provider}")
        fun socialLogin(@Path("provider") provider: String, @Body request: LoginApi.SocialLoginRequest): Observable<LoginApi.Token>

        @POST("v4/anonymous/users/register")
        fun register(@Body request: LoginApi.StandardLoginRequest): Observable<LoginApi.Token>
    }


    companion object : Provider<LoginRepository>() {
        /**
         * The return type is narrowed to LoginApi, which still satisfies
         * Provider<LoginRepository>.
         */
        override fun create(): LoginApi {
            val api = unauthenticatedApi.create(Api::class.java)

            return LoginApi(api)
        }
    }
}
