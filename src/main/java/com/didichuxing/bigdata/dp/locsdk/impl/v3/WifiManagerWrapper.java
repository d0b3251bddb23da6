package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import com.didichuxing.bigdata.dp.locsdk.IWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDIWifiManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.IDIDIWifiManager;

import java.util.List;

/**
 * The v3 Wi-Fi reader behind the locsdk WifiManagerWrapper: answers from the system Wi-Fi
 * service through DIDIWifiManager's cached proxy. Until init it answers as if Wi-Fi were off.
 */
public class WifiManagerWrapper implements IWifiManagerWrapper {

    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

    private volatile IDIDIWifiManager wifiManager;
    private volatile long scanInterval = 0L;
    private volatile long lastScanTime = 0L;

    private WifiManagerWrapper() {
    }

    public static WifiManagerWrapper getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        if (context != null) {
            wifiManager = DIDIWifiManager.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public boolean isWifiEnabled() {
        IDIDIWifiManager m = wifiManager;
        return m != null && m.isWifiEnabled();
    }

    @Override
    public List<ScanResult> getScanResults() {
        IDIDIWifiManager m = wifiManager;
        if (m == null) {
            return null;
        }
        // A new scan is asked for once the last one is older than the locating interval.
        long now = android.os.SystemClock.elapsedRealtime();
        if (scanInterval > 0 && now - lastScanTime >= scanInterval && m.isWifiEnabled()) {
            lastScanTime = now;
            m.startScan();
        }
        return m.getScanResults();
    }

    /** How often a fresh scan is asked for while results are read (ms; 0: never). */
    public void setInterval(long interval) {
        scanInterval = interval;
    }

    /** Forgets the system service until the next init. */
    public void destroy() {
        wifiManager = null;
    }

    @Override
    public WifiInfo getConnectionInfo() {
        IDIDIWifiManager m = wifiManager;
        return m == null ? null : m.getConnectionInfo();
    }
}
