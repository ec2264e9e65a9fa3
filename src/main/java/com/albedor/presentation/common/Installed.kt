/*
 * Checks whether a package is installed by asking PackageManager for its info, and treats
 * NameNotFoundException as false.
 */
package com.albedor.presentation.common

import android.content.Context
import android.content.pm.PackageManager

fun Context.isAppInstalled(uri: String): Boolean {
    return try {
        // The argument is a package name. Only a failed lookup counts as not installed.
        packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.isFacebookInstalled(): Boolean {
    return isAppInstalled("com.facebook.katana")
}
