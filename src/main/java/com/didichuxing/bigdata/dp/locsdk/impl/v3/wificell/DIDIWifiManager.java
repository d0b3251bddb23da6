/*
 * Wraps the system WifiManager behind IDIDIWifiManager so that callers get fallback values instead
 * of exceptions when the manager is missing or a call fails. getInstance builds one shared
 * instance lazily and returns it as a dynamic proxy, so every interface call first passes through
 * DIDIWifiCellInvocationHandler, which reuses a method's last result within the cache TTL. A
 * startScan within that window, for example, returns the stored result without calling WifiManager
 * again.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Reflect;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.lang.reflect.Proxy;
import java.util.List;

public class DIDIWifiManager implements IDIDIWifiManager {

    public static final String TAG = "NetUnion: DIDIWifiManager ";

    public WifiManager wifiManager;

    public static volatile IDIDIWifiManager INSTANCE;

    public DIDIWifiManager(@NonNull WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * 获取wifimanager
     */
    public static IDIDIWifiManager getInstance(Context context) {
        if (INSTANCE == null) {
            // Double-checked locking on the volatile INSTANCE so concurrent first callers build
            // only one proxy.
            synchronized (DIDIWifiManager.class) {
                if (INSTANCE == null){
                    DIDIWifiManager victim = new DIDIWifiManager((WifiManager) Utils.getSystemService(context,
                            Context.WIFI_SERVICE));
                    DIDIWifiCellInvocationHandler h = new DIDIWifiCellInvocationHandler(victim);
                    INSTANCE = (IDIDIWifiManager) Proxy.newProxyInstance(IDIDIWifiManager.class.getClassLoader(),
                            new Class
                                    <?>[]{IDIDIWifiManager.class}, h);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public int getWifiState() {
        if (wifiManager != null) {
            try {
                return wifiManager.getWifiState();
            } catch (Exception e) {
                return WifiManager.WIFI_STATE_UNKNOWN;
            }
        }

        return WifiManager.WIFI_STATE_UNKNOWN;
    }

    @Override
    public boolean startScan() {
        if (wifiManager != null) {
            try {
                return wifiManager.startScan();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 是否可用
     */
    @Override
    public boolean isWifiEnabled() {

        if (wifiManager == null) {
            return false;
        }
        boolean isEnabled = false;
        try {
            isEnabled = wifiManager.isWifiEnabled();
        } catch (Exception e) {
        }
        // When Wi-Fi is off, on SDK levels above 17 the manager is asked by reflection for
        // isScanAlwaysAvailable, and scan-only mode counts as enabled.
        if (!isEnabled && Utils.getSdkVersion() > 17) {
            try {
                Object out = Reflect.invokeMethodReturnObject(wifiManager, "isScanAlwaysAvailable");
                // String.valueOf turns a null result into "null", so only an actual true enables;
                // a reflection failure is reported and leaves the result false.
                if (String.valueOf(out).equals("true")) {
                    isEnabled = true;
                } else {
                    isEnabled = false;
                }
            } catch (Exception e) {
                OmegaUtils.trackError(e, "wifiEnabled");
                LogHelper.error(e.toString());
            }
        }
        return isEnabled;
    }

    /**
     * 获取wifi扫描结果
     */
    @Override
    public List<ScanResult> getScanResults() {
        if (wifiManager != null) {
            try {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                // If getScanResults returns null, isEmpty throws and the catch makes this method
                // return null, as it does with no manager.
                if (scanResults.isEmpty()) {
                    LogHelper.debug(TAG + "getScanResults is empty");
                }
                return scanResults;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 是否可用
     */
    @Override
    public boolean isAvailable() {
        // Always false, whatever the Wi-Fi state.
        return false;
    }

    @Override
    public WifiInfo getConnectionInfo() {
        if (wifiManager != null) {
            try {
                return wifiManager.getConnectionInfo();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
