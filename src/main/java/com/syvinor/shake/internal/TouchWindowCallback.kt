/*
 * Wraps an existing Window.Callback so that touch-downs can be observed without changing how the
 * window handles events. Only dispatchTouchEvent adds behavior: on ACTION_DOWN it passes the event
 * and the activity to touchTracker, then forwards the event. Every other method forwards to
 * delegate unchanged. With no delegate, boolean methods return false, view and action-mode methods
 * return null, and void methods do nothing. The activity is held weakly, so tracking stops once it
 * is collected.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import java.lang.ref.WeakReference

internal class TouchWindowCallback(
    private val delegate: Window.Callback?,
    private val activityRef: WeakReference<Activity>,
    private val touchTracker: TouchTracker,
) : Window.Callback {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only the first down of each gesture is tracked; moves and ups go straight to the
        // delegate.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // If the activity has already been collected, tracking is skipped but the event is
            // still forwarded.
            activityRef.get()?.let {
                touchTracker.track(event, it)
            }
        }
        // Tracking runs before forwarding, so the tracker sees the event before the delegate does.
        // Returning false reports the touch as not consumed.
        return delegate?.dispatchTouchEvent(event) ?: false
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return delegate?.dispatchGenericMotionEvent(event) ?: false
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return delegate?.dispatchKeyEvent(event) ?: false
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return delegate?.dispatchKeyShortcutEvent(event) ?: false
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return delegate?.dispatchPopulateAccessibilityEvent(event) ?: false
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return delegate?.dispatchTrackballEvent(event) ?: false
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        delegate?.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        delegate?.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        delegate?.onAttachedToWindow()
    }

    override fun onContentChanged() {
        delegate?.onContentChanged()
    }

    /**
     * Returning false when there is no delegate means no panel menu is shown.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return delegate?.onCreatePanelMenu(featureId, menu) ?: false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return delegate?.onCreatePanelView(featureId)
    }

    override fun onDetachedFromWindow() {
        delegate?.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return delegate?.onMenuItemSelected(featureId, item) ?: false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return delegate?.onMenuOpened(featureId, menu) ?: false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        delegate?.onPanelClosed(featureId, menu)
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return delegate?.onPreparePanel(featureId, view, menu) ?: false
    }

    override fun onSearchRequested(): Boolean {
        return delegate?.onSearchRequested() ?: false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        delegate?.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        delegate?.onWindowFocusChanged(hasFocus)
    }

    /**
     * Returning null leaves starting the action mode to the framework.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return delegate?.onWindowStartingActionMode(callback)
    }

    /**
     * Both overloads of search and action-mode start are forwarded separately, so calls from newer
     * platform versions also reach the delegate.
     */
    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return delegate?.onSearchRequested(searchEvent) ?: false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return delegate?.onWindowStartingActionMode(callback, type)
    }

}
