/*
 * Fetches the current user's profile from v4/me through oAuthRetrofit and converts each
 * UserDataResponse into a User model.
 */
package com.albedor.network

import com.albedor.model.User
import com.albedor.network.providers.Provider
import com.albedor.network.providers.oAuthRetrofit
import io.reactivex.Observable
import retrofit2.http.GET

interface UserRepository {
    fun getUser(): Observable<User>

    class LoggedApi(val api: Api) : UserRepository {
        override fun getUser(): Observable<User> {
            // The map only transforms successful emissions, so an error from the call reaches
            // subscribers unchanged.
            return api.getUserProfile().map { User(it) }
        }
    }

    interface Api {
        @GET("v4/me")
        fun getUserProfile(): Observable<UserDataResponse>
    }

    /**
     * These property names, including gems_balance, are used as given and must line up with the
     * response fields.
     */
    data class UserDataResponse(
        val id: Int,
        val email: String,
        val name: String,
        val image: String,
        val pkt: Int,
        val gems_balance: Int,
        val experience: Int,
        val level: Int
    )

    companion object : Provider<UserRepository>() {
        override fun create(): LoggedApi {
            val api = oAuthRetrofit.create(Api::class.java)

            return UserRepository.LoggedApi(api)
        }
    }
}
