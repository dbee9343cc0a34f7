/*
 * Finds where views sit on screen and collects the SurfaceView, GLSurfaceView and TextureView
 * views under a root view. All members are static, and nothing holds state between calls. Each
 * finder calls findViews, which starts an empty list and lets collect walk the tree depth first,
 * adding each match before its children. findSurfaceViews runs the same walk for SurfaceView and
 * then drops the GLSurfaceView subclasses.
 */
package com.syvinor.shake.internal.view;

import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Where views are on screen, and which views of a hierarchy need drawing by hand in a screenshot.
 */
public final class ViewBoundsCalculator {

    /**
     * Only static helpers, so instances are never created.
     */
    private ViewBoundsCalculator() {
    }

    /**
     * True when view is parent itself or lies inside it in the view hierarchy.
     */
    public static boolean isWithin(View parent, View view) {
        if (parent == null || view == null) return false;
        if (parent == view) return true;
        // Climbs the ViewParent chain from the direct parent up to the root, whose parent is null.
        ViewParent current = view.getParent();
        while (current != null) {
            if (current == parent) return true;
            current = current.getParent();
        }
        return false;
    }

    /**
     * The bounds of child relative to container, both taken from their on-screen positions.
     */
    public static Rect calculateBounds(View child, View container) {
        int[] childLocation = new int[2];
        int[] containerLocation = new int[2];
        child.getLocationOnScreen(childLocation);
        container.getLocationOnScreen(containerLocation);
        // Both positions are screen coordinates, so the difference is the offset: a child at (120,
        // 300) in a container at (20, 100) gives left 100, top 200, and a rect from (100, 200) to
        // (100 + width, 200 + height).
        int left = childLocation[0] - containerLocation[0];
        int top = childLocation[1] - containerLocation[1];
        return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
    }

    public static boolean isVisible(View view) {
        // isShown also needs every ancestor to be visible and attached; a zero-sized view counts
        // as not visible even when shown.
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    public static int getTop(View view) {
        int[] location = new int[2];
        // Unlike View.getTop, this is the screen position, not the position within the parent.
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int getLeft(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static List<GLSurfaceView> findGlSurfaceViews(View root) {
        return findViews(root, GLSurfaceView.class);
    }

    /**
     * Plain SurfaceViews only; GLSurfaceViews are found by findGlSurfaceViews.
     */
    public static List<SurfaceView> findSurfaceViews(View root) {
        // GLSurfaceView extends SurfaceView, so the generic search also returns the GL views.
        List<SurfaceView> surfaceViews = findViews(root, SurfaceView.class);
        List<SurfaceView> plain = new ArrayList<>();
        for (SurfaceView surfaceView : surfaceViews) {
            if (!(surfaceView instanceof GLSurfaceView)) plain.add(surfaceView);
        }
        return plain;
    }

    public static List<TextureView> findTextureViews(View root) {
        return findViews(root, TextureView.class);
    }

    private static <T extends View> List<T> findViews(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view == null) return;
        // A matching ViewGroup is still descended into, so nested matches are collected too.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order; a null root gives an empty list.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
