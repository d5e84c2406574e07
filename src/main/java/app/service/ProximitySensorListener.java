/*
 * Reads the first value of each sensor event as a light level and posts a kind 0 DispatchTask to
 * the handler, which turns the camera torch on or off.
 */
package app.service;

import camera.CameraController;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

public final class ProximitySensorListener implements SensorEventListener {
    public CameraController controller;
    public Handler handler;

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float lightLevel = sensorEvent.values[0];
        // The two thresholds leave a gap: 45 or below turns the torch on, 450 or above turns it
        // off, and a reading such as 100 changes nothing, so small swings do not toggle it.
        if (lightLevel <= 45.0f) {
            this.handler.post(new DispatchTask(this, true, 0));
        } else if (lightLevel >= 450.0f) {
            this.handler.post(new DispatchTask(this, false, 0));
        }
    }
}
