package com.didichuxing.bigdata.dp.locsdk.common.ext

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

// Coordinates must lie within the valid range and must not both be zero
fun DLocation.locCorrect(): Boolean {
    return (longitude != 0.0 || latitude != 0.0) && !(longitude > 180 || latitude > 90
            || longitude < -180 || latitude < -90)
}

/**
 * True if any of latitude, longitude, accuracy, bearing or speed is NaN, since a NaN fails every
 * range check silently.
 */
fun DLocation.isNaNError(): Boolean {
    return latitude.isNaN() || longitude.isNaN() ||
            accuracy.isNaN() || bearing.isNaN() || speed.isNaN()
}

/** Same as [locCorrect]. */
fun DLocation.isLocCorrect(): Boolean = locCorrect()

/** Same as [isNaNError], read as a property. */
val DLocation.isNaNError: Boolean
    @JvmName("readNaNError")
    get() = isNaNError()
