/*
 * Stateless View helpers for visibility flags, short click lockouts, detaching, Picasso loading,
 * walking up ancestors, inflating, scrolling a NestedScrollView to a descendant and RelativeLayout
 * BELOW rules.
 */
package com.evnelia.extentions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * [visible] boolean property for [View] of [View.GONE] or [View.VISIBLE]
 */
var View.visible
    get() = visibility == View.VISIBLE
    set(value) = if (value) {
        // Hiding uses GONE, so the view frees its layout space, and the getter reads false for
        // both INVISIBLE and GONE.
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }

/**
 * [invisible] boolean property for [View] of [View.INVISIBLE] or [View.VISIBLE]
 */
var View.invisible
    get() = visibility == View.INVISIBLE
    set(value) = if (value) {
        // Setting invisible to false makes the view VISIBLE even if it was GONE.
        visibility = View.INVISIBLE
    } else {
        visibility = View.VISIBLE
    }

/**
 * To disable view click for a moment
 *
 * ```
 * button.disableFor(2000)
 * ```
 */
fun View.disableFor(delayMillis: Long) {
    // Capturing the prior state means an already-disabled view stays disabled when the delay ends.
    val isEnabled = this.isEnabled
    this.isEnabled = false
    postDelayed({ this.isEnabled = isEnabled }, delayMillis)
}

/**
 * Does nothing when the view is null or its parent is not a ViewGroup.
 */
fun View?.removeFromParent() {
    (this?.parent as? ViewGroup)?.removeView(this)
}

fun ImageView.load(url: String?, callback: Callback? = null) {
    if (!url.isNullOrEmpty()) {
        Picasso.get().load(url).into(this, callback)
    } else {
        // The error goes only to the callback; Picasso is not called and the image keeps its
        // current content.
        callback?.onError(Exception("Url null or empty"))
    }
}

fun TextView.showIfNotEmpty() {
    visible = text.isNotEmpty()
}

/**
 * count 1 or less gives the direct parent, and count 3 climbs two more levels; the result is null
 * if the chain ends early or the ancestor is not a ViewGroup.
 */
fun View.parents(count: Int = 1): ViewGroup? {
    var parent = parent
    var cnt = count
    while (parent != null && cnt > 1) {
        parent = parent.parent
        cnt--
    }
    return parent as? ViewGroup
}

/**
 * Inflate the give layout and attach to view
 */
fun ViewGroup.inflate(layoutId: Int, attach: Boolean = false): View {
    // With attach false, the inflated view is returned unattached but gets layout params from this
    // ViewGroup.
    return LayoutInflater.from(context).inflate(layoutId, this, attach)
}

fun NestedScrollView.smoothScrollTo(view: View, addY: Int = 0) {
    // Adds each ancestor's top offset until it reaches this scroll view, at most 10 hops; e.g. top
    // 40 inside a child at top 100 scrolls to 140 plus addY.
    var y = view.top
    var vg = view.parent
    var x = 0
    while (vg != this && x < 10) {
        y += (vg as View).top
        vg = vg.parent
        x++
    }
    this.smoothScrollTo(0, y + addY)
}

/**
 * Swaps the argument order so a trailing lambda can follow the delay.
 */
fun View.postDelayed(delay: Long, action: Runnable) {
    postDelayed(action, delay)
}

/**
 * Applies only when the layout params are RelativeLayout.LayoutParams; otherwise nothing changes.
 */
fun View.below(id: Int) {
    (this.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.BELOW, id)
}

fun View.below(view: View) {
    (this.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.BELOW, view.id)
}
