/*
 * Lays a transparent full-size FrameLayout over the map view. It reports touch-down and touch-up
 * to a listener and still passes every event on to the map. setListener must be called before the
 * first touch, because mListener is lateinit and reading it while unset throws
 * UninitializedPropertyAccessException.
 */
package com.evnelia.utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.maps.SupportMapFragment
import com.evnelia.R

class NoScrollMap : SupportMapFragment() {
    lateinit var mListener: OnTouchListener

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The map's root is cast to ViewGroup so the wrapper can be added as its last child, drawn
        // above the map and offered touches first.
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        val layout = TouchableWrapper(requireContext())
        layout.setBackgroundResource(R.color.transparent)
        (view as ViewGroup).addView(
                layout,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return view
    }

    fun setListener(listener: OnTouchListener) {
        mListener = listener
    }

    interface OnTouchListener {
        fun onTouch()
    }

    /**
     * The class is inner so it can reach the fragment's mListener.
     */
    inner class TouchableWrapper(context: Context) : FrameLayout(context) {
        override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
            when (event?.action) {
                // Down and up both call the same onTouch with no arguments, so the listener cannot
                // tell a press from a release.
                MotionEvent.ACTION_DOWN -> mListener.onTouch()
                MotionEvent.ACTION_UP ->
                    // Map is released
                    mListener.onTouch()
                MotionEvent.ACTION_MOVE -> {
                }
            }
            // The wrapper has no children and is not clickable, so super returns false and the
            // parent goes on to deliver the event to the map underneath.
            return super.dispatchTouchEvent(event)
        }
    }

}
