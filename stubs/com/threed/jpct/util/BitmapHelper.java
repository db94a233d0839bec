/*
 * Stand-in for jPCT-AE's BitmapHelper (the 3D engine is served by no registry here; see README).
 */
package com.threed.jpct.util;

import android.graphics.Bitmap;

public class BitmapHelper {

    /** A copy of the bitmap scaled to width x height, filtered. */
    public static Bitmap rescale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
