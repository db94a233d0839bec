/*
 * Runs a render loop on its own thread for a GlSurface.Renderer over EGL. UI-side calls change
 * shared flags while holding the monitor lock and then notifyAll. guardedRun waits on that same
 * lock until it has a surface, EGL ownership, a positive size, and either a pending frame or
 * continuous mode. It then releases the lock, recreates the window surface when needed, calls
 * onSurfaceCreated, onSurfaceChanged and onDrawFrame, swaps, and sleeps briefly. Exit, an
 * exception or an interrupt tears down the surface and EGL before the thread ends.
 */
package com.melletor.ripple.utils;

import android.view.SurfaceHolder;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

class GLThread extends Thread {
    private static final int RENDERMODE_WHEN_DIRTY = 0;
    private static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * Lock and wait/notify target for all state shared with the render thread; its methods record
     * which GLThread holds EGL in the outer monitorOwner field.
     */
    private class GLThreadMonitor {

        /**
         * Called from run's finally on every exit path, so onSurfaceDestroyed waiters see
         * exitRequested and stop blocking.
         */
        public synchronized void threadExiting(GLThread thread) {
            thread.exitRequested = true;
            if (monitorOwner == thread) {
                monitorOwner = null;
            }
            notifyAll();
        }

        /**
         * Succeeds when ownership is free or already held by the same thread, so repeated calls by
         * the owner keep returning true.
         */
        public synchronized boolean acquireOwnership(GLThread thread) {
            if (monitorOwner == thread || monitorOwner == null) {
                monitorOwner = thread;
                notifyAll();
                return true;
            }
            return false;
        }

        public synchronized void releaseOwnership(GLThread thread) {
            if (monitorOwner == thread) {
                monitorOwner = null;
            }
            notifyAll();
        }

    }

    private boolean eglOwned;
    private boolean releaseRequested;
    /**
     * Set once the render thread has dropped the EGL surface after the surface went away;
     * onSurfaceDestroyed blocks until it is true, and it is cleared when a returning surface is
     * next rendered to.
     */
    private boolean surfaceReleased;
    private boolean hasSurface;
    public SurfaceHolder surfaceHolder;
    private final GLThreadMonitor monitor = new GLThreadMonitor();
    private int height;
    private int width;
    private boolean paused;
    private int renderMode;
    private boolean renderPending;
    private boolean sizeChanged;
    private GlSurface.Renderer renderer;
    private ArrayList<Runnable> eventQueue;
    public boolean exitRequested = false;
    private EglHelper eglHelper;
    private EglConfigChooser configChooser;
    private EglContextFactory contextFactory;
    private EglWindowSurfaceFactory windowSurfaceFactory;
    private GLWrapper glWrapper;
    /**
     * Null when EGL is free; only read or written inside GLThreadMonitor's synchronized methods.
     */
    private GLThread monitorOwner;

    GLThread(GlSurface.Renderer renderer,
                    EglConfigChooser chooser,
                    EglContextFactory contextFactory,
                    EglWindowSurfaceFactory surfaceFactory,
                    GLWrapper wrapper) {
        // Size starts at zero, so nothing is drawn until setSize supplies positive dimensions.
        width = 0;
        height = 0;
        sizeChanged = true;
        renderPending = true;
        eventQueue = new ArrayList<>();
        renderMode = RENDERMODE_CONTINUOUSLY;
        this.renderer = renderer;
        configChooser = chooser;
        this.contextFactory = contextFactory;
        windowSurfaceFactory = surfaceFactory;
        glWrapper = wrapper;
    }

    @Override
    public void run() {
        setName("GLThread " + getId());
        try {
            guardedRun();
        } catch (InterruptedException e) {
            // fall thru and exit normally
        } finally {
            monitor.threadExiting(this);
        }
    }

    /**
     * Only the first call after ownership was taken destroys the surface and releases it; later
     * calls do nothing until eglOwned is set again.
     */
    private void releaseEglSurface() {
        if (eglOwned) {
            eglOwned = false;
            eglHelper.destroySurface();
            monitor.releaseOwnership(this);
        }
    }

