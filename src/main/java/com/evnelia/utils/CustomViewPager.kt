/*
 * A ViewPager that never handles touch itself, so pages change only when code sets the current
 * item.
 */
package com.evnelia.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    // Disabling Swiping for View Pager
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Refusing to intercept leaves touches with the child views, so page content still gets
        // taps.
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
