package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

/**
 * Public surface of the location SDK. requestLocationUpdates takes a listener with its option and
 * returns 0 once the request is queued (-1 when refused); removeLocationListener takes that same
 * listener.
 */
public interface IDIDILocationManager {
    int getPermissionFlags();

    int getSensorFlags();

    int getSimStateFlags();

    String getVersion();

    String getBuildVersion();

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

    void setScene(DIDIScene scene);

    void setLocateMode(Config.LocateMode mode);

    @Deprecated
    void setApolloConfig(String config);

    void setLocateModeInt(int intMode);

    @Deprecated
    void setLegacyObject(Object obj);

    void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy);

    void setLogDir(File logDir);

    boolean isLocationPermitted();

    boolean isSystemLocationPermitted();

    boolean isGpsModeEnabled();

    boolean isNetworkModeEnabled();

    void setSessionId(String sessionId);

    String getTraceInfo();

    /**
     * Both the result and the order id must be non-null. getReverseGeoResult may still return
     * null.
     */
    void saveReverseGeoResult(@NonNull ReverseGeoResult geoResult, @NonNull String orderId);

    @Nullable
    ReverseGeoResult getReverseGeoResult();

    /**
     * This may return null, so callers must check the result before using it.
     */
    @Nullable
    Location getLocationByKey(@NonNull String refer);

    DIDILocation getCurrentLocation();

    void updateOrderPoi(String orderId, RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> passPoiList);

    void setBuildTag(String tag);

    String getLocCenterInfo();

    void startFlp();

    void stopFlp();

    int startNavLocate(DIDILocationListener navListener, String refer);

    void stopNavLocate();

    boolean isLowConfidenceLocation();

    boolean isJammerIntercepting();

    boolean isDriftAndLowConfidence();

    int getFlpAllSceneDelayTime();

    boolean isRunning();

    void saveAppVersion(String version);

    DIDILocationUpdateOption createUpdateOption();
}
