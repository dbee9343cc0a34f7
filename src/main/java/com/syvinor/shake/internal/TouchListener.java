/*
 * Feeds a view's touch events to a GestureDetector and reports a right-edge swipe to the
 * EdgeListener: a fling that starts near the right screen edge, moves mostly horizontally, and is
 * both long and fast enough.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

public class TouchListener implements View.OnTouchListener {

    public interface EdgeListener {
        void onEdgeSwipe();
    }

    public TouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new EdgeSwipeGestureListener());
        deviceInfo = new DeviceInfo(context);
    }

    private final GestureDetector gestureDetector;
    private EdgeListener edgeListener;
    private final DeviceInfo deviceInfo;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setEdgeListener(EdgeListener edgeListener) {
        this.edgeListener = edgeListener;
    }

    private final class EdgeSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Consuming the down event makes onTouch return true, so the view keeps receiving the
            // move and up events that fling detection needs.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Either event can arrive as null; such a fling is logged and rejected.
            if (e1 == null || e2 == null) {
                Logger.debug("Right edge pan failed because one of motion events is null; e1 is null = "
                        + (e1 == null) + ", e2 is null = " + (e2 == null));
                return false;
            }

            double screenWidth = Double.parseDouble(deviceInfo.getScreenWidth());
            // Raw coordinates give the start's distance from the right screen edge, while the
            // deltas use view coordinates; for example, width 1080 with a start at raw x 1050
            // gives 30, which passes the limit of 40.
            double rightEdge = screenWidth - e1.getRawX();
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();

            boolean mostlyHorizontal = Math.abs(deltaX) > Math.abs(deltaY);
            // Absolute values, so a fling in either horizontal direction passes: dx -600 with dy
            // 100 meets both the distance and direction tests.
            boolean largeEnoughSwipe = Math.abs(deltaX) > 500;
            boolean fastEnough = Math.abs(velocityX) > 100;

            boolean isRightEdgePan = rightEdge <= 40
                    && mostlyHorizontal
                    && largeEnoughSwipe
                    && fastEnough;

            if (isRightEdgePan) {
                if (edgeListener != null) {
                    edgeListener.onEdgeSwipe();
                }

                return true;
            }

            return false;
        }
    }
}
