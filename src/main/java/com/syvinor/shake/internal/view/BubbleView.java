package com.syvinor.shake.internal.view;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.PreferenceHelper;
import com.syvinor.shake.internal.view.bubble.ButtonEventListener;

/**
 * The floating report button, drawn over one activity's content: a round icon button at the
 * position last dragged to (the "bubble_x_percent"/"bubble_y_percent" preferences). A tap, a long
 * press and a drag go to the listener. It is shown only while bug reporting is on.
 */
public class BubbleView {
    /**
     * Converted to pixels in attach.
     */
    private static final int SIZE_DP = 56;

    private final ImageView button;
    private boolean showBugReporting;
    private ButtonEventListener listener;
    private ViewGroup parent;

    public BubbleView(Activity activity, boolean showBugReporting, boolean showFeedback, boolean showChat) {
        this.showBugReporting = showBugReporting;
        button = new ImageView(activity);
        button.setId(R.id.shake_sdk_bubble);
        button.setImageResource(R.drawable.shake_sdk_ic_shake);
        button.setScaleType(ImageView.ScaleType.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(activity.getResources().getColor(R.color.shake_sdk_color_accent, null));
        button.setBackground(background);
        button.setContentDescription(activity.getString(R.string.shake_sdk_bubble_description));
        button.setOnClickListener(v -> {
            if (listener != null) listener.onButtonClick();
        });
        button.setOnLongClickListener(v -> {
            if (listener != null) listener.onButtonLongClick();
            // Consumes the long press only when a listener takes it; otherwise the click still
            // follows on release.
            return listener != null;
        });
        button.setOnTouchListener(new DragListener());
    }

    /**
     * Puts the button on the activity's content view, where it was last left.
     */
    public void attach(Activity activity) {
        // A view can have only one parent, so attaching twice is refused here.
        if (!showBugReporting || isAttached()) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        int size = (int) (SIZE_DP * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        // Placed with TOP|START and then moved with setX/setY; margins are not used.
        content.addView(button, params);
        parent = content;
        // Never dragged yet (-1): the right edge, half way down.
        float storedX = PreferenceHelper.getFloat(activity, "bubble_x_percent");
        float storedY = PreferenceHelper.getFloat(activity, "bubble_y_percent");
        float x = storedX < 0 ? 1f : storedX;
        float y = storedY < 0 ? 0.5f : storedY;
        // Posted so that parent and button are measured first. Before layout their widths are 0
        // and place would put the button at 0,0.
        content.post(() -> place(x, y));
    }

    public boolean isAttached() {
        // Also checks the button's real parent, so the check fails once the button has been
        // removed some other way.
        return parent != null && button.getParent() == parent;
    }

    /**
     * Called when the presenter removes the button: takes it off the activity's content view.
     */
    public void show(Activity activity) {
        if (parent != null) {
            parent.removeView(button);
            parent = null;
        }
    }

    public void update(boolean showBugReporting, boolean showFeedback, boolean showChat) {
        this.showBugReporting = showBugReporting;
        // GONE takes no space, and attach refuses to add the button while this is false.
        button.setVisibility(showBugReporting ? View.VISIBLE : View.GONE);
    }

    public void setOptionsListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    private void place(float xPercent, float yPercent) {
        if (parent == null) return;
        // A fraction of the free space, so 1 puts the button's right edge on the parent's. For
        // example, with a parent 1080 px wide and a button 168 px wide, x = 1 * 912.
        button.setX(xPercent * Math.max(0, parent.getWidth() - button.getWidth()));
        button.setY(yPercent * Math.max(0, parent.getHeight() - button.getHeight()));
    }

    /**
     * Moves the button with the finger once it has travelled past the touch slop, and reports the
     * new place; a short touch is left to the click listeners.
     */
    private final class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    // The down is not consumed, so the click and long-press listeners still get
                    // the gesture.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A drag starts after a fixed 24 px of travel, in pixels and not dp.
                    if (!dragging && Math.hypot(dx, dy) < 24) return false;
                    // The pending long press is cancelled once, as the drag begins.
                    if (!dragging) v.cancelLongPress();
                    dragging = true;
                    // When not attached, the move is still consumed but nothing is placed.
                    if (parent == null) return true;
                    // Centres the button on the finger as a 0..1 fraction. Math.max(1, ...) avoids
                    // dividing by zero when the button fills the parent.
                    float x = clamp((event.getRawX() - v.getWidth() / 2f) / Math.max(1, parent.getWidth() - v.getWidth()));
                    float y = clamp((event.getRawY() - v.getHeight() / 2f) / Math.max(1, parent.getHeight() - v.getHeight()));
                    place(x, y);
                    if (listener != null) listener.onDrag(x, y);
                    return true;
                default:
                    // Consuming the release after a drag stops it from counting as a click.
                    if (dragging) {
                        v.cancelLongPress();
                        dragging = false;
                        return true;
                    }
                    return false;
            }
        }

        private float clamp(float value) {
            return Math.max(0f, Math.min(1f, value));
        }
    }
}
