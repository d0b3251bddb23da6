package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

/**
 * Reads whether the device's GPS provider and Wi-Fi are switched on, and (between init and
 * release) whether the accelerometer shows the device moving.
 */
public class SensorMonitor {
    private static volatile SensorMonitor instance;
    private final Context context;
    /** A sample further than this from gravity (m/s²) counts as movement. */
    private static final float MOVING_THRESHOLD = 0.6f;
    /** Movement counts for this long after the sample that showed it (ms). */
    private static final long MOVING_VALID_MS = 10_000L;
    private volatile long lastMovingTime = -1L;
    private boolean listening;

    private final SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            double magnitude = Math.sqrt(x * x + y * y + z * z);
            if (Math.abs(magnitude - SensorManager.GRAVITY_EARTH) > MOVING_THRESHOLD) {
                lastMovingTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SensorMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorMonitor.class) {
                if (instance == null) {
                    instance = new SensorMonitor(context);
                }
            }
        }
        return instance;
    }

    public boolean isGpsSensorEnabled() {
        LocationManager lm = (LocationManager) Utils.getSystemService(context, Context.LOCATION_SERVICE);
        try {
            return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the system location switch is on. */
    public boolean isEnabled() {
        LocationManager lm = (LocationManager) Utils.getSystemService(context, Context.LOCATION_SERVICE);
        try {
            return lm != null && lm.isLocationEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Starts watching the accelerometer (no-op without one or when already watching). */
    public synchronized void init() {
        if (listening) {
            return;
        }
        SensorManager sm = (SensorManager) Utils.getSystemService(context, Context.SENSOR_SERVICE);
        Sensor acc = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (acc != null) {
            listening = sm.registerListener(accelerometerListener, acc, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public synchronized void release() {
        if (!listening) {
            return;
        }
        SensorManager sm = (SensorManager) Utils.getSystemService(context, Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(accelerometerListener);
        }
        listening = false;
        lastMovingTime = -1L;
    }

    /** True when the accelerometer showed movement within the last 10 s. */
    public boolean isDeviceMoving() {
        long t = lastMovingTime;
        return t >= 0 && SystemClock.elapsedRealtime() - t < MOVING_VALID_MS;
    }

    public boolean isWifiSensorEnabled() {
        WifiManager wm = (WifiManager) Utils.getSystemService(context, Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }
}
