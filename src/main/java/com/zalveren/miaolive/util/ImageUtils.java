package com.zalveren.miaolive.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap scaling and loading.
 */
public class ImageUtils {

    /** The bitmap scaled to width x height pixels. */
    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }

    /** Decodes the image file at path scaled to width x height; null when it cannot be read. */
    public static Bitmap loadBitmap(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : scaleBitmap(bitmap, width, height);
    }
}
