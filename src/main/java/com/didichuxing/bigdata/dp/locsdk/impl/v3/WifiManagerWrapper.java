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
        return m == null ? null : m.getScanResults();
    }

    @Override
    public WifiInfo getConnectionInfo() {
        IDIDIWifiManager m = wifiManager;
        return m == null ? null : m.getConnectionInfo();
    }
}
