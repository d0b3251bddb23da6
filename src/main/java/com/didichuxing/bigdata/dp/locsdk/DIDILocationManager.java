package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddtaxi.common.tracesdk.TraceUtils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

public class DIDILocationManager {

    public static IDIDILocationManager delegate;
    public static volatile DIDILocationManager instance = null;

    private DIDILocationManager() {
    }

    /**
     * The stack trace is captured only for the verbose log. Every wrapper is released only when the
     * delegate is a DIDILocationManagerImpl; any other delegate makes this a no-op.
     */
    private void removeAllListeners() {
        String trace = Log.getStackTraceString(new Throwable());
        LogHelper.logVerbose("DIDILocationManager removeAllListeners trace=" + trace);
        // The delegate is read once, so the type check and the cast act on the same object.
        IDIDILocationManager impl = getImpl();
        if (impl instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) impl).releaseAll();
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

    public String getVersion() {
        return getImpl().getVersion();
    }

    public String getBuildVersion() {
        return getImpl().getBuildVersion();
    }

    /** The trace session id that setSessionId handed to the trace SDK. */
    public String getSessionId() {
        return TraceUtils.getSessionId();
    }

    public void setSessionId(String sessionId) {
        getImpl().setSessionId(sessionId);
    }

    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        return getImpl().createUpdateOption();
    }

    /** Starts (or joins) locating for the listener; 0 once queued, -1 when refused (the error reaches the listener). */
    public int requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return getImpl().requestLocationUpdates(listener, option);
    }

    public int startLocation(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return getImpl().requestLocationUpdates(listener, option);
    }

    /** One fix (or error) for the refer; the listener is dropped after it. */
    public int requestLocationUpdateOnce(DIDILocationListener listener, String refer) {
        return getImpl().requestLocationUpdatesByRefer(listener, refer);
    }

    /** Stops the listener's updates; locating stops when no listener is left. */
    public int removeLocationUpdates(DIDILocationListener listener) {
        return getImpl().removeLocationListener(listener);
    }

    /** Same as {@link #removeLocationUpdates}. */
    public int removeLocationUpdateListener(DIDILocationListener listener) {
        return removeLocationUpdates(listener);
    }

    @Nullable
    public DIDILocation getLastKnownLocation() {
        return getImpl().getCurrentLocation();
    }

    @Nullable
    public Location getLocationByKey(@NonNull String refer) {
        return getImpl().getLocationByKey(refer);
    }

    public void setReverseGeo(@NonNull ReverseGeoResult rgcResult, @NonNull String orderId) {
        getImpl().saveReverseGeoResult(rgcResult, orderId);
    }

    @Nullable
    public ReverseGeoResult getReverseGeoResult() {
        return getImpl().getReverseGeoResult();
    }

    public void setPoiInfos(String orderId, RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> poiList) {
        getImpl().updateOrderPoi(orderId, startPoi, endPoi, poiList);
    }

    public void setDebugMode(boolean debug) {
        Utils.setDebugFlag(debug);
    }

    public void setUseFlp(boolean isUseFlp) {
        // Logging happens before forwarding, so the requested value is recorded even if the
        // delegate call throws.
        LogHelper.log("set use flp:" + isUseFlp);
        IDIDILocationManager impl = getImpl();
        if (impl instanceof DIDILocationManagerImpl) {
            ((DIDILocationManagerImpl) impl).setUseFlp(isUseFlp);
        }
    }

    public boolean isRunning() {
        return getImpl().isRunning();
    }

    public void setLocateMode(Config.LocateMode locateMode) {
        LogHelper.log("setLocateMode mode=" + locateMode);
        getImpl().setLocateMode(locateMode);
    }

    @Deprecated
    public void setScene(DIDIScene scene) {
        getImpl().setScene(scene);
    }

    public int startNavLocate(DIDILocationListener listener, String sessionId) {
        // The delegate's error code is logged and returned unchanged.
        int err = getImpl().startNavLocate(listener, sessionId);
        LogHelper.logVerbose("startNavLocate errCode=" + err);
        return err;
    }

    public void stopNavLocate() {
        getImpl().stopNavLocate();
    }

    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        LogHelper.log("setLocatePermissonStrategy strategy=" + strategy);
        getImpl().setLocatePermissionStrategy(strategy);
    }

    public boolean isLocationPermitted() {
        return getImpl().isLocationPermitted();
    }

    public void setLogDir(File logDir) {
        getImpl().setLogDir(logDir);
    }


    // What the app tells the SDK about itself; the SDK reports its fixes with them.
    private volatile boolean userRalterix;
    private volatile String appName = "";
    private volatile String appVersionName = "";
    private volatile int locateFlag;
    private volatile String orderId = "";

    /** Whether the locations are for the maker's own (ralterix) source. */
    public void setUserRalterix(boolean userRalterix, Context context) {
        this.userRalterix = userRalterix;
    }

    public boolean isUserRalterix() {
        return userRalterix;
    }

    public void setAppName(String appName) {
        this.appName = appName == null ? "" : appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName == null ? "" : appVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setLocateFlag(int locateFlag) {
        this.locateFlag = locateFlag;
    }

    public int getLocateFlag() {
        return locateFlag;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? "" : orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setDebug(boolean debug) {
        setDebugMode(debug);
    }

}
