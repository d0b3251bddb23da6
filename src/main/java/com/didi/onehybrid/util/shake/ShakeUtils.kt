/*
 * Detects shaking from accelerometer readings and notifies one listener. onStart registers this
 * object for accelerometer events and onStop unregisters it. Between those calls, onSensorChanged
 * counts each reading where any axis exceeds 20 in magnitude. After four such readings it calls
 * onShake and resets the count. With a null context no sensor manager is obtained, and onStart and
 * onStop do nothing.
 */
package com.didi.onehybrid.util.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.peltelin.driver.util.SystemServiceUtils

class ShakeUtils(context: Context?) : SensorEventListener {
    private val SENSOR_VALUE = 20

    interface OnShakeListener {
        fun onShake()
    }

    private var mSensorManager: SensorManager? = null
    private var mOnShakeListener: OnShakeListener? = null
    /**
     * Counts strong readings since the last onShake call.
     */
    private var times = 0

    init {
        if (context != null) {
            mSensorManager =
                SystemServiceUtils.getSystemService(context.applicationContext, Context.SENSOR_SERVICE) as SensorManager
        }
    }

    fun setOnShakeListener(listener: OnShakeListener?) {
        mOnShakeListener = listener
    }

    fun onStart() {
        if (mSensorManager != null) {
            mSensorManager?.registerListener(
                this,
                mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    fun onStop() {
        if (mSensorManager != null) {
            mSensorManager?.unregisterListener(this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val sensor = event.sensor
        val values = event.values
        if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // an acceleration above SENSOR_VALUE on any axis counts as one shake movement
            if (Math.abs(values[0]) > SENSOR_VALUE || Math.abs(values[1]) > SENSOR_VALUE || Math.abs(
                    values[2]
                ) > SENSOR_VALUE
            ) {
                // The count never decays over time, so four strong readings spread far apart still
                // count as one shake.
                times++
                println(
                    "sensor value  ==  " + values[0] + " " + values[1] + " " + values[2]
                )
                // With no listener set, the count keeps growing and is not reset. Once a listener
                // is set, the next strong reading fires it at once if the count is already four or
                // more.
                if (mOnShakeListener != null && times >= 4) {
                    times = 0
                    mOnShakeListener!!.onShake()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
