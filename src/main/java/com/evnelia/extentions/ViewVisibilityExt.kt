package com.evnelia.extentions

import android.view.View

/*
 * Function forms of the [visible] and [invisible] properties in ViewExt.kt, which callers use as
 * setVisible(...), setInvisible(...) and getVisible(). They sit in their own file so that their JVM
 * names do not clash with the properties' accessors.
 */

fun View.setVisible(value: Boolean) {
    // This goes through the property, so both forms share one visibility rule.
    visible = value
}

fun View.setInvisible(value: Boolean) {
    invisible = value
}

fun View.getVisible(): Boolean = visible
