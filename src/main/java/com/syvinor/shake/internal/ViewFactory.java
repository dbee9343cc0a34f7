package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvinor.shake.R;

import java.lang.ref.WeakReference;

/**
 * Builds the edge-pan view: a thin transparent strip along the right edge of the current
 * activity's content that passes its touches to a TouchListener, which reports right-edge
 * flings.
 */
public class ViewFactory {
    /** Width of the strip; the fling must start within 40 px of the right edge. */
    private static final int STRIP_WIDTH_PX = 40;

    private final Context context;
    /**
     * Weak, so the factory does not keep a finished activity alive; show does nothing once it is
     * gone.
     */
    private WeakReference<Activity> activityRef;

    public ViewFactory(Context context) {
        this.context = context;
    }

    /**
     * With no reference set, show does nothing.
     */
    public void setActivity(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public EdgePanView create() {
        // One TouchListener per created view, shared by every strip it adds, so the listener
        // survives hide and show.
        TouchListener touchListener = new TouchListener(context);
        return new EdgePanView() {
            private View strip;

            @Override
            public void show() {
                Activity activity = activityRef == null ? null : activityRef.get();
                if (activity == null) return;
                ViewGroup content = activity.findViewById(android.R.id.content);
                // Already attached to this content: keep it rather than add a second strip.
                if (content == null || (strip != null && strip.getParent() == content)) return;
                // A strip still on an earlier activity's content is detached first.
                hide();
                strip = new View(activity);
                strip.setId(R.id.shake_sdk_edge_pan);
                strip.setOnTouchListener(touchListener);
                // Gravity.END puts the strip on the right in left-to-right layouts; MATCH_PARENT
                // spans the full height.
                content.addView(strip, new FrameLayout.LayoutParams(STRIP_WIDTH_PX, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
            }

            @Override
            public void hide() {
                if (strip != null && strip.getParent() != null) {
                    ((ViewGroup) strip.getParent()).removeView(strip);
                }
                // Cleared even when already detached, so the next show builds a new strip.
                strip = null;
            }

            @Override
            public void setListener(TouchListener.EdgeListener listener) {
                touchListener.setEdgeListener(listener);
            }
        };
    }
}
