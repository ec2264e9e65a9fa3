// Small working replacement of the Minions library for this project: only the members the app calls.
package com.marcinmoskala.minions

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import org.joda.time.DateTime
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** Shows [text] in a short Toast. */
fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/** true makes the view VISIBLE, false GONE. */
infix fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The one Gson instance shared by the app (network converters and [fromJson]). */
val globalGson: Gson = Gson()

/** Parses this JSON string into an instance of [clazz] with [globalGson]. */
fun <T : Any> String.fromJson(clazz: KClass<T>): T = globalGson.fromJson(this, clazz.java)

val Context.alarmManager: AlarmManager
    get() = getSystemService(Context.ALARM_SERVICE) as AlarmManager

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/** The current time, taken anew on every read. */
val now: DateTime
    get() = DateTime.now()

/**
 * The view with [id] inside the holder's itemView, looked up on first access and then cached.
 */
fun <T : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, T> =
        object : ReadOnlyProperty<RecyclerView.ViewHolder, T> {
            private var cached: T? = null

            override fun getValue(thisRef: RecyclerView.ViewHolder, property: KProperty<*>): T =
                    cached ?: (thisRef.itemView.findViewById<T>(id)
                            ?: throw IllegalStateException("View for '${property.name}' (id $id) not found in item view"))
                            .also { cached = it }
        }
