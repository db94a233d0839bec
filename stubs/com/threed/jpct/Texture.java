/*
 * Stand-in for jPCT-AE's Texture (the 3D engine is served by no registry here; see README). There
 * is no GPU to upload to: it keeps the image's size, and the caller may recycle the bitmap after.
 */
package com.threed.jpct;

import android.graphics.Bitmap;

public class Texture {
    private final int width;
    private final int height;
    private final boolean useAlpha;

    public Texture(Bitmap image, boolean useAlpha) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.useAlpha = useAlpha;
    }
}
