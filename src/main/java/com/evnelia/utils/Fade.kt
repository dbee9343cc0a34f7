/*
 * Animates view alpha through the view's ViewPropertyAnimator. The to and inn methods make the
 * view VISIBLE before fading, while out does not. An optional end listener can apply a final
 * visibility. A null view makes every method do nothing.
 */
package com.evnelia.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

object Fade {

    /**
     * Sets the starting alpha directly and then calls to, so the fade begins at alphaFrom rather
     * than at the view's current alpha.
     */
    fun fromTo(
        view: View?, alphaFrom: Float, alphaTo: Float, duration: Long,
        listener: AnimatorListenerAdapter? = null, endVisibility: Int = -1
    ) {
        view?.alpha = alphaFrom
        to(view, alphaTo, duration, listener, endVisibility)
    }

    /**
     * A passed listener takes precedence and endVisibility is then ignored; -1 leaves visibility
     * as VISIBLE. Passing null still matters, since view.animate() reuses one animator per view
     * and null clears a listener left by an earlier call.
     */
    fun to(
        view: View?, alpha: Float, duration: Long,
        listener: AnimatorListenerAdapter? = null, endVisibility: Int = -1
    ) {
        view ?: return
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(alpha)
            .setDuration(duration)
            .setListener(listener ?: if (endVisibility > -1) object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.visibility = endVisibility
                }
            } else {
                null
            })
    }

    /**
     * Fades to full opacity from whatever alpha the view already has; the end listener sets
     * VISIBLE again once the fade ends.
     */
    fun inn(view: View?, duration: Long = 250) {
        view ?: return
        view.visibility = View.VISIBLE
        view.animate().alpha(1f)
                .setDuration(duration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.visibility = View.VISIBLE
                    }
                })
    }

    /**
     * Visibility is left unchanged unless endVisibility is a View constant such as INVISIBLE or
     * GONE, which is applied when the fade ends.
     */
    fun out(view: View?, duration: Long = 250, endVisibility: Int = -1) {
        view?.animate()
            ?.alpha(0f)
            ?.setDuration(duration)
            ?.setListener(
                if (endVisibility > -1) object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view.visibility = endVisibility
                    }
                } else {
                    null
                }
            )
    }

}
