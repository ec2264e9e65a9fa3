/*
 * Keeps the signed-in session and ad state in the private "CommonPrefs" shared preferences, with
 * each property reading or writing its own key on every access. Objects are stored as Gson JSON,
 * and missing values fall back to defaults. clear empties the whole file.
 */
package com.albedor

import android.content.Context
import com.albedor.model.UserSettings
import com.albedor.utills.globalContext
import com.google.gson.reflect.TypeToken
import com.marcinmoskala.minions.globalGson

object CommonPrefs {

    private val prefs get() = globalContext.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)

    var token: String?
        get() = prefs.getString("token", null)
        set(value) = prefs.edit().putString("token", value).apply()

    /**
     * userId is null only when the key is absent. Setting null removes the key instead of storing
     * 0.
     */
    var userId: Int?
        get() = if (prefs.contains("userId")) prefs.getInt("userId", 0) else null
        set(value) = prefs.edit().apply { if (value == null) remove("userId") else putInt("userId", value) }.apply()

    var settings: UserSettings
        get() = prefs.getString("settings", null)?.let { globalGson.fromJson(it, UserSettings::class.java) } ?: UserSettings()
        set(value) = prefs.edit().putString("settings", globalGson.toJson(value)).apply()

    var adPlatformsExcluded: List<String>
        get() = prefs.getString("adPlatformsExcluded", null)
                ?.let { globalGson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) } ?: emptyList()
        set(value) = prefs.edit().putString("adPlatformsExcluded", globalGson.toJson(value)).apply()

    var adErrorCountdown: Int
        get() = prefs.getInt("adErrorCountdown", 3)
        set(value) = prefs.edit().putInt("adErrorCountdown", value).apply()

    /**
     * Saves the new settings and refills the ad error countdown to its starting value of 3.
     */
    fun restartAdCountdowns(settings: UserSettings) {
        this.settings = settings
        adErrorCountdown = 3
    }

    fun clear() = prefs.edit().clear().apply()
}
