/*
 * Turns touch events into wave input for the renderer: finger position, finger velocity and a tap
 * flag. A double tap either opens the settings screen or cycles the texture. Nothing happens until
 * setRenderer supplies a renderer whose waves object exists.
 */
package com.melletor.ripple.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.melletor.ripple.WaveSettings;
import com.melletor.ripple.render.WaveRenderer;

public class TouchHandler {
    private WaveRenderer renderer = null;
    private VelocityTracker velocityTracker = null;
    Context context;
    GestureDetector gestureDetector;
    boolean openSettings = true;

    public TouchHandler(Context context, boolean openSettings) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.context = context;
        this.velocityTracker = VelocityTracker.obtain();
        this.openSettings = openSettings;
    }

    public void setRenderer(WaveRenderer renderer) {
        this.renderer = renderer;
    }

    public boolean handleTouch(MotionEvent event) {
        // This is the only place the gesture detector is fed, so the listener callbacks below run
        // only while renderer and waves are non-null.
        if (renderer != null && renderer.waves != null) {
            gestureDetector.onTouchEvent(event);

            // getAction is compared without masking, so any other action leaves the fields as they
            // were.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                renderer.waves.touchX = event.getX();
                renderer.waves.touchY = event.getY();
                velocityTracker.clear();

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // -1 marks that no finger is down.
                renderer.waves.touchX = -1f;
                renderer.waves.touchY = -1f;

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                renderer.waves.touchX = event.getX();
                renderer.waves.touchY = event.getY();

                // Only move events are added, and each down clears the tracker, so velocity
                // reflects the current drag; the argument 1000 gives pixels per second.
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                renderer.waves.velocityX = velocityTracker.getXVelocity();
                renderer.waves.velocityY = velocityTracker.getYVelocity();
            }

            // Short pause after handling each touch event
            try {
                Thread.sleep(10);
            } catch (Exception e) {

            }
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            renderer.waves.tapped = true;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (openSettings) {


                Intent openNewInstance = new Intent(Intent.ACTION_MAIN).setClass(context, WaveSettings.class);
                openNewInstance.putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");

                // FLAG_ACTIVITY_CLEAR_TASK exists from API 11, so older devices get only the other
                // flags; NEW_TASK lets startActivity work from a non-activity context.
                if (Build.VERSION.SDK_INT >= 11) {
                    openNewInstance.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                openNewInstance.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(openNewInstance);


            } else {
                // With openSettings false, a double tap switches the renderer's texture instead.
                renderer.cycleTexture(context);
            }
            return true;
        }
    }

}
