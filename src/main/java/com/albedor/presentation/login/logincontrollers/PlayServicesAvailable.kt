/*
 * Reports whether Google Play services can be used on this device; any result code other than
 * SUCCESS yields false.
 */
package com.albedor.presentation.login.logincontrollers

import android.app.Activity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Activity.isGooglePlayServicesAvailable(): Boolean {
    val availability = GoogleApiAvailability.getInstance()
    val resultCode = availability.isGooglePlayServicesAvailable(this)
    return resultCode == ConnectionResult.SUCCESS
}
