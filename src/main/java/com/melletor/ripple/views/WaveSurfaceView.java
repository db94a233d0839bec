/*
 * A GLSurfaceView that must be given a WaveRenderer. setRenderer links that renderer to the shared
 * orientation sensor and the touch handler, touches go to the handler, and the sensor listener is
 * registered on resume and removed on pause.
 */
package com.melletor.ripple.views;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melletor.ripple.render.WaveRenderer;

public class WaveSurfaceView extends GLSurfaceView {
    private WaveRenderer renderer = null;
    private TouchHandler touchHandler = null;
    private SensorManager sensorManager;
    private OrientationSensor orientation;

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing false means double taps cycle the texture rather than open settings.
        touchHandler = new TouchHandler(context, false);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        orientation = new OrientationSensor();
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        // A renderer that is not a WaveRenderer throws ClassCastException here.
        this.renderer = (WaveRenderer) renderer;
        this.renderer.orientation = orientation;
        this.touchHandler.setRenderer(this.renderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.handleTouch(event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // One listener serves both sensors; OrientationSensor computes angles only after each
        // sensor has reported at least once.
        sensorManager.registerListener(orientation, sensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        sensorManager.registerListener(orientation, sensorManager.getDefaultSensor(
                Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);

        // setRenderer must have run before the first resume, because the renderer is dereferenced
        // here.
        this.renderer.reloadSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener from both sensors in one call.
        sensorManager.unregisterListener(orientation);
    }
}
