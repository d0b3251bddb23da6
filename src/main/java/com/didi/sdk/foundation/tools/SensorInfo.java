package com.didi.sdk.foundation.tools;

/** The last readings of the accelerometer (m/s²) and of the orientation (degrees). */
public interface SensorInfo {

    float getAccelerometerX();

    float getAccelerometerY();

    float getAccelerometerZ();

    float getOrientationYaw();

    float getOrientationRoll();

    float getOrientationPitch();
}
