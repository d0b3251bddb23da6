// Stand-in for the map SDK's device-orientation service (com.didi.common.orientation): not in the first commit; reads the rotation-vector sensor of the system SensorManager.
package com.didi.common.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One per application: listens to the rotation-vector sensor while at least one listener is added
 * and hands every reading to the listeners as heading, pitch and roll in degrees.
 */
public final class OrientationManager implements SensorEventListener {

    private static OrientationManager instance;

    public static synchronized OrientationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new OrientationManager(app);
        }
        return instance;
    }

    private final Context appContext;
    private final SensorManager sensorManager;
    private final CopyOnWriteArrayList<OrientationListener> listeners = new CopyOnWriteArrayList<>();
    private final float[] rotation = new float[9];
    private final float[] angles = new float[3];

    private OrientationManager(Context app) {
        appContext = app;
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    public synchronized void addOrientationListener(OrientationListener listener) {
        if (listener == null || !listeners.addIfAbsent(listener) || listeners.size() > 1 || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public synchronized void removeOrientationListener(OrientationListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float heading;
        float pitch;
        float roll;
        synchronized (rotation) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
            SensorManager.getOrientation(rotation, angles);
            heading = ((float) Math.toDegrees(angles[0]) + 360f) % 360f;
            pitch = (float) Math.toDegrees(angles[1]);
            roll = (float) Math.toDegrees(angles[2]);
        }
        for (OrientationListener l : listeners) {
            l.onOrientationChanged(heading, pitch, roll);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
