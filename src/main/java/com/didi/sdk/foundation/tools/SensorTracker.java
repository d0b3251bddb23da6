package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.didi.sdk.business.api.AppContext;

/**
 * Keeps the device's last accelerometer and orientation readings while started: the orientation
 * comes from the rotation vector sensor (yaw, pitch, roll in degrees). Each start is matched by a
 * stop; the sensors are listened to while at least one start is open.
 */
public final class SensorTracker implements SensorInfo, SensorEventListener {

    private static final SensorTracker INSTANCE = new SensorTracker();

    private volatile float accelerometerX;
    private volatile float accelerometerY;
    private volatile float accelerometerZ;
    private volatile float orientationYaw;
    private volatile float orientationRoll;
    private volatile float orientationPitch;
    private int starts;

    private SensorTracker() {
    }

    public static SensorTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (starts++ > 0) {
            return;
        }
        SensorManager manager = sensorManager();
        if (manager == null) {
            return;
        }
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        Sensor rotation = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotation != null) {
            manager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public synchronized void stop() {
        if (starts == 0 || --starts > 0) {
            return;
        }
        SensorManager manager = sensorManager();
        if (manager != null) {
            manager.unregisterListener(this);
        }
    }

    private static SensorManager sensorManager() {
        Context context = AppContext.getInstance().getContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerX = event.values[0];
            accelerometerY = event.values[1];
            accelerometerZ = event.values[2];
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            float[] matrix = new float[9];
            SensorManager.getRotationMatrixFromVector(matrix, event.values);
            float[] angles = new float[3];
            SensorManager.getOrientation(matrix, angles);
            orientationYaw = (float) Math.toDegrees(angles[0]);
            orientationPitch = (float) Math.toDegrees(angles[1]);
            orientationRoll = (float) Math.toDegrees(angles[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public float getAccelerometerX() {
        return accelerometerX;
    }

    @Override
    public float getAccelerometerY() {
        return accelerometerY;
    }

    @Override
    public float getAccelerometerZ() {
        return accelerometerZ;
    }

    @Override
    public float getOrientationYaw() {
        return orientationYaw;
    }

    @Override
    public float getOrientationRoll() {
        return orientationRoll;
    }

    @Override
    public float getOrientationPitch() {
        return orientationPitch;
    }
}
