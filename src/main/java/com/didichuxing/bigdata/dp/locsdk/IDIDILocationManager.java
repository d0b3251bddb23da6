/*
 * Declares the location manager's contract. It covers lifecycle calls such as isInitialized,
 * start, reset and destroy, and starting, requesting, stopping and removing location updates for a
 * DIDILocationListener keyed by an option, order id, tag or refer. It also covers reads of the
 * current or last location, status and flag queries, and setters for mode, scene, interval,
 * directories, order and POI data and reverse-geocode results. Every start, request, stop or
 * remove call that takes a listener returns an int. Several members come in parallel forms, such
 * as getVersion and getSdkVersion, or removeListener and removeLocationListener.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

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
     * May return null, so callers must check the Location before use; getLastKnownLocation and
     * getLocationByKey are nullable in the same way.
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

    /**
     * setLocateModeInt further down takes the mode as an int instead of a Config.LocateMode value.
     */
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
     * Both arguments must be non-null; saveReverseGeoResult takes the same pair of types, and
     * setReverseGeo pairs a result with a coordType string instead of an order id.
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

    // The forms the manager forwards and the implementation serves.

    int startLocation(DIDILocationListener listener, DIDILocationUpdateOption option);

    void setReverseGeo(@NonNull ReverseGeoResult rgcResult, @NonNull String coordType);

    @Nullable
    Location getLastKnownLocation(@NonNull String coordType);

    String getSessionId();

    boolean isAvailable();

    int getLocateStatus();

    /**
     * Two overloads: this one also takes a session id, and the other takes only the listener; the
     * session string is also exposed through getSessionId and setSessionId.
     */
    int removeListener(DIDILocationListener listener, String sessionId);

    void setAppName(String appName);

    void setPoiInfos(String desAddr, RpcPoiBaseInfo desPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> poiList);

    String getDeviceInfo();

    void setUseFlp(boolean isUseFlp);

    int removeListener(DIDILocationListener listener);

    boolean isListening();

    void setBackgroundEnabled(boolean enabled);

    boolean isNavigationMode();

    void setDeviceInfo(String deviceInfo);

    void setLocateInterval(int intervalInSeconds);

    /**
     * One of five deprecated setters, with setLegacyParam, setLegacyFlag, setApolloConfig and
     * setLegacyObject; each takes a single argument and returns nothing.
     */
    @Deprecated
    void setExtraData(Object obj);

    int getLocateType();

    void stopLocating();

    void start();

    boolean isAbroadMode();

    String getSdkVersion();

    void setOnlyOsLocationAbroad(boolean isOnlyOsLocationAbroad);

    boolean isPermissionGranted();

    void setCacheDir(File cacheDir);

    DIDILocationUpdateOption getDefaultLocationUpdateOption();

    int removeLocationUpdates(DIDILocationListener listener);

    /**
     * Permission, sensor and SIM state are reported as ints here, beside the boolean checks
     * isLocationPermitted, isSystemLocationPermitted, isGpsModeEnabled and isNetworkModeEnabled.
     */
    int getPermissionFlags();

    int getSensorFlags();

    int getSimStateFlags();

    String getBuildVersion();

    /**
     * requestLocationUpdates takes a listener with its option and returns 0 once the request is
     * queued (-1 when refused); removeLocationListener takes that same listener.
     */
    int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option);

    /**
     * One fix (or error) for a business refer: the listener is dropped after the first answer.
     */
    int requestLocationUpdatesByRefer(DIDILocationListener listener, String refer);

    int removeLocationListener(DIDILocationListener listener);

    void setMockLocationEnabled(boolean enabled);

    @Deprecated
    void setLegacyParam(String param);

    void setMockLocationFlag(boolean flag);

    void setFeatureEnabled(boolean enabled);

    @Deprecated
    void setLegacyFlag(boolean flag);

    void setLocDriftEnabled(boolean enabled);

    @Deprecated
    void setApolloConfig(String config);

    void setLocateModeInt(int intMode);

    @Deprecated
    void setLegacyObject(Object obj);

    boolean isLocationPermitted();

    boolean isSystemLocationPermitted();

    boolean isGpsModeEnabled();

    boolean isNetworkModeEnabled();

    void setSessionId(String sessionId);

    String getTraceInfo();

    void saveReverseGeoResult(@NonNull ReverseGeoResult geoResult, @NonNull String orderId);

    @Nullable
    Location getLocationByKey(@NonNull String refer);

    DIDILocation getCurrentLocation();

    /**
     * updateOrderPoi, setPoiInfos and reportPoiInfo each take two RpcPoiBaseInfo values plus a
     * list of them, led by a String that is an order id, destination address or key respectively.
     */
    void updateOrderPoi(String orderId, RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> passPoiList);

    void setBuildTag(String tag);

    String getLocCenterInfo();

    void startFlp();

    void stopFlp();

    /**
     * Takes a refer string like requestLocationUpdatesByRefer; stopNavLocate takes no listener and
     * returns nothing.
     */
    int startNavLocate(DIDILocationListener navListener, String refer);

    void stopNavLocate();

    boolean isLowConfidenceLocation();

    boolean isJammerIntercepting();

    boolean isDriftAndLowConfidence();

    int getFlpAllSceneDelayTime();

    void saveAppVersion(String version);

    /**
     * createUpdateOption and getDefaultLocationUpdateOption both yield a DIDILocationUpdateOption,
     * the type passed to startLocating, startLocation and requestLocationUpdates.
     */
    DIDILocationUpdateOption createUpdateOption();
}
