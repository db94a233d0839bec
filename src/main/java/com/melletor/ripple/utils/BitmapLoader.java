package com.melletor.ripple.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Carga de imágenes de recursos sin ocupar más memoria de la necesaria.
 */
public class BitmapLoader {

    /**
     * Decodes the drawable, sampled down by powers of two for as long as it stays at least
     * width x height.
     */
    public static Bitmap loadBitmap(Resources res, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);

        int sampleSize = 1;
        while ((options.outWidth / (sampleSize * 2) >= width) && (options.outHeight / (sampleSize * 2) >= height)) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(res, id, options);
    }
}
