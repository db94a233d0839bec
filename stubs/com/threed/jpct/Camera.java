/*
 * Stand-in for jPCT-AE's Camera (the 3D engine is served by no registry here; see README): a
 * position, a viewing direction and a field of view kept within its limits.
 */
package com.threed.jpct;

public class Camera {
    public static final int CAMERA_MOVEOUT = 2;

    private final SimpleVector position = new SimpleVector(0, 0, 0);
    private final SimpleVector direction = new SimpleVector(0, 0, 1);
    private float fov = 1.25f;
    private float minFov = 0.5f;
    private float maxFov = 1.5f;

    public void setFOVLimits(float lower, float upper) {
        minFov = lower;
        maxFov = upper;
    }

    public void setFOV(float value) {
        fov = Math.max(minFov, Math.min(maxFov, value));
    }

    /** Turns towards the point; a point at the camera's own position leaves the direction as it is. */
    public void lookAt(SimpleVector target) {
        float dx = target.x - position.x;
        float dy = target.y - position.y;
        float dz = target.z - position.z;
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length > 0) {
            direction.x = dx / length;
            direction.y = dy / length;
            direction.z = dz / length;
        }
    }

    /** Moves backwards along the viewing direction: the one move, CAMERA_MOVEOUT, the app makes. */
    public void moveCamera(int mode, float distance) {
        // Any other mode throws here, where jPCT-AE also moves the camera in, up, down, left and
        // right.
        if (mode != CAMERA_MOVEOUT) {
            throw new IllegalArgumentException("Unsupported camera move: " + mode);
        }
        position.x -= direction.x * distance;
        position.y -= direction.y * distance;
        position.z -= direction.z * distance;
    }
}
