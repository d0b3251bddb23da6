/*
 * Computes great-circle distances in meters with the haversine formula on a sphere of radius 6371
 * km. Both overloads follow the same steps through the private degrees-to-radians helper, and a
 * null point on either side returns 0.0.
 */
package com.didi.sdk.walknavigationline.util

import com.didi.common.map.model.LatLng
import com.didi.sdk.walknavigationline.model.DoubleGeo
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

internal object DistanceUtil {

    fun distanceBetween(point1: DoubleGeo?, point2: DoubleGeo?): Double {
        // A 0.0 result here cannot be told apart from two identical points.
        if (point1 == null || point2 == null) {
            return 0.0
        }
        val EARTH_RADIUS = 6371.0
        // Each coordinate is narrowed to Float before conversion, so results can differ slightly
        // from the LatLng overload for the same coordinates.
        val a = rad(point2.lat.toFloat().toDouble() - point1.lat.toFloat().toDouble())
        val b = rad(point2.lng.toFloat().toDouble() - point1.lng.toFloat().toDouble())
        val radlat1 = rad(point1.lat.toFloat().toDouble())
        val radlat2 = rad(point2.lat.toFloat().toDouble())
        // haversine formula
        val h = sin(a / 2) * sin(a / 2) + sin(b / 2) * sin(b / 2) * cos(radlat1) * cos(radlat2)
        // Gives the central angle in radians; points one degree of latitude apart give about
        // 0.01745 rad, which becomes roughly 111,195 m after the next two lines.
        var s = 2 * atan2(sqrt(h), sqrt(1 - h))
        s *= EARTH_RADIUS
        // Converts kilometers to meters.
        s *= 1000
        return s
    }

    fun distanceBetween(point1: LatLng?, point2: LatLng?): Double {
        if (point1 == null || point2 == null) {
            return 0.0
        }
        val EARTH_RADIUS = 6371.0
        val a = rad(point2.latitude - point1.latitude)
        val b = rad(point2.longitude - point1.longitude)
        val radlat1 = rad(point1.latitude)
        val radlat2 = rad(point2.latitude)
        // haversine formula
        val h = sin(a / 2) * sin(a / 2) + sin(b / 2) * sin(b / 2) * cos(radlat1) * cos(radlat2)
        var s = 2 * atan2(sqrt(h), sqrt(1 - h))
        s *= EARTH_RADIUS
        s *= 1000
        return s
    }

    private fun rad(d: Double): Double {
        return d * Math.PI / 180.0
    }
}
