package com.didi.sdk.keyreport.tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

/** Small helpers of the key-report pages. */
object CommonUtil {

    /** Whether the report pages draw in night colours; the event popup sets it from its caller. */
    @JvmStatic
    var isNightMode: Boolean = false
        private set

    /** Where the next report comes from: the source type, the source id and the map page. */
    @JvmStatic
    var sourceInfo: List<String> = listOf("", "", "")
        private set

    @JvmStatic
    fun setSourceInfo(sourceType: String?, sourceId: String?, mapId: String?) {
        sourceInfo = listOf(sourceType ?: "", sourceId ?: "", mapId ?: "")
    }

    @JvmStatic
    fun setNightMode(nightMode: Boolean) {
        isNightMode = nightMode
    }

    /** The text trimmed; null, blank and the string "null" (an absent value's toString) become "". */
    @JvmStatic
    fun normalize(text: String?): String {
        val trimmed = text?.trim() ?: return ""
        return if (trimmed == "null") "" else trimmed
    }

    @JvmStatic
    fun isActivityFinished(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    /** The car's speed in m/s, from the last GPS fix; 0 without one (or without the permission). */
    @JvmStatic
    fun getCurrentSpeed(context: Context?): Float {
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            return 0f
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return 0f
        val fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: return 0f
        return if (fix.hasSpeed()) fix.speed else 0f
    }
}
