package com.albedor.gkquiz.presentation

import android.content.Context
import com.crashlytics.android.Crashlytics
import com.google.gson.JsonParseException
import com.albedor.presentation.common.BaseActivityWithPresenter
import com.marcinmoskala.minions.fromJson
import com.marcinmoskala.minions.toast
import retrofit2.HttpException

fun Context.showAndLogError(e: Throwable) {
    val message = if (e is HttpException) {
        val request = e.response()?.raw()?.request()?.toString()
        // Prefers the error body's message and falls back to the HTTP status message, also for a
        // body that is not JSON. The request is appended for context.
        var errorMessage = try {
            e.response()?.errorBody()?.string()?.fromJson(BaseActivityWithPresenter.ErrorBody::class)?.message
        } catch (_: JsonParseException) {
            null
        } ?: e.message()
        errorMessage += "\n$request"
        errorMessage
    } else e.message

    message?.let { toast(it) }
    Crashlytics.logException(e)
}
