/*
 * Declares the calls a location business helper offers: init with a Context, lists of recent or
 * historical DIDILocation values, device identifiers, raw payload bytes, cell and Wi-Fi
 * information, asynchronous Wi-Fi list requests answered through
 * AsyncWifiManagerWrapper.WifiListCallback, and destroy.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;

import java.util.List;

public interface IDIDILocBusinessHelper {
    void init(Context context);

    byte[] getPayload();

    List<DIDILocation> getRecentLocations(int seconds);

    List<DIDILocation> getLocationHistory(int count);

    List<DIDILocation> getLocations(int count);

    DIDILocation getLastLocation(int i);

    String getDeviceKey();

    String getDeviceId();

    List<LocDataDef.LocWifiInfo> getWifiInfos();

    /**
     * scanWifiList and getCurrentWifiListAsync need a non-null Context and callback, while
     * requestWifiList takes no Context and accepts a null callback.
     */
    void scanWifiList(@NonNull Context context, @NonNull final AsyncWifiManagerWrapper.WifiListCallback callback);

    void requestWifiList(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback);

    void destroy();

    String getCurrentWifiInfo();

    List<LocDataDef.LocWifiInfo> getWifiInfoList();

    List<DIDILocation> getRecentLocationsLegacy(int seconds);

    DIDILocation getRecentLocation(int seconds);

    String getCellInfo();

    byte[] getRawData();

    void getCurrentWifiListAsync(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback);
}
