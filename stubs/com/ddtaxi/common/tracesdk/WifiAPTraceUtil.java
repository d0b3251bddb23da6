// Stand-in for the trace SDK's wifi access-point tracer (com.ddtaxi.common.tracesdk.WifiAPTraceUtil): the SDK is not served; while tracing it logs each wifi scan the system delivers.
package com.ddtaxi.common.tracesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public final class WifiAPTraceUtil {
    private static volatile WifiAPTraceUtil instance;

    private final Context context;
    private volatile boolean tracing;
    private volatile TraceLogger logger;
    private int traceType;
    private boolean debugMode;
    private int scans;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results;
            try {
                results = wm == null ? null : wm.getScanResults();
            } catch (SecurityException e) {
                results = null;
            }
            scans++;
            TraceLogger l = logger;
            if (l != null) {
                l.log("[WIFI AP] scan " + scans + " type=" + traceType + " aps=" + (results == null ? 0 : results.size()));
            }
        }
    };

    private WifiAPTraceUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WifiAPTraceUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiAPTraceUtil.class) {
                if (instance == null) {
                    instance = new WifiAPTraceUtil(context);
                }
            }
        }
        return instance;
    }

    public void setLogger(TraceLogger logger) {
        this.logger = logger;
    }

    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public synchronized void startTrace() {
        if (tracing) {
            return;
        }
        tracing = true;
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    public synchronized void stopTrace() {
        if (!tracing) {
            return;
        }
        tracing = false;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public boolean isTracing() {
        return tracing;
    }
}
