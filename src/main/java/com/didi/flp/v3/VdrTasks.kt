package com.didi.flp.v3

import android.location.Location
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher

/** The dead-reckoning engine's work thread: every engine call goes through it, in order. */
fun vdrThreadDispatcher(): IThreadDispatcher = eskfWorkThreadDispatcher

class FlagTask(private val flag: Int) : Runnable {
    override fun run() = JniUtils.setFlag(flag)
}

class RouteIdsTask(private val allRouteIds: LongArray?, private val currentRouteId: Long) : Runnable {
    override fun run() = JniUtils.setRouteIds(allRouteIds ?: LongArray(0), currentRouteId)
}

object ResetVdrStateTask : Runnable {
    override fun run() = JniUtils.resetVdrState()
}

class WifiLocationTask(private val location: DidiWifiLocation) : Runnable {
    override fun run() = JniUtils.setWifiLocation(location.latitude, location.longitude, location.accuracy, location.time)
}

class OrderStageTask(private val orderStage: Int) : Runnable {
    override fun run() = JniUtils.setOrderStage(orderStage)
}

class LocationUpdateTask(private val location: Location) : Runnable {
    override fun run() = JniUtils.updateLocation(location)
}
