/*
 * Collects statistics on locations output to navigation and reports them as one Omega event.
 * recordLocOutput counts each output and records gaps of 1.5 s or more, keyed by the earlier
 * output's time. Once 15 minutes have passed since the window began, it sends the event (if
 * tracking is enabled) and clears the counters. reportTimes flushes whatever has accumulated at
 * any moment, and resetTimes restarts the window and gap clocks without touching the counters.
 * Parameter names get a _vdr suffix when LocCenter.isNormalLoc is false.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

import bootstrap.Bootstrap;

import eskf.EskfVersionHelper;

public class LocOutToNavOmegaUtils {




    public static long lastReportTime = 0L;
    public static final long REPORT_INTERVAL_MS = 15 * 60 * 1000;
    public static final String EVENT_NAME = "pub_loc_output_to_nav_bt";

    /**
     * Clearing lastLocTime stops a gap from being recorded across the reset. Clearing
     * lastReportTime makes the next output start a fresh window.
     */
    public static void resetTimes() {
        lastReportTime = 0L;
        lastLocTime = 0L;
    }


    /**
     * Outputs counted since the last report or counter reset.
     */
    public static int locTotalCount = 0;
    // 上次输出定位的时间
    public static long lastLocTime = 0L;
    public static final long MIN_DELAY_MS = 1500L;
    /**
     * Maps each output time that was followed by a long gap to the length of that gap. It is sent
     * as its toString form.
     */
    public static HashMap<Long, Long> delayInfoMap = new HashMap<>();

    /**
     * Reports what was counted since the last report (navigation stops), under the same event as the
     * periodic report, then clears the counters.
     */
    public static void reportTimes() {
        // With no outputs counted there is nothing to send, so no event is emitted.
        if (locTotalCount == 0) {
            return;
        }
        if (EskfVersionHelper.isTrackEnabled()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(LocCenter.isNormalLoc ? "loc_total_count" : "loc_total_count_vdr", locTotalCount);
            if (!delayInfoMap.isEmpty()) {
                params.put(LocCenter.isNormalLoc ? "delay_info_array" : "delay_info_array_vdr", delayInfoMap.toString());
            }
            params.put("device_model", Bootstrap.getDeviceModel());
            params.put("order_id", FLPManager.orderId);
            params.put("driver_state", FLPManager.lastStateCode);
            params.put("is_back_ground", Bootstrap.isBackground());
            Omega.trackEvent(EVENT_NAME, params);
        }
        // Counters are cleared even when tracking is disabled, so the data is dropped rather than
        // kept.
        resetCounters();
    }

    public static void resetCounters() {
        locTotalCount = 0;
        delayInfoMap.clear();
    }


    public static void recordLocOutput(long outRawTime) {
        if (outRawTime <= 0) {
            return;
        }
        locTotalCount++;
        long previousLocTime;
        // Example: lastLocTime 10,000 and outRawTime 12,000 give a delta of 2,000. That is at
        // least MIN_DELAY_MS, so the map gets 10,000 → 2,000.
        long delta = outRawTime - (previousLocTime = lastLocTime);
        // A previous time of 0 means there was no earlier output since the last resetTimes, so
        // there is no gap to measure.
        if (previousLocTime > 0 && delta >= MIN_DELAY_MS) {
            delayInfoMap.put(previousLocTime, delta);
        }
        lastLocTime = outRawTime;

        // The first output only opens the window. Its count is kept and reported with the next
        // event.
        if (lastReportTime == 0) {//首次调用
            lastReportTime = outRawTime;
            return;
        }
        // Reports only once outRawTime is at least 900,000 ms past the window start.
        if (outRawTime - lastReportTime < REPORT_INTERVAL_MS) {
            return;
        }

        if (EskfVersionHelper.isTrackEnabled()) {
            HashMap<String, Object> params = new HashMap<>();
            if (LocCenter.isNormalLoc) {
                params.put("loc_total_count", locTotalCount);
                if (!delayInfoMap.isEmpty()) {
                    params.put("delay_info_array", delayInfoMap.toString());
                }
            } else {
                params.put("loc_total_count_vdr", locTotalCount);
                if (!delayInfoMap.isEmpty()) {
                    params.put("delay_info_array_vdr", delayInfoMap.toString());
                }
            }

            params.put("device_model", Bootstrap.getDeviceModel());
            params.put("order_id", FLPManager.orderId);
            params.put("driver_state", FLPManager.lastStateCode);
            params.put("is_back_ground", Bootstrap.isBackground());
            Omega.trackEvent(EVENT_NAME, params);
        }
        // The next window starts at this output.
        lastReportTime = outRawTime;
        resetCounters();

    }
}
