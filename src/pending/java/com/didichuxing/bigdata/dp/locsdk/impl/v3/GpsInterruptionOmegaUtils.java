/*
 * Collects GPS interruption diagnostics in static state and reports them as Omega events.
 * snapshotGpsState records device, order and satellite state as a text line in
 * interruptionHistory, but only once that cache is set. checkGpsInterruption compares each GPS fix
 * time with the previous one. In high-frequency mode and outside the tunnel state, it sends an
 * interruption event with live readings plus the history when the gap exceeds the threshold.
 * reportProviderStatus sends provider status separately, and both events go out only while
 * ApolloProxy.isGpsOmegaEnabled() is true.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.cache.BoundedSizeMapCache;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import device.Bootstrap;

import eskf.EskfVersionHelper;

public class GpsInterruptionOmegaUtils {

    public static final int UNSET_VALUE = -1;
    public static final int TUNNEL_STATUS_CODE = 2;
    public static final int UNUSED_FLAG = 1;
    public static final String INTERRUPTION_EVENT = "pub_gps_interruption_bt";
    public static final String PROVIDER_STATUS_EVENT = "pub_gps_provider_status_bt";
    public static final int ZERO_VALUE = 0;

    /**
     * Stays null until it is assigned elsewhere. While it is null, snapshots are skipped and
     * interruption events leave out the history entry.
     */
    public static BoundedSizeMapCache<Long, String> interruptionHistory = null;// 记录gps历史状态快照。

    public static String gpsProviderStatus = "";
    public static String gpsProviderString = "";
    /**
     * Gap threshold in seconds, which checkGpsInterruption converts to milliseconds. Any value of
     * zero or below, including the default, turns interruption reports off.
     */
    public static double gpsInterruptionThresholdSec = -1.0;
    public static double gpsInterruptionExtraValue = -1.0;
    public static long lastGpsTime = 0;

    public static String interruptionSummary = "";
    public static boolean backgroundSnapshot = false;
    public static double usedVmSize = -1.0;
    public static boolean eskfVersion;
    public static String orderId = "";
    public static int driverState = UNSET_VALUE;
    public static int locSwitchLevel = -2;
    public static int tunnelState = -2;
    public static int fixLocSatelliteNum = UNSET_VALUE;
    public static float gpsSignalLevel = -1.0f;
    public static int totalSatelliteNum = UNSET_VALUE;
    public static float fixLocGpsSignalLevel = -1.0f;
    public static Context context = null;

    /**
     * A null context is ignored, so a context set earlier is kept.
     */
    public static void setContext(Context context) {
        if(context == null) {
            return;
        }
        GpsInterruptionOmegaUtils.context = context;
    }

    public static void checkGpsInterruption(Location location) {

        if(location == null) return;
        // Every exit path still updates lastGpsTime, so the next gap is measured from this fix
        // even when no check runs.
        if(GpsManager.getInstance().getLocateInterval() != DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.getValue()) {
            lastGpsTime = location.getTime();
            return;
        }
        if(FLPManager.getInstance().getTunnelState() == TUNNEL_STATUS_CODE) {
            lastGpsTime = location.getTime();
            return;
        }

        final long locateTime = location.getTime();
        final long gpsInterruptionTime = locateTime - lastGpsTime;

        // A lastGpsTime of zero means there was no earlier fix, so the first fix is never
        // reported. Example: with a threshold of 5.0, a last fix at 10,000 ms and this fix at
        // 16,500 ms, the gap is 6,500, which is more than 5,000, so an event is sent.
        if(lastGpsTime > 0 && gpsInterruptionThresholdSec > 0
                && (gpsInterruptionTime > gpsInterruptionThresholdSec * 1000)
                && ApolloProxy.isGpsOmegaEnabled()) {
            // These values are read at report time, unlike the history entries, which hold the
            // state at each snapshot.
            Map<String, Object> map = new HashMap<>();
            map.put("gps_provider_status", gpsProviderStatus);
            map.put("gps_provider_string", gpsProviderString);
            if(interruptionHistory != null) {
                map.put("gps_status_interruption_period", interruptionHistory.toString());
            }
            map.put("gps_interruption_time", gpsInterruptionTime);
            map.put("last_gps_time", lastGpsTime);
            map.put("is_eskf_version", EskfVersionHelper.isEskfVersion());
            map.put("build_version_sdk_int", Build.VERSION.SDK_INT);
            map.put("device_model", Bootstrap.getDeviceModel());
            map.put("is_back_ground", Bootstrap.isBackground());
            map.put("driver_state", FLPManager.lastStateCode);
            map.put("order_id", FLPManager.orderId);
            map.put("used_vm_size", getUsedVmSize());
            map.put("loc_switch_level", Utils.getPermissionState(context));
            map.put("is_tunnel", FLPManager.getInstance().getTunnelState());
            map.put("fix_loc_satellite_num", GpsManager.getInstance().getFixLocSatelliteNum());
            map.put("gps_signal_level", GpsManager.getInstance().getGpsSignalLevel());
            map.put("total_satellite_num", GpsManager.getInstance().getTotalSatelliteNum());
            map.put("fix_loc_gps_signal_level", GpsManager.getInstance().getFixLocGpsSignalLevel());
            Omega.trackEvent(INTERRUPTION_EVENT,map);
        }
        lastGpsTime = location.getTime();
    }

    public static void snapshotGpsState() {
        // Also refreshes the static snapshot fields, so they hold the values of the latest
        // snapshot.
        if(interruptionHistory != null) {

            backgroundSnapshot = Bootstrap.isBackground();
            usedVmSize = getUsedVmSize();
            eskfVersion = EskfVersionHelper.isEskfVersion();
            orderId = FLPManager.orderId;
            driverState = FLPManager.lastStateCode;
            if(context != null) {
                locSwitchLevel = Utils.getPermissionState(context);
            } else {
                // Without a context the permission level cannot be read, so the -2 default is
                // stored.
                locSwitchLevel = -2;
            }
            tunnelState = FLPManager.getInstance().getTunnelState();
            fixLocSatelliteNum = GpsManager.getInstance().getFixLocSatelliteNum();
            totalSatelliteNum = GpsManager.getInstance().getTotalSatelliteNum();
            gpsSignalLevel = GpsManager.getInstance().getGpsSignalLevel();
            fixLocGpsSignalLevel = GpsManager.getInstance().getFixLocGpsSignalLevel();

            StringBuilder interruptionSnapshot = new StringBuilder();
            interruptionSnapshot.append("gps_provider_status:").append(gpsProviderStatus)
                    .append(",gps_provider_string:").append(gpsProviderString)
                    .append(",is_back_ground:").append(backgroundSnapshot)
                    .append(",used_vm_size:").append(usedVmSize)
                    .append(",is_eskf_version:").append(eskfVersion)
                    .append(",order_id:").append(orderId)
                    .append(",driver_state:").append(driverState)
                    .append(",loc_switch_level:").append(locSwitchLevel)
                    .append(",is_tunnel:").append(tunnelState)
                    .append(",fix_loc_satellite_num:").append(fixLocSatelliteNum)
                    .append(",gps_signal_level:").append(gpsSignalLevel)
                    .append(",total_satellite_num:").append(totalSatelliteNum)
                    .append(",fix_loc_gps_signal_level:").append(fixLocGpsSignalLevel);

            // The line is kept in interruptionSummary and stored in the history under the current
            // wall-clock time.
            interruptionSummary = interruptionSnapshot.toString();

            interruptionHistory.put(System.currentTimeMillis(), interruptionSummary);
        }
    }

    // used memory in MB, rounded to two decimals
    public static double getUsedVmSize() {
        double d = (double)memory.MemoryMonitor.getUsedMemory();
        // Divides by 1024 * 1024, then multiplies by 100, rounds and divides by 100 to keep two
        // decimals. For example, 1,234,567 becomes 1.1773, then 117.73, then 118, then 1.18.
        double usedMemSize = (d / (1024 * 1024)) * 100;
        return (double) Math.round(usedMemSize)/100;
    }

    public static void reportProviderStatus(String pvr, String status) {
        // Sends the given provider name and status instead of the stored fields, and changes no
        // static state.
        if(ApolloProxy.isGpsOmegaEnabled()) {
            Map<String, Object> map = new HashMap<>();
            map.put("gps_provider_string", pvr);
            map.put("gps_provider_status", status);
            map.put("device_model", Bootstrap.getDeviceModel());
            map.put("is_eskf_version", EskfVersionHelper.isEskfVersion());
            map.put("order_id", FLPManager.orderId);
            map.put("driver_state", FLPManager.lastStateCode);
            map.put("is_back_ground", Bootstrap.isBackground());
            map.put("build_version_sdk_int", Build.VERSION.SDK_INT);
            Omega.trackEvent(PROVIDER_STATUS_EVENT, map);
        }
    }
}
