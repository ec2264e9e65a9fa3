/*
 * Declares a Retrofit GET whose URL is supplied at call time and which returns the raw response,
 * leaving status and body handling to callers; built on oAuthRetrofit.
 */
package com.albedor.network

import com.albedor.network.providers.Provider
import com.albedor.network.providers.oAuthRetrofit
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface NetworkCall {
    @GET
    fun get(@Url url: String): Observable<Response<ResponseBody>>

    companion object : Provider<NetworkCall>() {
        override fun create(): NetworkCall = oAuthRetrofit.create(NetworkCall::class.java)!!
    }
}
