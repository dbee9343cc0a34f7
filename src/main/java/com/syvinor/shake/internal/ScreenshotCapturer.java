/*
 * Builds a screenshot of an activity as one ARGB bitmap the size of its decor view. The windows
 * gathered by WindowInfoCollector are layered in order. The first is the root window, copied with
 * PixelCopyHelper on newer API levels or drawn through View.draw otherwise. Each later window is
 * drawn on top at its screen position. GL, surface and texture views are painted separately by
 * ViewDrawer. Failures are logged, and captureScreenshot turns a missing bitmap or an activity
 * that isn't running into a RuntimeException.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.syvinor.shake.internal.helpers.PixelCopyHelper;
import com.syvinor.shake.internal.view.ViewBoundsCalculator;

import java.util.List;

public class ScreenshotCapturer {
    private static Bitmap captureActivityWindows(Activity activity) {
        Bitmap bitmap = null;
        try {
            View view = activity.getWindow().getDecorView();

            // A decor view with zero width or height makes createBitmap throw
            // IllegalArgumentException. That is caught below, the method returns null, and the
            // caller throws "Failed to capture screenshot".
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

            List<ViewWindow> windows = WindowInfoCollector.collectWindows(activity);

            // Removing the root leaves only the windows drawn over it for the loop below.
            ViewWindow rootWindow = windows.remove(0);

            // Above API 26 the root is copied as rendered pixels. At or below it, the root is
            // drawn by the view hierarchy like the other windows.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                captureRootView(activity, bitmap);
            } else {
                drawWindow(rootWindow, bitmap);
            }

            for (ViewWindow window : windows) {
                drawWindow(window, bitmap);
            }
        } catch (IllegalArgumentException e) {
            Logger.debugWithError("Failed to take screenshot.", e);
        }

        return bitmap;
    }

    public static Bitmap captureScreenshot(Activity activity) {
        ActivityStateChecker activityStateChecker = new ActivityStateChecker();
        activityStateChecker.track(activity);
        if (activityStateChecker.getCurrentActivity() != null) {
            Bitmap bitmap = captureActivityWindows(activity);

            if (bitmap != null) {
                return bitmap;
            }

            throw new RuntimeException("Failed to capture screenshot");

        }

        throw new RuntimeException("Activity not running");
    }

    private static void captureRootView(Activity activity, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                PixelCopyHelper pixelCopyHelper = new PixelCopyHelper();
                pixelCopyHelper.copyWindow(activity.getWindow(), bitmap);
                drawSpecialViews(activity.getWindow().getDecorView(), new Canvas(bitmap));
            } catch (Exception e) {
                Logger.debugWithError("Failed to capture root view.", e);
            }
        }
    }

    private static void drawWindow(ViewWindow viewWindow, Bitmap bitmap) {
        try {
            if (viewWindow.getLayoutParams() != null && (viewWindow.getLayoutParams().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
                // A dimAmount of 0.6 gives alpha 153, so everything drawn so far is darkened
                // before this window goes on top.
                int alpha = (int) (255 * viewWindow.getLayoutParams().dimAmount);
                new Canvas(bitmap).drawARGB(alpha, 0, 0, 0);
            }

            View view = viewWindow.getView().getRootView();

            Canvas canvas = new Canvas(bitmap);
            // Shifts the origin to the screen position stored in ViewWindow, so a window at (0,
            // 300) lands 300 pixels down.
            canvas.translate(viewWindow.getX(), viewWindow.getY());

            viewWindow.getView().draw(canvas);

            drawSpecialViews(view, canvas);
        } catch (Exception e) {
            Logger.debugWithError("Failed to capture root view.", e);
        }
    }

    private static void drawSpecialViews(View root, Canvas canvas) {
        List<GLSurfaceView> glSurfaceViews = ViewBoundsCalculator.findGlSurfaceViews(root);
        ViewDrawer.drawGlSurfaceViews(glSurfaceViews, canvas);

        List<SurfaceView> surfaceViews = ViewBoundsCalculator.findSurfaceViews(root);
        ViewDrawer.drawSurfaceViews(surfaceViews, canvas);

        List<TextureView> textureViews = ViewBoundsCalculator.findTextureViews(root);
        ViewDrawer.drawTextureViews(textureViews, canvas);
    }

}
