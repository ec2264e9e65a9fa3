/*
 * Builds two Retrofit clients on first use: one sends the saved token and one does not. Both share
 * an interceptor that refuses to send while offline, tags each request with the app's version code
 * and turns a 426 answer into UnsupportedVersionError.
 */
package com.albedor.network.providers

import com.albedor.CommonPrefs
import com.albedor.network.providers.extension.addConverters
import com.albedor.utills.globalContext
import com.albedor.utills.isConnected
import com.marcinmoskala.login.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Sends the token saved at login; the server answers 401 when it is missing or wrong.
 */
val oAuthRetrofit: Retrofit by lazy { makeRetrofit(authenticated = true) }

@JvmName("oAuthRetrofitInstance")
fun getOAuthRetrofit() = oAuthRetrofit

/**
 * For the calls that obtain a token.
 */
val unauthenticatedApi: Retrofit by lazy { makeRetrofit(authenticated = false) }

private const val UPGRADE_REQUIRED = 426

private fun makeRetrofit(authenticated: Boolean): Retrofit {
    val versionCode = globalContext.packageManager.getPackageInfo(globalContext.packageName, 0).versionCode
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        if (globalContext.isConnected() != true) throw NoInternetConnectionError()
        val request = chain.request().newBuilder().header("X-App-Version", versionCode.toString())
        // The token is read on each request, so a token saved after the client was built is still
        // sent.
        val token = CommonPrefs.token
        if (authenticated && token != null) request.header("Authorization", "Bearer $token")
        val response = chain.proceed(request.build())
        if (response.code() == UPGRADE_REQUIRED) {
            // Closing the unread response releases its connection before the error is thrown.
            response.close()
            throw UnsupportedVersionError()
        }
        response
    }.build()
    return Retrofit.Builder()
            .baseUrl(globalContext.getString(R.string.api_base_url))
            .client(client)
            .addConverters()
            .build()
}
