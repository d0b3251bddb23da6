/*
 * Declares a Wi-Fi access layer over a Context: enabled state, latest ScanResult list and current
 * WifiInfo.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface IWifiManagerWrapper {
    void init(Context context);

    boolean isWifiEnabled();

    List<ScanResult> getScanResults();

    WifiInfo getConnectionInfo();
}
