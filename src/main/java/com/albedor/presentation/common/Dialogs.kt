/*
 * Shows the app's alert dialogs and opens its store page. The dialogs cannot be cancelled, so only
 * their buttons close them, and each button runs the given callback.
 */
package com.albedor.presentation.common

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.marcinmoskala.login.R

fun Context.showAlertDialog(titleId: Int, messageId: Int, onOk: () -> Unit) {
    AlertDialog.Builder(this)
            .setTitle(titleId)
            .setMessage(messageId)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .show()
}

/**
 * This variant offers two choices: Retry runs onPositive and Close runs onNegative.
 */
fun showAlertDialog(context: Context, titleId: Int, messageId: Int, onPositive: () -> Unit, onNegative: () -> Unit) {
    AlertDialog.Builder(context)
            .setTitle(titleId)
            .setMessage(messageId)
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { _, _ -> onPositive() }
            .setNegativeButton(R.string.close) { _, _ -> onNegative() }
            .show()
}

fun Activity.showAppOnGooglePlay() {
    try {
        // The market link opens the store app. When no app can handle that scheme, the same page
        // opens over https instead.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}
