package com.didi.flp.v3

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.didi.flp.v3.jni.JniUtils

/** Hands each accelerometer/gyroscope sample to the engine on its work thread. */
open class VdrSensorListener : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent?) {
        val e = event ?: return
        val type = e.sensor?.type ?: return
        val values = e.values.clone()
        val ts = e.timestamp
        vdrThreadDispatcher().post { JniUtils.setSensorData(type, values, ts) }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}

/** The same for the V3 sensor set (which adds the magnetometer). */
class VdrSensorListenerV3 : VdrSensorListener()
