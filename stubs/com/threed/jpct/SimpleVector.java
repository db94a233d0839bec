/*
 * Stand-in for jPCT-AE's SimpleVector (the 3D engine is served by no registry here; see README):
 * a 3D point or direction with public coordinates.
 */
package com.threed.jpct;

public class SimpleVector {
    public float x;
    public float y;
    public float z;

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
