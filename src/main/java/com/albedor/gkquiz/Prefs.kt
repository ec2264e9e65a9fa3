/*
 * Holds whether notifications were set, in the private "Prefs" shared preferences, and reads false
 * until written. clear empties the file.
 */
package com.albedor.gkquiz

import android.content.Context
import com.albedor.utills.globalContext

object Prefs {

    private val prefs get() = globalContext.getSharedPreferences("Prefs", Context.MODE_PRIVATE)

    var notificationsSet: Boolean
        get() = prefs.getBoolean("notificationsSet", false)
        set(value) = prefs.edit().putBoolean("notificationsSet", value).apply()

    fun clear() = prefs.edit().clear().apply()
}
