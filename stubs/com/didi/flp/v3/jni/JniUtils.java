// Stand-in for the dead-reckoning engine's JNI entry (libvdr, com.didi.flp.v3.jni.JniUtils): no native engine here; while started it passes each GPS fix it is given through as the fused fix (provider "vdr"), keeping the order/flag inputs it gets.
package com.didi.flp.v3.jni;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public final class JniUtils {
    private JniUtils() {
    }

    private static volatile boolean started;
    private static volatile boolean inited;
    private static volatile String ephFilePath = "";
    private static volatile String orderId = "";
    private static volatile int orderStage = -1;
    private static volatile int flag;

    public static void initWrapper(int mode, boolean debug, boolean minSystem, boolean useGnss, int fusionVersion, boolean is84) {
        inited = true;
    }

    public static void startVDR() {
        started = inited;
    }

    public static void stopVDR() {
        started = false;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setEphFilePath(String path) {
        ephFilePath = path == null ? "" : path;
    }

    public static void setGNSSMeasurements(String measurements) {
    }

    public static void setOrderId(int orderStartFlag, String id) {
        orderId = orderStartFlag == 0 ? "" : (id == null ? "" : id);
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderStage(int stage) {
        orderStage = stage;
    }

    public static int getOrderStage() {
        return orderStage;
    }

    public static void setFlag(int f) {
        flag = f;
    }

    public static void setRouteIds(long[] allRouteId, long currentRouteId) {
    }

    public static void updateRgBytes(byte[] data, int size) {
    }

    public static void resetVdrState() {
    }

    public static void setWifiLocation(double lat, double lng, float accuracy, long time) {
    }

    public static void setSensorData(int type, float[] values, long timestampNs) {
    }

    /** A GPS fix for the engine: while started, it comes straight back out as the fused fix. */
    public static void updateLocation(Location location) {
        NativeUtils.FuseLocListener4Native l = NativeUtils.listener;
        if (!started || l == null || location == null) {
            return;
        }
        l.onFuseLocChanged(new DLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                location.getBearing(), location.getSpeed(), "vdr", location.getTime(),
                location.getElapsedRealtimeNanos() / 1000000L));
    }

    /** Where the engine's DC messages are posted: the backend. */
    public static String getPushUrl() {
        return System.getProperty("backend.url", "") + "/locsdk/dc/push";
    }
}
