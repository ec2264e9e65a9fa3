/*
 * Ad preferences, defaulting to facebook, alwaysAfterSuccess and adsShowKwizzad enabled.
 */
package com.albedor.model

data class UserSettings(
        val adProvider: AdPartner = AdPartner.facebook,
        val adsShowMode: AdMode = AdMode.alwaysAfterSuccess,
        val adsShowKwizzad: Boolean = true
)
