package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi lists for business code: the current scan results, or (asynchronously) the results of a
 * fresh scan, answered once the system delivers them (or with the current ones when the scan
 * can't start).
 */
public class AsyncWifiManagerWrapper {

    /** Answered once per request, on the main thread. */
    public interface WifiListCallback {
        void onResult(List<LocDataDef.LocWifiInfo> wifis);
    }

    private AsyncWifiManagerWrapper() {
    }

    /** The current scan results as LocWifiInfo, the connected one marked; empty without wifi. */
    public static List<LocDataDef.LocWifiInfo> currentList(Context context) {
        List<LocDataDef.LocWifiInfo> out = new ArrayList<>();
        WifiManager wm = wifiManager(context);
        if (wm == null) {
            return out;
        }
        List<ScanResult> results;
        WifiInfo connected;
        try {
            results = wm.getScanResults();
            connected = wm.getConnectionInfo();
        } catch (SecurityException e) {
            return out;
        }
        if (results == null) {
            return out;
        }
        String connectedBssid = connected == null ? null : connected.getBSSID();
        long nowUs = SystemClock.elapsedRealtime() * 1000L;
        for (ScanResult r : results) {
            long ageMs = r.timestamp > 0 ? Math.max(0L, (nowUs - r.timestamp) / 1000L) : 0L;
            out.add(new LocDataDef.LocWifiInfo(r.BSSID, r.SSID, r.level,
                    r.BSSID != null && r.BSSID.equalsIgnoreCase(connectedBssid), ageMs));
        }
        return out;
    }

    /** Starts a scan and answers with its results; with the current results when it can't start. */
    public static void scan(Context context, final WifiListCallback callback) {
        final Context app = context.getApplicationContext();
        WifiManager wm = wifiManager(app);
        boolean started = false;
        if (wm != null) {
            try {
                started = wm.isWifiEnabled() && wm.startScan();
            } catch (SecurityException e) {
                started = false;
            }
        }
        if (!started) {
            callback.onResult(currentList(app));
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                try {
                    app.unregisterReceiver(this);
                } catch (IllegalArgumentException ignored) {
                    // already answered
                }
                callback.onResult(currentList(app));
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    private static WifiManager wifiManager(Context context) {
        return context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
