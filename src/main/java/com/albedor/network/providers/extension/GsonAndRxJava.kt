/*
 * Extension that adds the scalar converter, the Gson converter and the RxJava 2 call adapter to a
 * Retrofit builder in one call.
 */
package com.albedor.network.providers.extension

import com.marcinmoskala.minions.globalGson
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

fun Retrofit.Builder.addConverters(): Retrofit.Builder {
    // Retrofit asks converter factories in the order they were added, so plain String and
    // primitive bodies go to the scalar converter before Gson sees them.
    return addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(globalGson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
}
