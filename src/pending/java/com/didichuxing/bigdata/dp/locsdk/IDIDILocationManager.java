package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

/**
 * Public surface of the location SDK. The start methods take a listener and return an int, and
 * stopLocating takes that same listener.
 */
public interface IDIDILocationManager {
    boolean isInitialized();

    void destroy();

    boolean isSdkReady();

    String getVersion();

    String getAccessKey();

    String getSdkKey();

    int getPriority();

    int startLocating(DIDILocationListener locationListener, DIDILocationUpdateOption options);

    int startLocatingWithOrder(DIDILocationListener locationListener, String orderId);

    int startLocatingWithTag(DIDILocationListener locationListener, String tag);

    int getErrorCode();

    int getState();

    int getStatusCode();

    int stopLocating(DIDILocationListener locationListener);

    boolean isRunning();

    DIDILocation getLocation();

    /**
     * This may return null, so callers must check the result before using it.
     */
    @Nullable
    Location getLocationByProvider(@NonNull String provider);

    void refreshLocation();

    void setLogDir(File logDir);

    void setDebugMode(boolean debugMode);

    boolean isDebugMode();

    boolean isForeground();

    void setForeground(boolean foreground);

    void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy);

    void setLocateMode(Config.LocateMode mode);

    void setCustomParam(String params);

    DIDILocationUpdateOption getUpdateOption();

    void setOrderId(String orderId);

    void setChannel(String channel);

    String getOrderId();

    void setRecordEnabled(boolean enabled);

    boolean isRecordEnabled();

    void setLocationEnabled(boolean enabled);

    boolean isLocationEnabled();

    void setCityId(String cityId);

    void setInterval(int interval);

    void setScene(DIDIScene scene);

    /**
     * Both the result and the order id must be non-null. getReverseGeoResult may still return
     * null.
     */
    void setReverseGeoResult(@NonNull ReverseGeoResult geoResult, @NonNull String orderId);

    @Nullable
    ReverseGeoResult getReverseGeoResult();

    boolean isWifiScanEnabled();

    void setWifiScanEnabled(boolean enabled);

    void setTag(Object tag);

    void setAppKey(String appKey);

    void reportPoiInfo(String key, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> oldList);

    void reset();
}
