package com.didi.flp.v3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;

/**
 * The V3 sensor set of the engine (accelerometer, gyroscope, magnetometer) on the location SDK's
 * context. Registering throws IllegalStateException when there is no context or no accelerometer.
 */
public final class VdrSensorManagerV3 {
    private static final VdrSensorManagerV3 INSTANCE = new VdrSensorManagerV3();

    public static VdrSensorManagerV3 getInstance() {
        return INSTANCE;
    }

    private static SensorManager sensorManager() {
        Context c = DIDILocationManagerImpl.getContext();
        return c == null ? null : (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerListener(SensorEventListener listener) {
        SensorManager sm = sensorManager();
        Sensor acc = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (acc == null) {
            throw new IllegalStateException("no accelerometer");
        }
        sm.registerListener(listener, acc, SensorManager.SENSOR_DELAY_GAME);
        for (int type : new int[]{Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD}) {
            Sensor s = sm.getDefaultSensor(type);
            if (s != null) {
                sm.registerListener(listener, s, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void unregisterListener(SensorEventListener listener) {
        SensorManager sm = sensorManager();
        if (sm != null) {
            sm.unregisterListener(listener);
        }
    }
}
