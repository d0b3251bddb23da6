package com.didichuxing.bigdata.dp.locsdk.common

/** The engine's GNSS calibration of a fused fix (position error estimate, metres, and the satellites used). */
class DLocationExtraGNSSCalInfo(
    var errorMeters: Double = 0.0,
    var satelliteCount: Int = 0
) : DLocationExtra
