/*
 * Process-wide facade over an IWifiManagerWrapper: a singleton, created lazily through a holder
 * class, forwards isWifiEnabled, getScanResults and getConnectionInfo to the impl field. init
 * installs the v3 implementation and then initialises it with the context. The forwarding methods
 * dereference getImpl(), so init or initDefaultImpl must run first.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class WifiManagerWrapper implements IWifiManagerWrapper{
    /**
     * Null until initDefaultImpl runs; being public, it can also be replaced directly.
     */
    public IWifiManagerWrapper impl;
    private WifiManagerWrapper() {

    }
    public static class SingletonHolder{
        public static final WifiManagerWrapper instance = new WifiManagerWrapper();

        private SingletonHolder() {
        }
    }

    public static WifiManagerWrapper getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * Synchronized like getImpl, so another thread sees the assigned implementation; the context
     * is not used here.
     */
    public final synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.log("initDefaultImpl WifiManagerWrapper V3");
        impl = com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper.getInstance();
    }
    public final synchronized IWifiManagerWrapper getImpl() {
        return impl;
    }

    @Override
    public boolean isWifiEnabled() {
        return getImpl().isWifiEnabled();
    }

    @Override
    public List<ScanResult> getScanResults() {
        return getImpl().getScanResults();
    }

    @Override
    public WifiInfo getConnectionInfo() {
        return getImpl().getConnectionInfo();
    }

    @Override
    public void init(Context context) {
        initDefaultImpl(context);
        getImpl().init(context);
    }
}
