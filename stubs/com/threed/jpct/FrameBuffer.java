/*
 * Stand-in for jPCT-AE's FrameBuffer (the 3D engine is served by no registry here; see README).
 * There is no GPU to draw on: clearing, blitting and displaying do nothing.
 */
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {

    public FrameBuffer(GL10 gl, int width, int height) {
    }

    public void dispose() {
    }

    public void clear(RGBColor color) {
    }

    public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight,
                     int destWidth, int destHeight, int transValue, boolean additive, RGBColor addColor) {
    }

    public void display() {
    }
}
