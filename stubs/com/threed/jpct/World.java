/*
 * Stand-in for jPCT-AE's World (the 3D engine is served by no registry here; see README): it holds
 * the scene's objects, its camera and its ambient light. Rendering and drawing do nothing, as there
 * is no GPU.
 */
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
    private final Camera camera = new Camera();
    private final List<Object3D> objects = new ArrayList<>();
    private final int[] ambientLight = new int[3];

    public void setAmbientLight(int red, int green, int blue) {
        ambientLight[0] = red;
        ambientLight[1] = green;
        ambientLight[2] = blue;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Returns the object's id in this world. */
    public int addObject(Object3D object) {
        // The id here is its index in this world; jPCT-AE returns the object's own getID().
        objects.add(object);
        return objects.size() - 1;
    }

    public void renderScene(FrameBuffer buffer) {
    }

    public void draw(FrameBuffer buffer) {
    }
}
