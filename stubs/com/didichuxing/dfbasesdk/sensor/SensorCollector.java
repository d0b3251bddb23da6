// Stand-in for the DF base SDK's sensor collector (com.didichuxing.dfbasesdk.sensor.SensorCollector): not served; listens to the accelerometer while a capture runs.
package com.didichuxing.dfbasesdk.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

public final class SensorCollector {
    private static SensorManager manager;
    private static final List<float[]> SAMPLES = new ArrayList<>();
    private static final SensorEventListener LISTENER = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (SAMPLES) {
                SAMPLES.add(event.values.clone());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorCollector() {}

    public static synchronized void start(Context context) {
        if (manager != null) return;
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) return;
        Sensor s = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (s != null) manager.registerListener(LISTENER, s, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static synchronized boolean isRunning() {
        return manager != null;
    }

    public static synchronized void stop() {
        if (manager != null) {
            manager.unregisterListener(LISTENER);
            manager = null;
        }
    }
}
