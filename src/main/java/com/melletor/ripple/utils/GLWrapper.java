/*
 * Hook for replacing the GL object with a wrapping one.
 */
package com.melletor.ripple.utils;

import javax.microedition.khronos.opengles.GL;

interface GLWrapper {
    GL wrap(GL gl);
}
