package com.didi.sdk.walknavigationline.util

import com.didi.common.map.model.LatLng
import com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil.GeoUtils
import com.didi.sdk.walknavigationline.model.DoubleGeo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DistanceUtilTest {

    // Beijing Tiananmen and Shanghai People's Square: about 1067 km apart
    private val tiananmen = DoubleGeo(39.9087, 116.3975)
    private val peoplesSquare = DoubleGeo(31.2304, 121.4737)

    @Test
    fun walkLineDistanceMatchesTheGreatCircle() {
        val d = DistanceUtil.distanceBetween(tiananmen, peoplesSquare)
        assertEquals(1_067_000.0, d, 3_000.0)
        assertEquals(0.0, DistanceUtil.distanceBetween(tiananmen, null), 0.0)
    }

    @Test
    fun shortWalkIsMeasuredInMetres() {
        // 0.001 degree of latitude is about 111 m
        val d = DistanceUtil.distanceBetween(LatLng(39.9087, 116.3975), LatLng(39.9097, 116.3975))
        assertEquals(111.2, d, 0.5)
    }

    @Test
    fun poiSelectionGeoUtilsAgreeWithTheWalkLine() {
        val geo = GeoUtils.calculateDistance(116.3975, 39.9087, 121.4737, 31.2304)
        assertEquals(DistanceUtil.distanceBetween(tiananmen, peoplesSquare), geo, 2_000.0)
        assertEquals(0.0, GeoUtils.calculateDistance(116.3975, 39.9087, 116.3975, 39.9087), 0.0)
        assertTrue(GeoUtils.isApproxSameLatLng(LatLng(39.908700, 116.397500), LatLng(39.908705, 116.397504)))
        assertFalse(GeoUtils.isApproxSameLatLng(LatLng(39.9087, 116.3975), LatLng(39.9097, 116.3975)))
        assertFalse(GeoUtils.isSameLatLng(null, LatLng(1.0, 1.0)))
    }
}
