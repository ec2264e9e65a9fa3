// Small working replacement of the KotlinAndroidViewBindings library for this project: only the members the app calls.
package com.marcinmoskala.kotlinandroidviewbindings

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/*
 * Every delegate looks the view up by id on each access, so it can be declared before
 * setContentView runs; it must only be read or written after the layout is set.
 */

private fun <V : View> Activity.requireView(viewId: Int): V =
        findViewById<V>(viewId)
                ?: throw IllegalStateException("View with id $viewId not found in ${javaClass.simpleName}")

/**
 * true: the view [progressLayoutId] becomes VISIBLE and [contentLayoutId] GONE; false the reverse.
 * Reading returns whether the progress view is VISIBLE.
 */
fun bindToLoading(progressLayoutId: Int, contentLayoutId: Int): ReadWriteProperty<Activity, Boolean> =
        object : ReadWriteProperty<Activity, Boolean> {
            override fun getValue(thisRef: Activity, property: KProperty<*>): Boolean =
                    thisRef.requireView<View>(progressLayoutId).visibility == View.VISIBLE

            override fun setValue(thisRef: Activity, property: KProperty<*>, value: Boolean) {
                thisRef.requireView<View>(progressLayoutId).visibility = if (value) View.VISIBLE else View.GONE
                thisRef.requireView<View>(contentLayoutId).visibility = if (value) View.GONE else View.VISIBLE
            }
        }

/**
 * Setting a function makes it the view's click listener. Reading returns the last function set,
 * or a function doing nothing when none was set.
 */
fun bindToClick(viewId: Int): ReadWriteProperty<Activity, () -> Unit> =
        object : ReadWriteProperty<Activity, () -> Unit> {
            private var last: () -> Unit = {}

            override fun getValue(thisRef: Activity, property: KProperty<*>): () -> Unit = last

            override fun setValue(thisRef: Activity, property: KProperty<*>, value: () -> Unit) {
                last = value
                thisRef.requireView<View>(viewId).setOnClickListener { value() }
            }
        }

/** The text of an EditText (any TextView works). */
fun bindToEditText(viewId: Int): ReadWriteProperty<Activity, String> =
        object : ReadWriteProperty<Activity, String> {
            override fun getValue(thisRef: Activity, property: KProperty<*>): String =
                    thisRef.requireView<TextView>(viewId).text.toString()

            override fun setValue(thisRef: Activity, property: KProperty<*>, value: String) {
                thisRef.requireView<TextView>(viewId).setText(value)
            }
        }

/**
 * A string resource id shown as the EditText's error; null clears the error. Reading returns the
 * last id set, or null when the view currently shows no error.
 */
fun bindToErrorId(viewId: Int): ReadWriteProperty<Activity, Int?> =
        object : ReadWriteProperty<Activity, Int?> {
            private var last: Int? = null

            override fun getValue(thisRef: Activity, property: KProperty<*>): Int? =
                    if (thisRef.requireView<TextView>(viewId).error == null) null else last

            override fun setValue(thisRef: Activity, property: KProperty<*>, value: Int?) {
                last = value
                thisRef.requireView<TextView>(viewId).error = value?.let { thisRef.getString(it) }
            }
        }

/**
 * A string resource id set as the TextView's text. null leaves the current text unchanged.
 * Reading returns the last id set (null if none).
 */
fun bindToTextId(viewId: Int): ReadWriteProperty<Activity, Int?> =
        object : ReadWriteProperty<Activity, Int?> {
            private var last: Int? = null

            override fun getValue(thisRef: Activity, property: KProperty<*>): Int? = last

            override fun setValue(thisRef: Activity, property: KProperty<*>, value: Int?) {
                last = value
                if (value != null) thisRef.requireView<TextView>(viewId).setText(value)
            }
        }

/** A function that requests focus on the view. */
fun bindToRequestFocus(viewId: Int): ReadOnlyProperty<Activity, () -> Unit> =
        object : ReadOnlyProperty<Activity, () -> Unit> {
            override fun getValue(thisRef: Activity, property: KProperty<*>): () -> Unit =
                    { thisRef.requireView<View>(viewId).requestFocus() }
        }

/** The isRefreshing state of a SwipeRefreshLayout. */
fun bindToSwipeRefresh(viewId: Int): ReadWriteProperty<Activity, Boolean> =
        object : ReadWriteProperty<Activity, Boolean> {
            override fun getValue(thisRef: Activity, property: KProperty<*>): Boolean =
                    thisRef.requireView<SwipeRefreshLayout>(viewId).isRefreshing

            override fun setValue(thisRef: Activity, property: KProperty<*>, value: Boolean) {
                thisRef.requireView<SwipeRefreshLayout>(viewId).isRefreshing = value
            }
        }
