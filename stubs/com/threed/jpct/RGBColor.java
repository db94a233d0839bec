/*
 * Stand-in for jPCT-AE's RGBColor (the 3D engine is served by no registry here; see README): a
 * colour of red, green and blue from 0 to 255.
 */
package com.threed.jpct;

public class RGBColor {
    public static final RGBColor WHITE = new RGBColor(255, 255, 255);

    private final int red;
    private final int green;
    private final int blue;

    public RGBColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
