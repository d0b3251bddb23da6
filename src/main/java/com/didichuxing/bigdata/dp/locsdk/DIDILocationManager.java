/*
 * Offers one public entry point whose methods mostly hand each call on to a shared
 * IDIDILocationManager delegate, which getInstance fills with the DIDILocationManagerImpl built
 * from the application context. Callers obtain the manager through getInstance with a non-null
 * context before using any other method, because every method that forwards reads the static
 * delegate through getImpl and then dereferences it, so a null delegate ends in
 * NullPointerException. A few methods add a log line around the call, several are aliases that
 * reach the same delegate method under another name, and a handful only store a value in this
 * wrapper or switch trace components. The static delegate and instance fields are shared by the
 * whole process.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddtaxi.common.tracesdk.TraceManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

import trace.TraceController;

public class DIDILocationManager implements IDIDILocationManager {

    /**
     * It is assigned only by initDelegate and stays null until the first getInstance or
     * initDelegate call. It is assigned again on each later call.
     */
    public static IDIDILocationManager delegate;
    /**
     * This is volatile so the double-checked creation in getInstance never publishes a reference
     * to a partly built object to another thread.
     */
    public static volatile DIDILocationManager instance = null;

    private DIDILocationManager() {
    }

    private void removeAllListeners() {
        // Captures the current call stack as text only for the verbose log line, so the log shows
        // which caller triggered the removal.
        String trace = Log.getStackTraceString(new Throwable());
        LogHelper.logVerbose("DIDILocationManager removeAllListeners trace=" + trace);
        IDIDILocationManager impl = getImpl();
        // Draining is scheduled only when the delegate is the concrete implementation. For any
        // other delegate, or a null one (instanceof is false for null), the method does nothing
        // past the log.
        if (impl instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) impl).scheduleDrain();
        }
    }

    /**
     * Synchronized on DIDILocationManager.class, the same monitor held by getImpl and by the
     * creation block in getInstance, so getImpl sees the delegate last assigned here.
     */
    public static synchronized void initDelegate(@NonNull Context context) {
        delegate = DIDILocationManagerImpl.getInstance(context);
    }

    public static DIDILocationManager getInstance(Context context) {
        // A null context is logged and yields null rather than an exception, so a caller that
        // passes null must check the result before calling through it.
        if (context == null) {
            LogHelper.log("DIDILocationManager getInstance => The context cannot be null");
            return null;
        } else {
            // The unsynchronized first test keeps the common path lock-free. The second test
            // inside the lock stops two racing threads from both constructing an instance.
            if (instance == null) {
                synchronized (DIDILocationManager.class) {
                    if (instance == null) {
                        instance = new DIDILocationManager();
                    }
                }
            }
            // Runs on every call, not just the first, so the delegate is fetched again each time.
            // It receives the application context rather than the caller's context, for example an
            // Activity.
            initDelegate(context.getApplicationContext());
            return instance;
        }

    }

    public static void setLogEnabled(boolean isLogEnabled) {
        // Toggles LogHelper for the whole process. It needs neither the instance nor the delegate,
        // so it works before getInstance has been called.
        LogHelper.setEnabled(isLogEnabled);
    }

    /**
     * Static and synchronized, so each forwarded call briefly locks DIDILocationManager.class. It
     * returns null until initDelegate has run.
     */
    public static synchronized IDIDILocationManager getImpl() {
        return delegate;
    }

    @Override
    public String getVersion() {
        return getImpl().getVersion();
    }

    @Override
    public int startLocation(DIDILocationListener listener, DIDILocationUpdateOption option) {
        // Returns the delegate's int result code unchanged; this wrapper does not interpret or map
        // it.
        return getImpl().startLocation(listener, option);
    }

    @Override
    public void setForeground(boolean isForeground) {
        getImpl().setForeground(isForeground);
    }

    @Override
    public void setOrderId(String orderId) {
        getImpl().setOrderId(orderId);
    }

    @Override
    public void setReverseGeo(@NonNull ReverseGeoResult rgcResult, @NonNull String coordType) {
        getImpl().setReverseGeo(rgcResult, coordType);
    }

    @Nullable
    @Override
    public Location getLastKnownLocation(@NonNull String coordType) {
        // May return null, as the annotation states, and coordType is passed through untouched.
        // The no-argument getLastKnownLocation further down reaches a different delegate method.
        return getImpl().getLastKnownLocation(coordType);
    }

    @Override
    public String getSessionId() {
        return getImpl().getSessionId();
    }

    @Override
    public boolean isLocationEnabled() {
        return getImpl().isLocationEnabled();
    }

    @Override
    public boolean isAvailable() {
        return getImpl().isAvailable();
    }

    @Override
    public int getLocateStatus() {
        return getImpl().getLocateStatus();
    }

    @Override
    public int removeListener(DIDILocationListener listener, String sessionId) {
        // This overload also carries a session id. The single-argument removeListener reaches a
        // separate delegate method.
        return getImpl().removeListener(listener, sessionId);
    }

    @Override
    public void setAppName(String appName) {
        getImpl().setAppName(appName);
    }

    @Override
    public void setPoiInfos(String desAddr, RpcPoiBaseInfo desPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> poiList) {
        getImpl().setPoiInfos(desAddr, desPoi, endPoi, poiList);
    }

    @Override
    public String getDeviceInfo() {
        return getImpl().getDeviceInfo();
    }

    @Override
    public void setDebugMode(boolean debug) {
        getImpl().setDebugMode(debug);
    }

    @Override
    public void setUseFlp(boolean isUseFlp) {
        // The flag is logged before forwarding, so the setting appears in the SDK log even if the
        // delegate call throws.
        LogHelper.log("set use flp:" + isUseFlp);
        getImpl().setUseFlp(isUseFlp);
    }

    @Override
    public int removeListener(DIDILocationListener listener) {
        return getImpl().removeListener(listener);
    }

    @Override
    public boolean isListening() {
        return getImpl().isListening();
    }

    @Override
    public void setBackgroundEnabled(boolean enabled) {
        getImpl().setBackgroundEnabled(enabled);
    }

    @Override
    public void setLocateMode(Config.LocateMode locateMode) {
        // As with setUseFlp, the log line is written before the delegate sees the mode.
        LogHelper.log("setLocateMode mode=" + locateMode);
        getImpl().setLocateMode(locateMode);
    }

    @Override
    public boolean isNavigationMode() {
        return getImpl().isNavigationMode();
    }

    @Override
    @Deprecated
    public void setScene(DIDIScene scene) {
        // Still forwarded despite the deprecation, so existing callers keep reaching the delegate.
        getImpl().setScene(scene);
    }

    @Override
    public int getErrorCode() {
        return getImpl().getErrorCode();
    }

    @Override
    public void setDeviceInfo(String deviceInfo) {
        getImpl().setDeviceInfo(deviceInfo);
    }

    @Override
    public void setLocateInterval(int intervalInSeconds) {
        getImpl().setLocateInterval(intervalInSeconds);
    }

    @Nullable
    @Override
    public ReverseGeoResult getReverseGeoResult() {
        return getImpl().getReverseGeoResult();
    }

    @Override
    @Deprecated
    public void setExtraData(Object obj) {
        getImpl().setExtraData(obj);
    }

    @Override
    public int getLocateType() {
        return getImpl().getLocateType();
    }

    @Override
    public DIDILocation getLocation() {
        return getImpl().getLocation();
    }

    @Override
    public DIDILocationUpdateOption getUpdateOption() {
        return getImpl().getUpdateOption();
    }

    @Override
    public void stopLocating() {
        // This no-argument overload and stopLocating(listener) reach different delegate methods;
        // the overload taking a listener returns an int code.
        getImpl().stopLocating();
    }

    @Override
    public void setSessionId(String sessionId) {
        getImpl().setSessionId(sessionId);
    }

    @Override
    public void destroy() {
        // Only the delegate is told to destroy. The static instance and delegate fields here are
        // left as they are, so a later getInstance returns this same wrapper and fetches the
        // delegate again.
        getImpl().destroy();
    }

    @Override
    public void start() {
        getImpl().start();
    }

    @Override
    public boolean isInitialized() {
        return getImpl().isInitialized();
    }

    @Override
    public void setChannel(String ntCode) {
        getImpl().setChannel(ntCode);
    }

    @Override
    public boolean isAbroadMode() {
        return getImpl().isAbroadMode();
    }

    @Override
    public String getSdkVersion() {
        return getImpl().getSdkVersion();
    }

    @Override
    public int getStatusCode() {
        return getImpl().getStatusCode();
    }

    @Override
    public void setOnlyOsLocationAbroad(boolean isOnlyOsLocationAbroad) {
        LogHelper.log("setOnlyOSLocationAbroad " + isOnlyOsLocationAbroad);
        getImpl().setOnlyOsLocationAbroad(isOnlyOsLocationAbroad);
    }

    @Override
    public int startNavLocate(DIDILocationListener listener, String sessionId) {
        // The error code is held in a local so it can be logged verbosely and then returned
        // unchanged.
        int err = getImpl().startNavLocate(listener, sessionId);
        LogHelper.logVerbose("startNavLocate errCode=" + err);
        return err;
    }

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        LogHelper.log("setLocatePermissonStrategy strategy=" + strategy);
        // The strategy is logged before forwarding, like the other setters that write to
        // LogHelper.
        getImpl().setLocatePermissionStrategy(strategy);
    }

    @Override
    public boolean isPermissionGranted() {
        return getImpl().isPermissionGranted();
    }

    @Override
    public void setCacheDir(File cacheDir) {
        getImpl().setCacheDir(cacheDir);
    }

    @Override
    public boolean isRunning() {
        return getImpl().isRunning();
    }

    @Override
    public boolean isSdkReady() {
        return getImpl().isSdkReady();
    }

    @Override
    public String getAccessKey() {
        return getImpl().getAccessKey();
    }

    @Override
    public String getSdkKey() {
        return getImpl().getSdkKey();
    }

    @Override
    public int getPriority() {
        return getImpl().getPriority();
    }

    @Override
    public int startLocating(DIDILocationListener locationListener, DIDILocationUpdateOption options) {
        return getImpl().startLocating(locationListener, options);
    }

    @Override
    public int startLocatingWithOrder(DIDILocationListener locationListener, String orderId) {
        return getImpl().startLocatingWithOrder(locationListener, orderId);
    }

    @Override
    public int startLocatingWithTag(DIDILocationListener locationListener, String tag) {
        return getImpl().startLocatingWithTag(locationListener, tag);
    }

    @Override
    public int getState() {
        return getImpl().getState();
    }

    @Override
    public int stopLocating(DIDILocationListener locationListener) {
        // Returns the delegate's int code for stopping this one listener, in contrast to the void
        // stopLocating().
        return getImpl().stopLocating(locationListener);
    }

    @Nullable
    @Override
    public Location getLocationByProvider(@NonNull String provider) {
        return getImpl().getLocationByProvider(provider);
    }

    @Override
    public void refreshLocation() {
        getImpl().refreshLocation();
    }

    @Override
    public void setLogDir(File logDir) {
        getImpl().setLogDir(logDir);
    }

    @Override
    public boolean isDebugMode() {
        return getImpl().isDebugMode();
    }

    @Override
    public boolean isForeground() {
        return getImpl().isForeground();
    }

    @Override
    public void setCustomParam(String params) {
        getImpl().setCustomParam(params);
    }

    @Override
    public String getOrderId() {
        return getImpl().getOrderId();
    }

    @Override
    public void setRecordEnabled(boolean enabled) {
        getImpl().setRecordEnabled(enabled);
    }

    @Override
    public boolean isRecordEnabled() {
        return getImpl().isRecordEnabled();
    }

    @Override
    public void setLocationEnabled(boolean enabled) {
        getImpl().setLocationEnabled(enabled);
    }

    @Override
    public void setCityId(String cityId) {
        getImpl().setCityId(cityId);
    }

    @Override
    public void setInterval(int interval) {
        getImpl().setInterval(interval);
    }

    @Override
    public void setReverseGeoResult(@NonNull ReverseGeoResult geoResult, @NonNull String orderId) {
        getImpl().setReverseGeoResult(geoResult, orderId);
    }

    @Override
    public boolean isWifiScanEnabled() {
        return getImpl().isWifiScanEnabled();
    }

    @Override
    public void setWifiScanEnabled(boolean enabled) {
        getImpl().setWifiScanEnabled(enabled);
    }

    @Override
    public void setTag(Object tag) {
        getImpl().setTag(tag);
    }

    @Override
    public void setAppKey(String appKey) {
        getImpl().setAppKey(appKey);
    }

    @Override
    public void reportPoiInfo(String key, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> oldList) {
        getImpl().reportPoiInfo(key, start, end, oldList);
    }

    @Override
    public void reset() {
        getImpl().reset();
    }

    @Override
    public int getPermissionFlags() {
        return getImpl().getPermissionFlags();
    }

    @Override
    public int getSensorFlags() {
        return getImpl().getSensorFlags();
    }

    @Override
    public int getSimStateFlags() {
        return getImpl().getSimStateFlags();
    }

    @Override
    public String getBuildVersion() {
        return getImpl().getBuildVersion();
    }

    @Override
    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        // Passes the listener and option straight through; this and startLocating reach different
        // delegate methods even though both take the same argument types.
        return getImpl().requestLocationUpdates(listener, option);
    }

    @Override
    public int requestLocationUpdatesByRefer(DIDILocationListener listener, String refer) {
        // This is the delegate method that requestLocationUpdateOnce also calls, so both names
        // share one implementation.
        return getImpl().requestLocationUpdatesByRefer(listener, refer);
    }

    @Override
    public int removeLocationListener(DIDILocationListener listener) {
        // The same delegate call is reached through removeLocationUpdates and
        // removeLocationUpdateListener as well.
        return getImpl().removeLocationListener(listener);
    }

    @Override
    public void setMockLocationEnabled(boolean enabled) {
        getImpl().setMockLocationEnabled(enabled);
    }

    @Deprecated
    @Override
    public void setLegacyParam(String param) {
        getImpl().setLegacyParam(param);
    }

    @Override
    public void setMockLocationFlag(boolean flag) {
        getImpl().setMockLocationFlag(flag);
    }

    @Override
    public void setFeatureEnabled(boolean enabled) {
        getImpl().setFeatureEnabled(enabled);
    }

    @Deprecated
    @Override
    public void setLegacyFlag(boolean flag) {
        getImpl().setLegacyFlag(flag);
    }

    @Override
    public void setLocDriftEnabled(boolean enabled) {
        getImpl().setLocDriftEnabled(enabled);
    }

    @Deprecated
    @Override
    public void setApolloConfig(String config) {
        getImpl().setApolloConfig(config);
    }

    @Override
    public void setLocateModeInt(int intMode) {
        getImpl().setLocateModeInt(intMode);
    }

    @Deprecated
    @Override
    public void setLegacyObject(Object obj) {
        getImpl().setLegacyObject(obj);
    }

    @Override
    public boolean isLocationPermitted() {
        return getImpl().isLocationPermitted();
    }

    @Override
    public boolean isSystemLocationPermitted() {
        return getImpl().isSystemLocationPermitted();
    }

    @Override
    public boolean isGpsModeEnabled() {
        return getImpl().isGpsModeEnabled();
    }

    @Override
    public boolean isNetworkModeEnabled() {
        return getImpl().isNetworkModeEnabled();
    }

    @Override
    public String getTraceInfo() {
        return getImpl().getTraceInfo();
    }

    @Override
    public void saveReverseGeoResult(@NonNull ReverseGeoResult geoResult, @NonNull String orderId) {
        getImpl().saveReverseGeoResult(geoResult, orderId);
    }

    @Nullable
    @Override
    public Location getLocationByKey(@NonNull String refer) {
        return getImpl().getLocationByKey(refer);
    }

    @Override
    public DIDILocation getCurrentLocation() {
        return getImpl().getCurrentLocation();
    }

    @Override
    public void updateOrderPoi(String orderId, RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> passPoiList) {
        getImpl().updateOrderPoi(orderId, startPoi, endPoi, passPoiList);
    }

    @Override
    public void setBuildTag(String tag) {
        getImpl().setBuildTag(tag);
    }

    @Override
    public String getLocCenterInfo() {
        return getImpl().getLocCenterInfo();
    }

    @Override
    public void startFlp() {
        getImpl().startFlp();
    }

    @Override
    public void stopFlp() {
        getImpl().stopFlp();
    }

    @Override
    public void stopNavLocate() {
        getImpl().stopNavLocate();
    }

    @Override
    public boolean isLowConfidenceLocation() {
        return getImpl().isLowConfidenceLocation();
    }

    @Override
    public boolean isJammerIntercepting() {
        return getImpl().isJammerIntercepting();
    }

    @Override
    public boolean isDriftAndLowConfidence() {
        return getImpl().isDriftAndLowConfidence();
    }

    @Override
    public int getFlpAllSceneDelayTime() {
        return getImpl().getFlpAllSceneDelayTime();
    }

    @Override
    public void saveAppVersion(String version) {
        getImpl().saveAppVersion(version);
    }

    @Override
    public DIDILocationUpdateOption createUpdateOption() {
        return getImpl().createUpdateOption();
    }

    @Override
    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        // Calls createUpdateOption rather than a separate delegate getter, so this and
        // createUpdateOption always yield the result of the same delegate method.
        return getImpl().createUpdateOption();
    }

    /** One fix (or error) for the refer; the listener is dropped after it. */
    public int requestLocationUpdateOnce(DIDILocationListener listener, String refer) {
        // Calls the same delegate method as requestLocationUpdatesByRefer, so any one-shot
        // behaviour comes from the delegate, not from this wrapper.
        return getImpl().requestLocationUpdatesByRefer(listener, refer);
    }

    /** Stops the listener's updates; locating stops when no listener is left. */
    @Override
    public int removeLocationUpdates(DIDILocationListener listener) {
        // Forwards to removeLocationListener, so this and removeLocationListener return the same
        // delegate code for the same listener.
        return getImpl().removeLocationListener(listener);
    }

    /** Same as {@link #removeLocationUpdates}. */
    public int removeLocationUpdateListener(DIDILocationListener listener) {
        // Goes through removeLocationUpdates rather than the delegate directly, so all three
        // removal names share one path.
        return removeLocationUpdates(listener);
    }

    @Nullable
    public DIDILocation getLastKnownLocation() {
        // No coordinate type is taken here. The result comes from the delegate's
        // getCurrentLocation, unlike getLastKnownLocation(String), which calls the delegate's own
        // getLastKnownLocation.
        return getImpl().getCurrentLocation();
    }

    // What the app tells the SDK about itself.
    private volatile boolean userRalterix;
    /**
     * It is set by setLocateFlag and kept only in this wrapper instance. Like userRalterix it is
     * volatile, so a value written on one thread is seen by readers on others.
     */
    private volatile int locateFlag;

    /** Whether the locations are for the maker's own (ralterix) source. */
    public void setUserRalterix(boolean userRalterix, Context context) {
        // Only the flag is stored, in this wrapper; nothing here passes it or the context on to
        // the delegate.
        this.userRalterix = userRalterix;
    }

    public void setAppVersionName(String appVersionName) {
        // Reaches the delegate's saveAppVersion under another name, the same call as
        // saveAppVersion above.
        getImpl().saveAppVersion(appVersionName);
    }

    public void setLocateFlag(int locateFlag) {
        this.locateFlag = locateFlag;
    }

    public void setDebug(boolean debug) {
        // Routes through setDebugMode, so both names reach the same delegate setting.
        setDebugMode(debug);
    }

    public void enableTrace(boolean enabled, Context context) {
        // One flag drives two trace components. TraceController gets init(context) before
        // setEnabled, and init runs on every call, including when disabling.
        TraceManager.getInstance(context).setEnabled(enabled);
        TraceController.getInstance().init(context);
        TraceController.getInstance().setEnabled(enabled);
    }
}
