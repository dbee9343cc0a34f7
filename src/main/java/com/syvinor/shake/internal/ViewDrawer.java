/*
 * Paints the contents of GL surfaces, surface views and texture views onto a screenshot canvas at
 * each view's on-screen location. Each kind is read into its own bitmap by a different route: a GL
 * read on the GL thread, PixelCopyHelper on API 24 and up, or TextureView.getBitmap. That bitmap
 * is composited with DST_ATOP and then recycled. Each view has its own try block, so one failure
 * is logged and the rest of the list is still drawn.
 */
package com.syvinor.shake.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.SurfaceView;
import android.view.TextureView;

import com.syvinor.shake.internal.helpers.PixelCopyHelper;

import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class ViewDrawer {
    public static void drawSurfaceView(final SurfaceView view, Canvas canvas) {
        // Below API 24, surface views are left as they already are on the canvas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Skips views that are detached or whose surface isn't ready, where there would be
                // nothing to copy.
                if (view.getWindowToken() != null
                        && view.getHolder() != null
                        && view.getHolder().getSurface() != null
                        && view.getHolder().getSurface().isValid()) {

                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

                    PixelCopyHelper pixelCopyHelper = new PixelCopyHelper();
                    pixelCopyHelper.copySurface(view, bitmap);

                    Paint paint = new Paint();
                    // DST_ATOP keeps canvas pixels where they are opaque and shows the surface
                    // only where the canvas is transparent, within the surface's bounds.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                    canvas.drawBitmap(bitmap, location[0], location[1], paint);
                    bitmap.recycle();
                }
            } catch (Exception e) {
                Logger.debugWithError("Failed to draw SurfaceView.", e);
            }
        }
    }

    public static void drawSurfaceViews(List<SurfaceView> surfaceViews, Canvas canvas) {
        for (SurfaceView surfaceView : surfaceViews) {
            drawSurfaceView(surfaceView, canvas);
        }
    }

    public static void drawTextureViews(List<TextureView> textureViews, Canvas canvas) {
        for (TextureView textureView : textureViews) {
            drawTextureView(textureView, canvas);
        }
    }

    /**
     * Unlike the other two kinds, this runs on any API level. It blocks the calling thread for up
     * to 2 seconds per view, on top of the 200 ms pause on the GL thread.
     */
    public static void drawGlSurfaceView(final GLSurfaceView view, Canvas canvas) {
        try {
            if (view.getWindowToken() != null
                    && view.getHolder() != null
                    && view.getHolder().getSurface() != null
                    && view.getHolder().getSurface().isValid()) {

                int[] location = new int[2];
                view.getLocationOnScreen(location);

                final int width = view.getWidth();
                final int height = view.getHeight();
                // With y at 0, the buffer and the read cover exactly width times height pixels;
                // 1080 by 1920 gives 2,073,600 ints.
                final int y = 0;

                int bitmapBuffer[] = new int[width * (y + height)];
                final IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
                intBuffer.position(0);

                final CountDownLatch latch = new CountDownLatch(1);
                // This one-slot array lets the GL-thread runnable report that glReadPixels
                // finished. The finally block counts down even when the read throws, so the wait
                // below ends early instead of timing out.
                final boolean[] pixelsRead = new boolean[1];

                view.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        EGL10 egl10 = (EGL10) EGLContext.getEGL();
                        egl10.eglWaitGL();

                        GL10 gl10 = (GL10) egl10.eglGetCurrentContext().getGL();
                        // glFinish waits for pending GL commands, so the read sees the completed
                        // frame.
                        gl10.glFinish();

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            Logger.debugWithError("Thread sleep failed!", e);
                        }

                        // Reads from the current GL context's framebuffer, starting at the
                        // bottom-left corner.
                        gl10.glReadPixels(0, 0, width, height + y, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
                        pixelsRead[0] = true;
                        } finally {
                            latch.countDown();
                        }
                    }
                });

                // Blocks until the GL thread runs the queued event, or gives up after a timeout.
                if (!latch.await(2, TimeUnit.SECONDS) || !pixelsRead[0]) {
                    // On a timeout or a failed read nothing is drawn, and the canvas stays as it
                    // was.
                    return;
                }

                // GL rows are bottom-up and RGBA; flip vertically and swap red/blue for ARGB.
                int bitmapSource[] = new int[width * height];
                int pixel = 0;
                int rowIndex = 0;
                for (int i = 0; i < height; i++) {
                    // rowIndex always equals i, so GL row i lands in row height - 1 - i; with
                    // height 3, row 0 goes to row 2.
                    int targetRow = height - rowIndex - 1;
                    for (int j = 0; j < width; j++) {
                        pixel = bitmapBuffer[i * width + j];
                        // Keeps the alpha and green bytes and swaps the lowest and third bytes, so
                        // 0xFF0000FF becomes 0xFFFF0000.
                        bitmapSource[targetRow * width + j] = (pixel & 0xff00ff00) |
                                ((pixel << 16) & 0x00ff0000) |
                                ((pixel >>> 16) & 0xff);
                    }
                    rowIndex++;
                }

                Bitmap bitmap = Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);

                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                canvas.drawBitmap(bitmap, location[0], location[1], paint);
                bitmap.recycle();
            }
        } catch (Exception e) {
            Logger.debugWithError("Failed to draw GLSurfaceView.", e);
        }
    }

    public static void drawGlSurfaceViews(List<GLSurfaceView> glSurfaceViews, Canvas canvas) {
        for (GLSurfaceView glSurfaceView : glSurfaceViews) {
            drawGlSurfaceView(glSurfaceView, canvas);
        }
    }

    public static void drawTextureView(TextureView view, Canvas canvas) {
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // A null bitmap, returned when the texture isn't available, means nothing is drawn.
            Bitmap bitmap = view.getBitmap();
            if (bitmap != null) {
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                canvas.drawBitmap(bitmap, location[0], location[1], paint);
                bitmap.recycle();
            }
        } catch (Exception e) {
            Logger.debugWithError("Failed to draw TextureView.", e);
        }
    }

}
