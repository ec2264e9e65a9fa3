/*
 * Small collection helpers, plus a helper that runs code on the main thread.
 */
package com.albedor.utills

import android.os.Handler
import android.os.Looper
import java.util.Collections

/**
 * Shuffles a copy, so the receiver list is never reordered.
 */
fun <T> List<T>.shuffle(): List<T> = toMutableList().run {
    Collections.shuffle(this)
    toList()
}

/**
 * LinkedHashMap keeps the original key order, minus null-valued entries.
 */
fun <K, V> Map<K, V?>.filterValueIsNotNull(): Map<K, V> {
    val rv = LinkedHashMap<K, V>()
    for ((key, value) in this) value?.let { rv.put(key, it) }
    return rv
}

fun runOnUiThread(action: () -> Unit) {
    val main = Looper.getMainLooper()
    // Runs inline when already on the main thread, otherwise posts to run later.
    if (Looper.myLooper() == main) {
        action()
    } else {
        Handler(main).post { action() }
    }
}
