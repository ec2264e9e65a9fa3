/*
 * Detects whether the soft keyboard is shown by comparing the content view's visible window frame
 * with its full root height on each global layout pass. It reports only state changes to the
 * callback. Call startListening to register and removeListener to unregister; open holds the last
 * known state.
 */
package com.albedor.presentation.login

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

class KeyboardOpenedListener(
        activity: Activity,
        var open: Boolean,
        private var callback: (opened: Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val rootView: View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    private var screenDensity = activity.resources.displayMetrics.density

    fun startListening() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val heightDiff = rootView.rootView.height - (r.bottom - r.top)

        // A visible area shrunk by more than 200dp is taken as an open keyboard
        val dp = heightDiff / screenDensity
        // With a density of 2.5, a 600px difference is 240dp, so newOpen is true.
        val newOpen = dp > 200
        // The callback fires only on transitions, and the constructor's open value sets the
        // starting state.
        if (open != newOpen) {
            callback.invoke(newOpen)
        }
        this.open = newOpen
    }

    fun removeListener() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
