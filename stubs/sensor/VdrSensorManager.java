// Stand-in for the sensor SDK's dead-reckoning sensor manager (sensor.VdrSensorManager): not served; registers the listener for the device's accelerometer and gyroscope through Android's SensorManager (Robolectric's shadow in tests).
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class VdrSensorManager {
    private static final VdrSensorManager INSTANCE = new VdrSensorManager();
    private volatile Context context;

    public static VdrSensorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Throws IllegalStateException before init or when the device has no accelerometer. */
    public void registerListener(SensorEventListener listener) {
        Context c = context;
        SensorManager sm = c == null ? null : (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (acc == null) {
            throw new IllegalStateException("no accelerometer");
        }
        sm.registerListener(listener, acc, SensorManager.SENSOR_DELAY_GAME);
        Sensor gyro = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyro != null) {
            sm.registerListener(listener, gyro, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterListener(SensorEventListener listener) {
        Context c = context;
        SensorManager sm = c == null ? null : (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(listener);
        }
    }
}
