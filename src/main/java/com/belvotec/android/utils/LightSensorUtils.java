package com.belvotec.android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the ambient light sensor. init() finds the sensor, registerSensor()/unRegisterSensor()
 * start and stop listening, and getBrightness() gives the last reading in lux (0 until a reading
 * arrives or when the device has no light sensor).
 */
public class LightSensorUtils implements SensorEventListener {

    private static volatile LightSensorUtils sInstance;

    private SensorManager mSensorManager;
    private Sensor mLightSensor;
    private float mBrightness = 0f;

    private LightSensorUtils() {
    }

    public static LightSensorUtils getInstance() {
        if (sInstance == null) {
            synchronized (LightSensorUtils.class) {
                if (sInstance == null) {
                    sInstance = new LightSensorUtils();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }
    }

    public void registerSensor() {
        if (mSensorManager != null && mLightSensor != null) {
            mSensorManager.registerListener(this, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public float getBrightness() {
        return mBrightness;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT && event.values.length > 0) {
            mBrightness = event.values[0];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
