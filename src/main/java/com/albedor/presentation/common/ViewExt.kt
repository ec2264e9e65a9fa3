/*
 * Tells whether a TextView's visible on-screen rectangle matches the view's full size, within a
 * tolerance.
 */
package com.albedor.presentation.common

import android.graphics.Rect
import android.widget.TextView

fun TextView.isVisibleOnScreen(safetyBuffer: Int = 0): Boolean {
    val withSafetyBuffer: (Int) -> IntRange = { it - safetyBuffer..it + safetyBuffer }
    Rect().apply {
        return if (getGlobalVisibleRect(this)) {
            // height is the view's height, and height() is the visible rect's height. For example,
            // with a view height of 100 and a buffer of 5, a rect height of 96 gives the range
            // 91..101 and passes, while 94 gives 89..99 and fails.
            height in withSafetyBuffer(height()) && width in withSafetyBuffer(width())
        } else false
    }
}
