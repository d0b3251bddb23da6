package com.didichuxing.bigdata.dp.locsdk.common

/** A wifi (network) fix handed to the fusion engine. */
class DidiWifiLocation(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var accuracy: Float = 0f,
    var time: Long = 0L,
    var source: String? = null
)
