/*
 * Reduces Animator.AnimatorListener to one end callback and ignores repeat, cancel and start.
 */
package com.albedor.gkquiz.presentation.quiz

import android.animation.Animator

/**
 * Animator listener that invokes [end] when the animation ends.
 */
class AnimatorListener(val end: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {

    }

    /**
     * Android calls this after a cancel too, so end also runs for cancelled animations.
     */
    override fun onAnimationEnd(animation: Animator?) {
        end()
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
