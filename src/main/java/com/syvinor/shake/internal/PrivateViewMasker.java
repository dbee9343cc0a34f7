/*
 * Covers sensitive views in a screenshot. For every visible view in both privacy registries, a
 * pattern bitmap sized to the view is drawn over the screenshot at the view's on-screen position.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.syvinor.shake.R;
import com.syvinor.shake.internal.view.ViewBoundsCalculator;

public class PrivateViewMasker {

    private final Context context;
    private final PrivacyManager privacyManager;

    public PrivateViewMasker(Context context, PrivacyManager privacyManager) {
        this.context = context;
        this.privacyManager = privacyManager;
    }

    public void maskPrivateViews(Bitmap bitmap) {
        maskViews(bitmap, privacyManager.getRequestsFilters());
        maskViews(bitmap, privacyManager.getEventsFilters());
    }

    /**
     * Views that ViewBoundsCalculator reports as not visible are skipped and left unmasked.
     */
    private void maskViews(Bitmap bitmap, WeakViewRegistry views) {
        for (View view : views.getViews()) {
            if (!ViewBoundsCalculator.isVisible(view)) continue;
            maskView(bitmap, view);
        }
    }

    private void maskView(Bitmap bitmap, View view) {
        int top = ViewBoundsCalculator.getTop(view);
        int left = ViewBoundsCalculator.getLeft(view);

        int width = view.getWidth();
        int height = view.getHeight();

        // Create a pattern bitmap to overlay over the masked view
        Bitmap patternBitmap = ImageUtils.createPatternBitmap(
            context,
            R.drawable.shake_sdk_private_view_pattern,
            width,
            height
        );

        // Get canvas to draw onto the screenshot
        Canvas canvas = new Canvas(bitmap);

        // Drawing at left and top puts the pattern's corner on the view's corner, so it covers
        // exactly width by height pixels of the screenshot.
        canvas.drawBitmap(patternBitmap, left, top, new Paint());

        // The pattern is recycled right after drawing to free its pixel memory, so it must not be
        // used again.
        patternBitmap.recycle();
    }
}
