package com.melletor.ripple.utils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses the EGL configuration of the wallpaper's surface: the first one with a 16-bit depth
 * buffer.
 */
class EglConfigChooser {

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attributes = new int[]{EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
            throw new IllegalArgumentException("No EGL config has a 16-bit depth buffer");
        }
        return configs[0];
    }
}
