/*
 * Wi-Fi operations exposed by the proxied singleton, so each call can be served from the
 * invocation handler's cache.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface IDIDIWifiManager {

    /**
     * 获取当前的wifi状态
     */
    int getWifiState();
    boolean startScan();
    boolean isWifiEnabled();
    List<ScanResult> getScanResults();
    boolean isAvailable();
    WifiInfo getConnectionInfo();

}
