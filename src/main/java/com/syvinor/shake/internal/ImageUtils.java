package com.syvinor.shake.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for screenshots and attached images.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * A width x height bitmap tiled with the given drawable (the private-view mask).
     */
    public static Bitmap createPatternBitmap(Context context, int drawableRes, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Drawables with no intrinsic size report -1. Clamping to 1 keeps createBitmap from
        // throwing on a zero or negative size.
        int tileWidth = Math.max(1, drawable.getIntrinsicWidth());
        int tileHeight = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap tile = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, tileWidth, tileHeight);
        drawable.draw(new Canvas(tile));

        // The same clamp for the requested size, so a 0x0 request still yields a 1x1 bitmap.
        Bitmap pattern = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(pattern).drawRect(0, 0, pattern.getWidth(), pattern.getHeight(), paint);
        // The tile has already been drawn into pattern through the shader, so it can be recycled
        // before returning.
        tile.recycle();
        return pattern;
    }

    /**
     * Decodes the image at path scaled down by a power of two until it is no larger than needed
     * for reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap; it only fills outWidth and outHeight for the
        // loop below.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 image requested at 1000x700 gives 2 (2000x1500), then 4 (1000x750).
        // At 8 it would be 500x375, below the request, so 4 is used.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap over the file as JPEG with the given quality.
     */
    public static void compressBitmap(Bitmap bitmap, File file, int quality) throws IOException {
        // Opening the stream truncates the file, so the old contents are replaced. The stream is
        // closed even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
