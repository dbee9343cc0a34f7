/*
 * setActivity stores a weak reference to the current activity, and createBubbleCallbacks returns a
 * ShakeButtonView. Every callback object from the same controller shares that reference and the
 * bubbleView field. canAttach must run before show, attach or isAttached do anything, because it
 * is the only place a BubbleView is built. moveTo saves the bubble position to preferences.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import com.syvinor.shake.internal.view.BubbleView;
import com.syvinor.shake.internal.view.bubble.ButtonEventListener;

import java.lang.ref.WeakReference;

/**
 * Creates the callbacks that control the bubble view of the current activity.
 */
public class BubbleController {

    private BubbleView bubbleView;
    /**
     * Weak so the controller does not keep a closed activity in memory; get() may return null once
     * it is collected, and canAttach, moveTo and isAttached check for that.
     */
    private WeakReference<Activity> activityRef;

    public void setActivity(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public ShakeButtonView createBubbleCallbacks() {
        return new ShakeButtonView() {
            @Override
            public void show() {
                if (activityRef != null && bubbleView != null) {
                    bubbleView.show(activityRef.get());
                }
            }

            @Override
            public boolean canAttach(boolean showBugReporting, boolean showFeedback, boolean showChat) {
                Activity activity = activityRef != null ? activityRef.get() : null;
                // A finishing activity is skipped so no view is added to a screen that is closing;
                // false is returned and the previously built bubbleView, if any, is kept.
                if (activity != null && !activity.isFinishing()) {
                    // Each call that reaches here replaces bubbleView, so later show, attach and
                    // update calls act only on this newest view, even if it fails to attach.
                    bubbleView = new BubbleView(activity, showBugReporting, showFeedback, showChat);
                    bubbleView.attach(activity);
                    return bubbleView.isAttached();
                }

                return false;
            }

            @Override
            public void attach(ButtonEventListener bubbleOptionsListener) {
                if (bubbleView != null) {
                    bubbleView.setOptionsListener(bubbleOptionsListener);
                }
            }

            @Override
            public void moveTo(float x, float y) {
                Activity activity = activityRef != null ? activityRef.get() : null;
                if (activity != null) {
                    PreferenceHelper.putFloat(activity, "bubble_x_percent", x);
                    PreferenceHelper.putFloat(activity, "bubble_y_percent", y);
                }
            }

            @Override
            public boolean isAttached() {
                if (activityRef != null && bubbleView != null) {
                    return bubbleView.isAttached();
                }

                return false;
            }

            @Override
            public void update(boolean showBugReporting, boolean showFeedback, boolean showChat) {
                bubbleView.update(showBugReporting, showFeedback, showChat);
            }
        };
    }

}
