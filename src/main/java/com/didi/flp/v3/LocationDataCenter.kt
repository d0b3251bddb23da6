/*
 * Forwards location, route, order, Wi‑Fi and GNSS measurement data to native code by posting
 * JniUtils calls or task objects to vdrThreadDispatcher(), so the native work runs there and not
 * on the caller's thread. Listener objects are built lazily and are added to or removed from
 * GnssManager and the two VDR sensor managers. ApolloProxy settings decide whether GNSS listeners
 * are managed, whether Wi‑Fi fixes are forwarded and whether coordinates are transformed. Route
 * and road bytes also go straight to GnssManager on the caller's thread.
 */
package com.didi.flp.v3

import android.location.Location
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.FlpLogger
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import geo.CoordTransform
import sensor.GnssCallback
import sensor.GnssManager
import sensor.VdrSensorManager

object LocationDataCenter {

    private val gnssMeasurementsListener by lazy {
        object : GnssCallback {
            override fun onEvent(eventArgs: String?) {
                // Null event strings are dropped; the others reach native code on the dispatcher
                // thread.
                vdrThreadDispatcher().post { eventArgs?.let { JniUtils.setGNSSMeasurements(it) } }
            }
        }
    }
    private val mVDRSensorListener by lazy {
        VdrSensorListener()
    }
    private val mVDRSensorListenerV3 by lazy {
        VdrSensorListenerV3()
    }

    fun setFlag(flag: Int) {
        vdrThreadDispatcher().post(FlagTask(flag))
    }

    fun reportRouteIds(allRouteID: LongArray?, currentRouteID: Long) {
        vdrThreadDispatcher().post(RouteIdsTask(allRouteID, currentRouteID))
        // GnssManager gets an empty byte array here, while updateRgBytes sends its bytes with no
        // route IDs and a current ID of -1.
        GnssManager.getInstance().update(ByteArray(0), allRouteID, currentRouteID)
    }

    fun setOrderId(orderStartFlag: Int, orderId: String) {
        vdrThreadDispatcher().post { JniUtils.setOrderId(orderStartFlag, orderId) }
    }

    fun removeGnssMeasurementsListener() {
        // Both add and remove check the same flag, so when it is off neither touches GnssManager.
        if (ApolloProxy.getInstance().getFlpConfig().gnssListenerEnabled) {
            GnssManager.getInstance().remove(gnssMeasurementsListener)
            LogHelper.logger.log("removeGnssMeasurementsListener")
        }
    }

    fun resetVdrState() {
        vdrThreadDispatcher().post(ResetVdrStateTask)
    }

    fun updateRgBytes(data: ByteArray) {
        vdrThreadDispatcher().post { JniUtils.updateRgBytes(data, data.size) }
        GnssManager.getInstance().update(data, LongArray(0), -1)
    }

    fun updateWifiLocation(didiWifiLocation: DidiWifiLocation) {
        if (!ApolloProxy.isOpenWifiLocationNav()) {
            FlpLogger.d("[FLP] --> isOpenWifiLocationNav:false")
            return
        }
        vdrThreadDispatcher().post(WifiLocationTask(didiWifiLocation))
    }

    fun addGnssMeasurementsListener() {
        if (ApolloProxy.getInstance().getFlpConfig().gnssListenerEnabled) {
            GnssManager.getInstance().add(gnssMeasurementsListener)
            LogHelper.logger.log("addGnssMeasurementsListener")
        }
    }

    fun setOrderStage(orderStage: Int) {
        vdrThreadDispatcher().post(OrderStageTask(orderStage))
    }

    fun unregisterVdrSensorListener() = VdrSensorManager.getInstance().unregisterListener(mVDRSensorListener)

    /**
     * Any exception from registration is caught and turned into a false return instead of being
     * thrown.
     */
    fun tryRegisterVdrSensorListener(): Boolean = runCatching {
        VdrSensorManager.getInstance().registerListener(mVDRSensorListener)
    }.isSuccess

    fun unregisterVdrSensorListenerV3() = VdrSensorManagerV3.getInstance().unregisterListener(mVDRSensorListenerV3)

    fun tryRegisterVdrSensorListenerV3(): Boolean = runCatching {
        VdrSensorManagerV3.getInstance().registerListener(mVDRSensorListenerV3)
    }.isSuccess
    
    fun updateLocation(location: Location) {
        if (!ApolloProxy.getInstance().getFlpConfig().skipCoordTransform) {
            // The returned array holds longitude at index 0 and latitude at index 1. Altitude is
            // passed in but not written back. The caller's Location is changed in place before it
            // is posted.
            CoordTransform.transform(location.longitude, location.latitude, location.altitude).run {
                location.longitude = this[0]
                location.latitude = this[1]
            }
        }
        vdrThreadDispatcher().post(LocationUpdateTask(location))
    }
}
