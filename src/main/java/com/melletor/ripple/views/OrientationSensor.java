/*
 * Keeps the latest accelerometer and magnetometer readings. Once both exist, it converts them
 * through a rotation matrix into azimuth, pitch and roll, and from those into tiltX and tiltY. All
 * updates run under this object's lock.
 */
package com.melletor.ripple.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener {
    /**
     * Sixteen elements make a 4x4 matrix, a size that SensorManager.getRotationMatrix accepts.
     */
    public final int size = 16;

    public float[] accelValues;
    public float[] magneticValues;

    public float tiltX = 0f;
    public float tiltY = 0f;

    public float azimuth = 0f;
    public float pitch = 0f;
    public float roll = 0f;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Copied so that the stored reading no longer depends on the event object
                    // after this callback.
                    accelValues = event.values.clone();
                    break;

                case Sensor.TYPE_MAGNETIC_FIELD:
                    magneticValues = event.values.clone();
                    break;
            }

            if (magneticValues != null && accelValues != null) {
                float[] R = new float[size];

                SensorManager.getRotationMatrix(R, null, accelValues, magneticValues);

                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);

                azimuth = orientation[0];
                pitch = orientation[1];
                roll = orientation[2];

                updateAngles();
            }
        }
    }

    private void updateAngles() {
        // getOrientation gives radians, so the fold is at a quarter turn.
        if (Math.abs(pitch) > Math.PI / 2) {
            // Example: a pitch of 2.0 becomes π − 2.0 ≈ 1.14, and −2.0 becomes ≈ −1.14, so tiltY
            // stays within a quarter turn of level.
            pitch = (float) (pitch > 0f ? Math.PI - pitch : -Math.PI - pitch);
        }

        tiltX = roll;
        tiltY = -pitch;
    }
}
