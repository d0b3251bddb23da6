/*
 * Process-wide facade for location business data (wifi, cell, recent locations, device ids). It
 * forwards calls to a delegate set in init and returns an empty string, list or array, or null,
 * while no delegate exists. Wifi queries also check a flag that ensureInit reads once from
 * ApolloProxy on first use, and they return empty results when it is false. prepare registers a
 * receiver for location provider changes, which passes the switch state through
 * updateLocationSwitch to registered callbacks. init must come before prepare, since the receiver
 * is registered on the context that init stores.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocBusinessHelperImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DIDILocBusinessHelper implements IDIDILocBusinessHelper {

    public static class SingletonHolder {
        public static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();

        private SingletonHolder() {
        }
    }

    public static DIDILocBusinessHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DIDILocBusinessHelper() {
    }

    public IDIDILocBusinessHelper impl;

    public final synchronized IDIDILocBusinessHelper getImpl() {
        return impl;
    }

    public final synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.debug("initDefaultImpl DIDILocBusinessHelperImpl V3");
        impl = DIDILocBusinessHelperImpl.getInstance();
        // Keeps the application context, so the receiver registration in prepare and its later
        // removal use the same long-lived context.
        this.context = context.getApplicationContext();
    }

    @Override
    public void init(Context context) {
        initDefaultImpl(context);
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            impl.init(context);
        }
    }

    @Override
    public String getCurrentWifiInfo() {
        ensureInit();
        // Wifi data is withheld whenever the config flag is off, even if a delegate exists.
        if (!allowUseWifisCells) {
            return "";
        }
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getCurrentWifiInfo();
        }
        return "";
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfoList() {
        ensureInit();
        if (!allowUseWifisCells) {
            return new ArrayList<>();
        }
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getWifiInfoList();
        }
        return new ArrayList<>();
    }

    @Override
    public List<DIDILocation> getRecentLocations(int maxAge) {
        // Location queries skip ensureInit and the wifi flag; they depend only on the delegate
        // being set.
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getRecentLocations(maxAge);
        }
        return new ArrayList<>();
    }

    @Deprecated
    @Override
    public List<DIDILocation> getRecentLocationsLegacy(int maxAge) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getRecentLocationsLegacy(maxAge);
        }
        return new ArrayList<>();
    }

    @Override
    public DIDILocation getRecentLocation(int maxAge) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getRecentLocation(maxAge);
        }
        return null;
    }

    // Holds the switch-off state, the same value the receiver passes in and callbacks receive.
    public boolean locationSwitch = false;

    public void updateLocationSwitch(boolean locationSwitch) {
        // Callbacks fire only on a real change, and the field is updated after they run, so a
        // callback reading locationSwitch still sees the old value.
        if (locationSwitch != this.locationSwitch) {
            // Since the field starts false, callbacks first fire when the switch is reported off.
            for (LocationSwitchOffCallback callback : switchOffCallbacks) {
                callback.onChange(locationSwitch);
            }
            this.locationSwitch = locationSwitch;
        }
    }

    @Override
    public List<DIDILocation> getLocationHistory(int seconds) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getLocationHistory(seconds);
        }
        return new ArrayList<>();
    }

    @Override
    public String getCellInfo() {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getCellInfo();
        }
        return "";
    }

    @Override
    public byte[] getRawData() {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getRawData();
        }
        return new byte[0];
    }

    /**
     * Joins each wifi's getSummary in brackets, e.g. two entries give "[s1,s2]"; a null or empty
     * list returns "" rather than "[]".
     */
    public String getWifiListString() {
        ensureInit();
        if (!allowUseWifisCells) {
            return "";
        }
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            List<LocDataDef.LocWifiInfo> list = impl.getWifiInfoList();
            if (list != null && !list.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                for (int i = 0; i < list.size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    LocDataDef.LocWifiInfo wifi = list.get(i);
                    sb.append(wifi.getSummary());
                }
                sb.append("]");
                return sb.toString();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public void requestWifiList(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            impl.requestWifiList(callback);
        }
    }

    @Override
    public void getCurrentWifiListAsync(@NonNull Context ctx, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        ensureInit();
        final IDIDILocBusinessHelper impl = getImpl();
        Utils.debug("getCurrentWifiListAsync, mAllowUseWifisCells:" + allowUseWifisCells + ", impl:" + impl);
        // The callback is always answered: with an empty list, on the caller's thread, when wifi
        // use is off or no delegate exists.
        if (allowUseWifisCells && impl != null) {
            impl.getCurrentWifiListAsync(ctx, callback);
        } else {
            callback.onResult(new ArrayList<>());
        }
    }

    @Override
    public byte[] getPayload() {
        // These forwarders share the null-delegate fallback but bypass ensureInit and the wifi
        // flag.
        IDIDILocBusinessHelper impl = getImpl();
        return impl != null ? impl.getPayload() : new byte[0];
    }

    @Override
    public List<DIDILocation> getLocations(int count) {
        IDIDILocBusinessHelper impl = getImpl();
        return impl != null ? impl.getLocations(count) : new ArrayList<DIDILocation>();
    }

    @Override
    public DIDILocation getLastLocation(int i) {
        IDIDILocBusinessHelper impl = getImpl();
        return impl != null ? impl.getLastLocation(i) : null;
    }

    @Override
    public String getDeviceKey() {
        IDIDILocBusinessHelper impl = getImpl();
        return impl != null ? impl.getDeviceKey() : "";
    }

    @Override
    public String getDeviceId() {
        IDIDILocBusinessHelper impl = getImpl();
        return impl != null ? impl.getDeviceId() : "";
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfos() {
        // Alias of getWifiInfoList, so the same flag and null checks apply.
        return getWifiInfoList();
    }

    @Override
    public void scanWifiList(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        // Alias of getCurrentWifiListAsync, including its empty-list answer.
        getCurrentWifiListAsync(context, callback);
    }

    @Override
    public void destroy() {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            impl.destroy();
        }
    }

    public Context context;
    /**
     * Set once by ensureInit; after the first check the flag is never re-read, so a later config
     * change has no effect in this process.
     */
    public boolean initialized; // 是否初始化了
    public boolean allowUseWifisCells; // 是否允许使用wifi列表和基站列表

    /** Reads the wifi/cell config and follows the system location switch (providersChangedReceiver). */
    public void prepare() {
        // Configuration is read before the receiver is registered.
        ensureInit();
        registerProvidersReceiver();
    }

    public final void ensureInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        allowUseWifisCells = ApolloProxy.getAllowUseWifisCells(); // 是否允许使用wifi列表
    }

    /**
     * 位置开关不可用的回调
     */
    public interface LocationSwitchOffCallback {
        /**
         * @param locationSwitch 位置开关是否关闭
         */
        void onChange(boolean locationSwitch);
    }

    /**
     * The Set ignores duplicate registrations, and its iteration order is unspecified.
     */
    public Set<LocationSwitchOffCallback> switchOffCallbacks = new HashSet<>();

    public synchronized boolean addSwitchOffCallback(LocationSwitchOffCallback callback) {
        // Null is rejected with false; otherwise the method returns true even if the callback was
        // already present.
        if (callback == null) {
            return false;
        }
        switchOffCallbacks.add(callback);
        return true;
    }

    public synchronized boolean removeSwitchOffCallback(LocationSwitchOffCallback callback) {
        // Returns true for any non-null argument, whether or not it was registered.
        if (callback == null) {
            return false;
        }
        switchOffCallbacks.remove(callback);
        return true;
    }

    public void registerProvidersReceiver() {
        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Uses the context stored by initDefaultImpl, which is null if init has not run.
        context.registerReceiver(providersChangedReceiver, intentFilter);
    }

    public void unregisterProvidersReceiver() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must follow a matching prepare.
        context.unregisterReceiver(providersChangedReceiver);
    }

    /**
     * 位置开关检测广播
     */
    public final BroadcastReceiver providersChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the context passed with each broadcast, and the result means the switch is off.
            boolean isLocationSwitchOff = PermissionSwitchUtils.getInstance().checkLocationSwitchOff(context);
            // Runs on the main thread, because the receiver is registered without a handler;
            // callbacks invoked here must not block.
            updateLocationSwitch(isLocationSwitchOff);
            LogHelper.debug("isLocationSwitchOff:" + isLocationSwitchOff);
        }
    };
}
