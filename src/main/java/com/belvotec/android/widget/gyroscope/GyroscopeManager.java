/*
 * A single instance owns the gyroscope listener and the set of panning views. register and
 * unregister start and stop sensor delivery, while views add and remove themselves on their own.
 * Each gyroscope event integrates the Y-axis rate over the time since the previous event into a
 * clamped angle, then pushes the matching progress to every view in the set. The angle carries
 * over between registrations; only the timestamp is reset.
 */
package com.belvotec.android.widget.gyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Feeds the device's turning (gyroscope) to the GyroscopeImageViews on screen. A screen registers
 * while it is in the foreground; each reading turns the integrated rotation around the vertical
 * axis into a progress in [-1, 1] (±MAX_ANGLE radians), which every attached view uses to pan its
 * picture.
 */
public class GyroscopeManager implements SensorEventListener {

    private static final float NS2S = 1.0f / 1000000000.0f;
    private static final double MAX_ANGLE = Math.PI / 4;

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile GyroscopeManager sInstance;

    private final Set<GyroscopeImageView> views = new HashSet<>();
    private SensorManager sensorManager;
    private long lastTimestamp = 0L;
    private double angleY = 0.0;
    private boolean registered = false;

    private GyroscopeManager() {
    }

    public static GyroscopeManager getInstance() {
        if (sInstance == null) {
            synchronized (GyroscopeManager.class) {
                if (sInstance == null) {
                    sInstance = new GyroscopeManager();
                }
            }
        }
        return sInstance;
    }

    public void register(Context context) {
        if (registered) {
            return;
        }
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service or gyroscope leaves registered false, so a later register call
        // tries again.
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor == null) {
            return;
        }
        // With the timestamp zeroed, the first event after registering only records its time, so
        // the time spent unregistered is never integrated.
        lastTimestamp = 0L;
        registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister(Context context) {
        if (sensorManager != null && registered) {
            sensorManager.unregisterListener(this);
        }
        registered = false;
        lastTimestamp = 0L;
    }

    void addView(GyroscopeImageView view) {
        views.add(view);
    }

    void removeView(GyroscopeImageView view) {
        views.remove(view);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        // With no previous timestamp there is no interval. With no views the event is only timed,
        // so turning while nothing is attached leaves the angle as it was.
        if (lastTimestamp != 0L && !views.isEmpty()) {
            // Sensor timestamps are in nanoseconds. Events 20,000,000 ns apart give dt 0.02 s, and
            // a Y rate of 0.5 rad/s then adds 0.01 rad.
            float dt = (event.timestamp - lastTimestamp) * NS2S;
            angleY += event.values[1] * dt;
            angleY = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angleY));
            // Clamping before dividing keeps progress in [-1, 1]. An angle of π/8 gives 0.5, and
            // turning past π/4 stays at 1 until the device turns back.
            float progress = (float) (angleY / MAX_ANGLE);
            for (GyroscopeImageView view : views) {
                view.updateProgress(progress);
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
