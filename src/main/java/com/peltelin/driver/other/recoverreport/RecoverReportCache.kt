package com.peltelin.driver.other.recoverreport

import android.content.Context
import android.content.SharedPreferences
import com.didi.sdk.business.api.ActivityStackHelper

/**
 * What the recover report keeps across a killed process: the ids of the orders in service
 * (comma-joined), their travel id and when they were last written (seconds).
 */
object RecoverReportCache {

    private const val PREFS = "recover_report"
    private const val KEY_OIDS = "oids"
    private const val KEY_TRAVEL_ID = "travel_id"
    private const val KEY_LAST_TIME = "last_time"

    private fun prefs(): SharedPreferences? =
        ActivityStackHelper.getInstance().appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The cached order ids, "" when none. */
    @JvmStatic
    fun getOids(): String = prefs()?.getString(KEY_OIDS, null) ?: ""

    @JvmStatic
    fun setOids(oids: String?) {
        prefs()?.edit()?.putString(KEY_OIDS, oids)?.commit()
    }

    @JvmStatic
    fun getTravelId(): String? = prefs()?.getString(KEY_TRAVEL_ID, null)

    @JvmStatic
    fun setTravelId(travelId: String?) {
        prefs()?.edit()?.putString(KEY_TRAVEL_ID, travelId)?.commit()
    }

    @JvmStatic
    fun setLastTime(seconds: Long) {
        prefs()?.edit()?.putLong(KEY_LAST_TIME, seconds)?.commit()
    }

    /** The last time (seconds) the cache was written while the orders were in service; 0 when never. */
    @JvmStatic
    fun getLastKillTimestamp(): Long = prefs()?.getLong(KEY_LAST_TIME, 0L) ?: 0L

    @JvmStatic
    fun clear() {
        prefs()?.edit()?.clear()?.commit()
    }
}
