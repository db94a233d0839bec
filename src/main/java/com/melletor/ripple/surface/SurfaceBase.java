package com.melletor.ripple.surface;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * Superficie 3D de la escena: un Object3D que se añade al mundo
 */
public abstract class SurfaceBase extends Object3D {

    protected SurfaceBase(int maxTriangles) {
        super(maxTriangles);
    }

    /** Añade la superficie al mundo 3D */
    public void addToWorld(World world) {
        world.addObject(this);
    }
}
