/*
 * Brings the static StoreLinks state back to its starting values between tests and drains the
 * delayed work the settings screens start. resetStoreLinks clears the ad and session flags, sets
 * the ad day and entry minute to -1 and gives the four developer links distinct values, so a test
 * can tell from a started Intent which field was opened. runDelayedPosts alternates between
 * running the main looper and joining the app's own threads until neither side has work left.
 */
package com.melletor.ripple;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melletor.ripple.config.StoreLinks;

/** Helpers shared by the screens' tests. */
final class TestSupport {

    static final String PRIMARY = "https://example.test/primary";
    static final String MIRROR = "https://example.test/mirror";
    static final String BACKUP = "https://example.test/backup";
    static final String FALLBACK = "https://example.test/fallback";

    private TestSupport() {
    }

    /** StoreLinks is static and outlives each test: back to its first state, with four distinct links. */
    static void resetStoreLinks() {
        StoreLinks.sessionFlag = false;
        StoreLinks.dailyAdShown = false;
        StoreLinks.interstitialConfirmed = false;
        StoreLinks.startAppAdReceived = false;
        StoreLinks.lastAdDay = -1;
        StoreLinks.entryMinute = -1;
        setLinks();
    }

    static void setLinks() {
        StoreLinks.developerUrl = PRIMARY;
        StoreLinks.developerUrlMirror = MIRROR;
        StoreLinks.developerUrlBackup = BACKUP;
        StoreLinks.developerUrlFallback = FALLBACK;
    }

    /**
     * The screens sleep on a thread of their own, then post to the main looper; what runs there may
     * start the next such thread. Waits for each of them and runs what they post, until none is left.
     */
    static void runDelayedPosts() throws InterruptedException {
        boolean waited;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Gives a thread that was just started time to appear in getAllStackTraces with an app
            // frame on its stack before the check below.
            Thread.sleep(50);
            waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread != Thread.currentThread() && isDelayThread(thread)) {
                    thread.join();
                    waited = true;
                }
            }
        } while (waited || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean isDelayThread(Thread thread) {
        boolean ours = false;
        for (StackTraceElement frame : thread.getStackTrace()) {
            // A GL render thread runs a loop that does not end on its own, so joining it would
            // block the test even when app code is on its stack.
            if (frame.getClassName().contains("GLThread")) {
                return false;
            }
            // A thread counts only if some frame belongs to the app's package; Robolectric's and
            // the JVM's threads are never joined.
            ours |= frame.getClassName().startsWith("com.melletor.ripple.");
        }
        return ours;
    }
}
