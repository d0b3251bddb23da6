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

    public static IDIDILocationManager delegate;
    public static volatile DIDILocationManager instance = null;

    private DIDILocationManager() {
    }

    /**
     * The stack trace is captured only for the verbose log. Draining is scheduled only when the
     * delegate is a DIDILocationManagerImpl; any other delegate makes this a no-op.
     */
    private void removeAllListeners() {
        String trace = Log.getStackTraceString(new Throwable());
        LogHelper.logVerbose("DIDILocationManager removeAllListeners trace=" + trace);
        // The delegate is read once, so the type check and the cast act on the same object.
        IDIDILocationManager impl = getImpl();
        if (impl instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) impl).scheduleDrain();
        }
    }

    /**
     * This is synchronized with getImpl, so a thread reading the delegate sees the value assigned
     * here.
     */
    public static synchronized void initDelegate(@NonNull Context context) {
        delegate = DIDILocationManagerImpl.getInstance(context);
    }

    /**
     * This returns null for a null context. Otherwise the singleton is created once through
     * double-checked locking on the volatile field.
     */
    public static DIDILocationManager getInstance(Context context) {
        if (context == null) {
            LogHelper.log("DIDILocationManager getInstance => The context cannot be null");
            return null;
        } else {
            if (instance == null) {
                synchronized (DIDILocationManager.class) {
                    if (instance == null) {
                        instance = new DIDILocationManager();
                    }
                }
            }
            // The delegate is re-bound on every call, not only on first creation. Using the
            // application context keeps the delegate from holding a short-lived context.
            initDelegate(context.getApplicationContext());
            return instance;
        }

    }

    public static void setLogEnabled(boolean isLogEnabled) {
        LogHelper.setEnabled(isLogEnabled);
    }

    /**
     * This is null until initDelegate has run. Any forwarding method called before that throws
     * NullPointerException.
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
        // Logging happens before forwarding, so the requested value is recorded even if the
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
        getImpl().stopLocating();
    }

    @Override
    public void setSessionId(String sessionId) {
        getImpl().setSessionId(sessionId);
    }

    @Override
    public void destroy() {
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
        // The delegate's error code is logged and returned unchanged.
        int err = getImpl().startNavLocate(listener, sessionId);
        LogHelper.logVerbose("startNavLocate errCode=" + err);
        return err;
    }

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        LogHelper.log("setLocatePermissonStrategy strategy=" + strategy);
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

    /**
     * The trace manager is switched first. TraceController is initialised with the context before
     * its enabled flag is set.
     */
    public void enableTrace(boolean enabled, Context context) {
        TraceManager.getInstance(context).setEnabled(enabled);
        TraceController.getInstance().init(context);
        TraceController.getInstance().setEnabled(enabled);
    }
}
