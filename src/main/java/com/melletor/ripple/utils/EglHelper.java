package com.melletor.ripple.utils;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * EGL state of one GLThread: the display and context from start() to finish(), and the window
 * surface from createSurface() to destroySurface(). EGL is reached only from start() on.
 */
class EglHelper {
    private final EglConfigChooser configChooser;
    private final EglContextFactory contextFactory;
    private final EglWindowSurfaceFactory surfaceFactory;
    private final GLWrapper glWrapper;
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;

    /** The configuration chosen by start(), handed to the renderer's onSurfaceCreated. */
    EGLConfig eglConfig;

    EglHelper(EglConfigChooser chooser, EglContextFactory contextFactory,
              EglWindowSurfaceFactory surfaceFactory, GLWrapper wrapper) {
        configChooser = chooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        glWrapper = wrapper;
    }

    /**
     * Called again after each pause; the context made the first time is kept, so what the renderer
     * uploaded stays valid.
     */
    public void start() {
        if (eglContext != null) {
            return;
        }
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(eglDisplay, new int[2])) {
            throw new RuntimeException("eglInitialize failed: " + egl.eglGetError());
        }
        eglConfig = configChooser.chooseConfig(egl, eglDisplay);
        eglContext = contextFactory.createContext(egl, eglDisplay, eglConfig);
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            eglContext = null;
            throw new RuntimeException("eglCreateContext failed: " + egl.eglGetError());
        }
        eglSurface = null;
    }

    /** Replaces the window surface by one over the holder, makes it current and returns its GL. */
    public GL createSurface(SurfaceHolder holder) {
        destroySurface();
        eglSurface = surfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, holder);
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            eglSurface = null;
            throw new RuntimeException("eglCreateWindowSurface failed: " + egl.eglGetError());
        }
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed: " + egl.eglGetError());
        }
        GL gl = eglContext.getGL();
        if (glWrapper != null) {
            gl = glWrapper.wrap(gl);
        }
        return gl;
    }

    /** Shows the frame just drawn; false when the surface is lost. */
    public boolean swap() {
        return egl.eglSwapBuffers(eglDisplay, eglSurface);
    }

    public void destroySurface() {
        if (eglSurface != null) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
            eglSurface = null;
        }
    }

    /** Releases the context and the display; does nothing when start() never ran. */
    public void finish() {
        if (eglContext != null) {
            contextFactory.destroyContext(egl, eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }
}
