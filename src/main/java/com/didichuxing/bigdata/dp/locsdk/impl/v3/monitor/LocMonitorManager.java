/*
 * Watches incoming location fixes for network (NLP) fixes that jump implausibly far from a
 * reference fix, and reports at most one such drift per calendar day. onLocation keeps the latest
 * GPS fix and the previous fix, picks a reference for each new fix and passes the pair to
 * checkDrift. checkDrift derives a speed and compares it with ApolloProxy thresholds. On a hit,
 * trackLocDriftNlp sends an Omega event, sets driftOmaged and stores the time in shared
 * preferences, which the constructor reads back so new instances stay silent that day.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;

import androidx.annotation.NonNull;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.omega.sdk.Omega;

import geo.GeoDistance;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LocMonitorManager {

    public static final String MONITOR_PREFS_NAME = "locsdk_monitor";
    public static final String DRIFT_NLP_OMAGED_TIME_KEY  = "drift_nlp_omaged_time";

    public static final String LOG_PREFIX = "LocMonitorManager: ";

    public Context context;

    /**
     * Overwritten on each checkDrift call with the GPS or NLP threshold set, depending on the
     * reference fix.
     */
    public int speedThreshold;
    public int timeThreshold;
    public int distanceThreshold;
    /**
     * Once true, onLocation ignores every fix; only the constructor can set it false again.
     */
    public boolean driftOmaged;

    public final ApolloProxy.LocsdkMonitorParams monitorParams;

    /**
     * Never cleared once set, so NLP fixes keep being compared with it however old it is.
     */
    public DIDILocation gpsLocation;
    public DIDILocation lastLocation;

    public LocMonitorManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
        monitorParams = ApolloProxy.getMonitorParams();
        Calendar savedDay = Calendar.getInstance();
        // With no stored time the read gives 0, the epoch, which is never today, so monitoring
        // starts enabled.
        savedDay.setTimeInMillis(getDriftNlpOmagedTime());
        driftOmaged = isSameDay(savedDay, Calendar.getInstance());
        log("init p:" + monitorParams + ", mSavedDay:" + savedDay.get(Calendar.YEAR) + "-" + savedDay.get(Calendar.MONTH) + "-" + savedDay.get(Calendar.DAY_OF_MONTH) + ", mIsDriftNlpAleadyOmaged:" + driftOmaged);
    }

    public void onLocation(@NonNull DIDILocation location) {
        // 如果今天漂移的nlp已经omage过了，就不再监控了
        if (driftOmaged) {
            return;
        }
        if (monitorParams == null) {
            return;
        }

        if (location == null) {
            return;
        }
        // A GPS fix is checked only when the previous fix was NLP. An NLP fix is checked against
        // the latest GPS fix, or else against the previous fix of any kind. Other fixes are only
        // remembered.
        if (Utils.isGps(location)) {
            this.gpsLocation = location;
            if (Utils.isNlp(this.lastLocation)) {
                checkDrift(this.gpsLocation, this.lastLocation);
            }
        } else if (Utils.isNlp(location)) {
            if (this.gpsLocation != null) {
                checkDrift(this.gpsLocation, location);
            } else if (this.lastLocation != null) {
                checkDrift(this.lastLocation, location);
            }
        }
        this.lastLocation = location;
    }

    /**
     * 是否是同一天
     */
    public final boolean isSameDay(Calendar date1, Calendar date2) {
        // Compares year and day of year, so day 120 of one year and day 120 of the next are
        // different days.
        return date1 != null && date2 != null && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) && date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR);
    }

    public final void log(String msg) {
        LogHelper.debug(LOG_PREFIX + msg);
    }

    /**
     * 检测last与nlp是否漂移
     */
    public final boolean checkDrift(@NonNull DIDILocation last, @NonNull DIDILocation nlp) {
        log("checkNlp last:" + last + ", nlp:" + nlp);
        int distance = (int) GeoDistance.distance(last.getLng(), last.getLat(), nlp.getLng(), nlp.getLat());
        if (Utils.isGps(last)) {
            speedThreshold = monitorParams.gpsSpeedThreshold;
            timeThreshold = monitorParams.gpsTimeThreshold;
            distanceThreshold = monitorParams.gpsDistanceThreshold;
        } else {
            speedThreshold = monitorParams.nlpSpeedThreshold;
            timeThreshold = monitorParams.nlpTimeThreshold;
            distanceThreshold = monitorParams.nlpDistanceThreshold;
        }
        // Absolute gap, so fix order does not matter; the division by 1000 below treats it as
        // milliseconds.
        int gapt = (int) Math.abs(last.getTime() - nlp.getTime());
        if (gapt >= timeThreshold || distance >= distanceThreshold) {
            // Example: distance 3000 over a gap of 60000 gives 3000 / 60 = 50 per second, reported
            // if speedThreshold is at most 50. A gap of 0 gives infinity when distance is
            // positive, which passes, and NaN when distance is 0, which fails.
            float speed = (float) distance / (gapt / 1000F);
            if (speed >= speedThreshold && OmegaUtils.isTrackAllowed(monitorParams.trackEnabled)) {
                log("do trackLocDriftNlp, dis:" + distance + ", gapt:" + gapt/1000F + ", speed:" + speed);
                trackLocDriftNlp(last, nlp);
                return true;
            }
        }
        return false;
    }

    public final void trackLocDriftNlp(@NonNull DIDILocation last, @NonNull DIDILocation nlp) {
        Map<String, Object> map = new HashMap<>();
        // The gps_ keys hold the reference fix, which is an NLP fix when no GPS fix has been seen.
        map.put("gps_lat", last.getLat());
        map.put("gps_lng", last.getLng());
        map.put("gps_time", last.getTime());
        map.put("gps_provider", last.getProvider());
        map.put("nlp_lat", nlp.getLat());
        map.put("nlp_lng", nlp.getLng());
        map.put("nlp_time", nlp.getTime());
        map.put("nlp_provider", nlp.getProvider());
        map.put("ddfp", SystemUtil.getIMEI());
        map.put("gps_acc", last.getAccuracy());
        BaseBundle extra = last.getExtras();
        // -1 when the reference fix has no extras or no satellite count.
        map.put("gps_sate", (extra != null ? extra.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1) : -1));
        Omega.trackEvent("map_locsdk_monitor_drift_nlp_bt", map);
        log("trackLocDriftNlp:" + map);
        // Stops checks now and, through the constructor, in instances created later the same day;
        // apply writes asynchronously.
        driftOmaged = true;
        SharedPreferences prefs = context.getSharedPreferences(MONITOR_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(DRIFT_NLP_OMAGED_TIME_KEY, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 获取上次上报 DRIFT_NLP 的时间
     */
    public long getDriftNlpOmagedTime() {
        long time = 0;
        SharedPreferences prefs = context.getSharedPreferences(MONITOR_PREFS_NAME, Context.MODE_PRIVATE);
        // A read failure is logged and yields 0, read by the constructor as no report today.
        try {
            time = prefs.getLong(DRIFT_NLP_OMAGED_TIME_KEY, 0);
        } catch (Exception e) {
            e.printStackTrace();
            log("getDriftNlpOmagedTime e:" + e.getMessage());
        }
        return time;
    }
}
