/*
 * Lists the ad networks that UserSettings.adProvider can hold.
 */
package com.albedor.model

enum class AdPartner {
    admob, facebook, optad360
}
