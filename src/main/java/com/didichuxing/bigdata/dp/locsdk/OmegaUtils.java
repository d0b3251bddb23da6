package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Reports of the location SDK to Omega: events with their attributes, sampled where asked. */
public final class OmegaUtils {

    private static final Random RANDOM = new Random();
    public static volatile Context context;

    private OmegaUtils() {
    }

    /** True for about percent of 100 calls (0 = never, 100 = always). */
    public static boolean isEnabled(int percent) {
        return percent > 0 && (percent >= 100 || RANDOM.nextInt(100) < percent);
    }

    /** True for one call in sampleRate (0 or less = never). */
    public static boolean isSampled(int sampleRate) {
        return sampleRate > 0 && (sampleRate == 1 || RANDOM.nextInt(sampleRate) == 0);
    }

    public static boolean isTrackAllowed(boolean enabled) {
        return enabled;
    }

    public static void reportNtpAdjust(String provider, long adjustUseMs, long elapsedMs, long sysLocElapsedRealtimeMs,
                                       long rawTimeDiffMs, long correctTimestamp) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("provider", provider);
        attrs.put("adjust_ms", adjustUseMs);
        attrs.put("elapsed_ms", elapsedMs);
        attrs.put("loc_elapsed_ms", sysLocElapsedRealtimeMs);
        attrs.put("raw_diff_ms", rawTimeDiffMs);
        attrs.put("ntp_ts", correctTimestamp);
        Omega.trackEvent("locsdk_ntp_adjust", attrs);
    }

    public static void reportGpsTimeGap(long gpsSystemLocationTime, long appLocationTime) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("gps_time", gpsSystemLocationTime);
        attrs.put("app_time", appLocationTime);
        attrs.put("gap", appLocationTime < 0 ? -1L : appLocationTime - gpsSystemLocationTime);
        Omega.trackEvent("locsdk_gps_time_gap", attrs);
    }

    public static void reportLocationChange(DIDILocation last, DIDILocation current, String type) {
        if (last == null || current == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type", type);
        attrs.put("from_source", last.getSource());
        attrs.put("to_source", current.getSource());
        attrs.put("distance", last.distanceTo(current));
        attrs.put("interval", current.getTime() - last.getTime());
        Omega.trackEvent("locsdk_location_change", attrs);
    }

    public static void reportNetworkStatus(boolean online, String message, String bizState, Context context) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("online", online ? 1 : 0);
        attrs.put("msg", message);
        attrs.put("biz_state", bizState);
        Omega.trackEvent("locsdk_network_status", attrs);
    }

    public static void reportStuck(double distance, long interval, String lastSource, String source) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("distance", distance);
        attrs.put("interval", interval);
        attrs.put("last_source", lastSource);
        attrs.put("source", source);
        Omega.trackEvent("locsdk_gps_stuck", attrs);
    }

    public static void trackJammerLocations(Object jammerLocations) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("locations", String.valueOf(jammerLocations));
        Omega.trackEvent("locsdk_jammer_locations", attrs);
    }

    public static void trackError(Throwable e, String where) {
        Omega.trackError("locsdk_" + where, e);
    }

    public static void logException(Throwable e, String where) {
        trackError(e, where);
    }
}