    private void guardedRun() throws InterruptedException {
        // Created here so that EGL start, surface creation, renderer calls and swaps all happen on
        // the render thread.
        eglHelper = new EglHelper(configChooser, contextFactory, windowSurfaceFactory, glWrapper);
        boolean tellRendererSurfaceChanged = true;
        boolean tellRendererSurfaceCreated = true;
        GL10 gl = null;
        try {
            while (!shouldExit()) {
                boolean runEvents = false;
                int w = 0;
                int h = 0;
                boolean changed = false;
                boolean needStart = false;
                // Decides under the lock what this pass does; drawing happens after the lock is
                // released, so UI-side callers are not blocked while a frame renders.
                synchronized (monitor) {
                    while (true) {
                        // Pausing gives up the surface and ownership; with paused still true, the
                        // wait branch below then holds the thread.
                        if (paused) {
                            releaseEglSurface();
                        }
                        // Releases only once per loss of surface and wakes onSurfaceDestroyed;
                        // surfaceReleased stops this repeating on every wakeup.
                        if (!hasSurface) {
                            if (!surfaceReleased) {
                                releaseEglSurface();
                                surfaceReleased = true;
                                monitor.notifyAll();
                            }
                        } else if (!eglOwned && monitor.acquireOwnership(this)) {
                            // Ownership has just been taken while a surface exists, so EGL is
                            // started and both a frame and a full surface creation are forced.
                            eglOwned = true;
                            eglHelper.start();
                            renderPending = true;
                            needStart = true;
                        }
                        if (exitRequested) {
                            return;
                        } else if (releaseRequested) {
                            releaseRequested = false;
                            runEvents = true;
                            break;
                        } else if (paused || !hasSurface || !eglOwned || width <= 0 || height <= 0 || !renderPending && (renderMode != RENDERMODE_CONTINUOUSLY)) {
                            monitor.wait();
                        } else {
                            // The size and flags are copied while locked, so the drawing code
                            // below works from one consistent snapshot.
                            w = GLThread.this.width;
                            h = GLThread.this.height;
                            changed = sizeChanged;
                            sizeChanged = false;
                            renderPending = false;
                            // A surface that returned after being released needs a new window
                            // surface, so changed is forced.
                            if (hasSurface && surfaceReleased) {
                                surfaceReleased = false;
                                monitor.notifyAll();
                                changed = true;
                            }
                            break;
                        }
                    }
                }
                // Drains queued events without drawing until the queue is empty or exit is
                // requested, then goes back to the wait loop.
                if (runEvents) {
                    Runnable event;
                    do {
                        event = takeEvent();
                        if (event == null) {
                            break;
                        }
                        event.run();
                    } while (!shouldExit());
                    continue;
                }
                if (needStart) {
                    changed = true;
                    tellRendererSurfaceCreated = true;
                }
                if (changed) {
                    // Runs on start, on a size change and after a release; the returned GL is kept
                    // for later frames.
                    gl = (GL10) eglHelper.createSurface(surfaceHolder);
                    tellRendererSurfaceChanged = true;
                }
                if (tellRendererSurfaceCreated) {
                    renderer.onSurfaceCreated(gl, eglHelper.eglConfig);
                    tellRendererSurfaceCreated = false;
                }
                if (tellRendererSurfaceChanged) {
                    renderer.onSurfaceChanged(gl, w, h);
                    tellRendererSurfaceChanged = false;
                }
                if (w > 0 && h > 0) {
                    renderer.onDrawFrame(gl);
                    eglHelper.swap();

                    // Limits the loop to about one frame per 10 ms plus draw time; an interrupt
                    // here ends the thread.
                    Thread.sleep(10);
                }
            }
        } finally {
    /*
     * clean-up everything...
     */
            synchronized (monitor) {
                releaseEglSurface();
                eglHelper.finish();
            }
        }
    }

    /**
     * Reading under the lock makes the flag written by other threads visible here.
     */
    private boolean shouldExit() {
        synchronized (monitor) {
            return exitRequested;
        }
    }

    /**
     * Only 0 and 1 are accepted. Only a switch to continuous can unblock the wait, so only that
     * case notifies.
     */
    public void setRenderMode(int renderMode) {
        if ((RENDERMODE_WHEN_DIRTY > renderMode) || (renderMode > RENDERMODE_CONTINUOUSLY)) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized (monitor) {
            this.renderMode = renderMode;
            if (renderMode == RENDERMODE_CONTINUOUSLY) {
                monitor.notifyAll();
            }
        }
    }

    /**
     * The holder is written before hasSurface is set under the lock, and the render thread reads
     * it only after taking that lock.
     */
    public void setSurface(SurfaceHolder surface){
        surfaceHolder = surface;
        synchronized(monitor) {
            hasSurface = true;
            monitor.notifyAll();
        }
    }

    /**
     * Blocks the caller until the surface is released, the thread has died or exit was requested,
     * so the holder's surface is not destroyed while EGL still uses it.
     */
    public void onSurfaceDestroyed() {
        synchronized(monitor) {
            hasSurface = false;
            monitor.notifyAll();
            while((!surfaceReleased) && (isAlive()) && (!exitRequested)) {
                try {
                    monitor.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void requestPause() {
        synchronized(monitor) {
            paused = true;
            monitor.notifyAll();
        }
    }

    /**
     * renderPending makes a when-dirty thread draw one frame after resuming.
     */
    public void requestResume() {
        synchronized(monitor) {
            paused = false;
            renderPending = true;
            monitor.notifyAll();
        }
    }

    /**
     * sizeChanged makes the next frame recreate the window surface and call onSurfaceChanged with
     * the new size.
     */
    public void setSize(int w, int h) {
        synchronized(monitor) {
            width = w;
            height = h;
            sizeChanged = true;
            monitor.notifyAll();
        }
    }

    /**
     * If the caller is interrupted while joining, its interrupt status is restored and it returns
     * without waiting further.
     */
    public void requestExitAndWait() {
        synchronized(monitor) {
            exitRequested = true;
            monitor.notifyAll();
        }
        try {
            join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Locks the thread object, not monitor; the null returned for an empty queue ends the event
     * loop in guardedRun.
     */
    private Runnable takeEvent() {
        synchronized(this) {
            Runnable r = null;
            if (eventQueue.size() > 0) {
                r = eventQueue.remove(0);
            }
            return r;
        }
    }
}
