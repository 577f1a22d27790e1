/*
 * Adds a run-once end callback to a Lottie animation view.
 */
package com.garrovia.chat.common.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

/** Runs [action] once, when the next play of the animation ends or is cancelled. */
fun LottieAnimationView.doOnAnimationEnd(action: () -> Unit) {
    addAnimatorListener(object : AnimatorListenerAdapter() {
        // The listener stays attached after it fires. This flag keeps later ends from running
        // action again, and each call adds another listener.
        private var done = false

        override fun onAnimationEnd(animation: Animator) {
            if (done) return
            done = true
            action()
        }
    })
}
