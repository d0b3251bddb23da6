/*
 * Singleton front end of the location SDK: it turns public requests into listener wrappers, hands
 * them to one LocCenter session, and relays results back to callers. Public entry points check
 * arguments, return 0 or -1 at once, and post the real work to ThreadDispatcher. On that thread
 * the @MainThread methods start the session for the first wrapper, join later wrappers to it, and
 * stop it once no wrapper or refer listener is left. Callers that register by refer share one
 * internal listener, whose first result goes to all of them and then clears them. A recovery path
 * tears the session down, queues wrappers, and replays them after a delay.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddtaxi.common.tracesdk.TraceHelper;
import com.ddtaxi.common.tracesdk.TraceUtils;
import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDIScene;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.IDIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.recover.LocRecoveryManager;
import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import bootstrap.Bootstrap;

import eskf.EskfVersionHelper;

public class DIDILocationManagerImpl implements IDIDILocationManager, AppStateMonitor.AppStateListener {
    /**
     * Application context shared by all static helpers; getInstance overwrites it on every call,
     * even when the singleton already exists.
     */
    public static Context appContext;
    public final Object lock = new Object();
    /**
     * True from a successful startLocService until stopLocService; several setters are ignored
     * while it is true.
     */
    public boolean running = false;
    /**
     * Callers registered through requestLocationUpdatesByRefer; they get at most one callback
     * each, because internalListener clears the set after dispatching.
     */
    public HashSet<DIDILocationListener> listeners;
    public DIDILocationUpdateOption updateOption;
    /**
     * The single listener that stands in for every refer caller inside LocCenter; it forwards one
     * result and then unregisters itself.
     */
    public DIDILocationListener internalListener;
    public LocCenter locCenter = null;
    /**
     * Only the first LocCenter ever built receives true; startLocService flips it to false right
     * after construction.
     */
    public boolean firstStart = true;
    /**
     * Fixed value reported by getLocateType.
     */
    public final int mode = 1;

    public static boolean mockLocationEnabled;
    public static boolean locDriftEnabled;
    /**
     * Wall-clock time of the latest startLocService call; volatile so other threads can read it
     * without holding a lock.
     */
    public static volatile long lastStartServiceTime;

    public static String buildTag = "test";
    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    public static volatile DIDILocationManagerImpl instance = null;
 
    /**
     * While set, new wrappers are queued in pendingWrappers instead of reaching LocCenter, and
     * removals only delete from that queue.
     */
    public boolean inRecovery; 
    /**
     * Passed to each new LocCenter; only a DEGRADE recovery sets it, and any other strategy clears
     * it.
     */
    public boolean inDegrade;
    
    /**
     * Wrappers held across a recovery; filled from the torn-down session and from requests that
     * arrive while inRecovery is set.
     */
    public List<LocationListenerWrapper> pendingWrappers = new LinkedList<>();
    public boolean sdkInited = false;
    public TraceHelper traceHelper = null;
 
    /**
     * elapsedRealtime of the last full drift evaluation, used to throttle isDriftAndLowConfidence.
     */
    public long lastDriftCheckTime = 0L;
    public boolean driftLowConfidence = false;

    public static Context getAppContext() {
        return appContext;
    }

    public DIDILocationManagerImpl(@NonNull Context context) {
        // The application context is kept instead of the caller's context so that no Activity is
        // held by the static field.
        appContext = context.getApplicationContext();
        LocCacheManager.getInstance().start3(appContext);
        LocationStorage.getInstance().init(appContext);
        LogHelper.init(appContext);
        listeners = new HashSet<>();
        // After each location or error, clearBizListeners empties the refer set and removes this
        // listener, so a refer request is served only once.
        internalListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                dispatchLocationChanged(location);
                clearBizListeners();
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
                dispatchLocationError(errNo, errInfo);
                clearBizListeners();
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {}
        };
        (updateOption = createUpdateOption()).setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        updateOption.setNavigationFlag(true);
        BizManager.getInstance().init(context);
        AppStateMonitor.getInstance().init(context);
        SystemUtil.init(context.getApplicationContext());
        // Registers for foreground and background changes so that onAppStateChanged can refresh
        // the permission state.
        AppStateMonitor.getInstance().addListener(this);
        DIDILocBusinessHelper.getInstance().init(context);
        DIDILocBusinessHelper.getInstance().prepare();
        com.didi.flp.v3.FlpInitializer.INSTANCE.init(context);
        log("DIDILocationManager single instance constructed!!");
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Returns null for a null context. Otherwise it builds the instance once through
     * double-checked locking on the class and returns that same instance on later calls.
     */
    public static DIDILocationManagerImpl getInstance(Context context) {
        if (context == null) {
            return null;
        }
        appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (DIDILocationManagerImpl.class) {
                if (instance == null) {
                    instance = new DIDILocationManagerImpl(appContext);
                }
            }
        }
        return instance;
    }

    public void releaseAll() {
        // Posted so that the teardown runs on the dispatcher thread that owns the session state.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                releaseAndCollectWrappers();
            }
        });
    }


    /**
     * 释放资源并返回已注册的 wrapper
     */
    @MainThread
    public final List<LocationListenerWrapper> releaseAndCollectWrappers() {
        // Returns the wrappers that were attached to the session; try2Recovery uses them to
        // rebuild the session later.
        List<LocationListenerWrapper> list = new ArrayList<>();
        // If the dispatcher is not ready yet, nothing is released and an empty list comes back.
        if (!ThreadDispatcher.getInstance().isReady()) {
            return list;
        }
        if (running && locCenter != null) {
            // Refer listeners are dropped before the wrappers are collected, so the internal
            // listener's own removal finds no refer listener left.
            clearBizListeners();
            list.addAll(locCenter.removeAllWrappers());
            stopLocService();
        }
        return list;
    }

    @MainThread
    public final void removeLocationListenerInternal(DIDILocationListener listener) {
        // During recovery there is no live session, so only the queued wrapper is dropped. The
        // loop breaks right after the removal because going on iterating a modified LinkedList
        // would throw ConcurrentModificationException.
        if (inRecovery) {
            for (LocationListenerWrapper wrapper : pendingWrappers) {
                if (wrapper.getListener() == listener) {
                    pendingWrappers.remove(wrapper);
                    break;
                }
            }
            return;
        }
        if (!running || locCenter == null) {
            return;
        }
        // The shared internal wrapper stays attached while any refer listener still waits for its
        // first result.
        if (listener == internalListener && listeners.size() > 0) {
            return;
        }
        locCenter.removeWrapperByListener(listener);
        // The session stops only when LocCenter holds no wrapper and no refer caller is waiting.
        // Otherwise other consumers keep it running.
        if (locCenter.getWrapperCount() == 0) {
            if (listeners.size() == 0) {
                stopLocService();
            }
        }

    }

    @MainThread
    public final void addReferListener(DIDILocationListener listener, String refer) {
        // Refers add up in the shared biz tag. For example, the tag "order1" plus refer "home"
        // gives "order1|home", and after clearBizListeners only "home" is left.
        listeners.add(listener);
        String bizTag = updateOption.getBizTag();
        if (!TextUtils.isEmpty(bizTag)) {
            bizTag = bizTag + "|" + refer;
        } else {
            bizTag = refer;
        }
        updateOption.setBizTag(bizTag);
        // Attaches internalListener with the shared option each time, which starts the session if
        // it is not yet running.
        addListenerWithOption(internalListener, updateOption);
    }

    @MainThread
    public final void addListenerWithOption(@NonNull DIDILocationListener listener, @NonNull DIDILocationUpdateOption option) {
        LocationListenerWrapper w = new LocationListenerWrapper(listener, option);
        requestLocationUpdatesInternal(w, "normal");
    }

    @MainThread
    public final void requestLocationUpdatesInternal(@NonNull LocationListenerWrapper wrapper, String refer) {
        // While recovery is pending, the wrapper is queued and replayed by try2Recovery's delayed
        // task.
        if (inRecovery) {
            pendingWrappers.add(wrapper);
            return;
        }
        Utils.logToLogger("locMagrImpl requestLocationUpdatesInternal, refer: " + refer + ", isRunning:" + running + ",mLocCenter: " + locCenter + ", listeners: " + wrapper.getListener() + ", " + wrapper.getOption());

        // SDK 未启动时启动 SDK,SDK已经启动则直接添加 wrapper
        if (running && locCenter != null) {
            // 给上层返回一个缓存位置
            final DIDILocation cacheLocation = LocationStorage.getInstance().getCurrentLocation();
            if (cacheLocation != null && cacheLocation.isGpsLocation()) {
                // The cached fix is delivered at once only if it is a GPS fix no older than the
                // session's last fix. For example, a last fix at time 1000 and a cached fix at
                // 1200 deliver the cached one; a cached fix at 900 does not.
                if (locCenter.getLastLocation() == null || locCenter.getLastLocation().getTime() <= cacheLocation.getLocationTime()) {
                    wrapper.getListener().onLocationChanged(cacheLocation);
                }
            }

            // A session started without the permission starts once a joining wrapper finds it granted.
            locCenter.startWithWrapper(wrapper);
        } else {
            startLocService(wrapper);
        }
    }

    public final void setUseFlp(boolean useFlp) {
        log("set useFlp" + ":" + useFlp);
        // Config changes only when the remote FLP switch allows it and the value actually differs.
        if (ApolloProxy.getInstance().isFlpEnabled() && Config.isUseFlp() != useFlp) {
            Config.setUseFlp(useFlp);
        }
    }

    public final void notifyFlpStatus(final String status) {
    }


    /**
     * Synchronized so that two concurrent starts cannot each build a LocCenter. It always returns
     * 0.
     */
    public final synchronized int startLocService(LocationListenerWrapper wrapper) {
        lastStartServiceTime = System.currentTimeMillis();

        // Called on every start because stopLocService releases LogHelper.
        LogHelper.init(appContext);
        // SDK-wide initialization runs once per instance; start() shares the same guard.
        if (!sdkInited) {
            sdkinit.SdkInitializer.getInstance().init(getContext());
            sdkInited = true;
        }

        log("LocManager # startLocService called, locListener hash " + wrapper.hashCode() + ", mIsInDegrade:" + inDegrade);

        log("SDK VER : 4.0.2.81-partner, BUILD : 202510291714, mIsInDegrade:" + inDegrade + ", app_version_code:" + Bootstrap.getVersionCode(getContext()));
        // An existing LocCenter is reused. A new one takes the current firstStart and degrade
        // state.
        if (locCenter == null) {
            locCenter = new LocCenter(appContext, firstStart, inDegrade);
            firstStart = false;
        }
        locCenter.startWithWrapper(wrapper);
        running = true;
        log("-startLocService- : success!");
        return 0;
    }

    public final void stopLocService() {
        // Returns early only when the session is both stopped and already released.
        if (!running && locCenter == null) {
            return;
        }
        if (locCenter != null) {
            locCenter.release();
        }
        locCenter = null;
        // Business helper and logging are torn down together with the session; startLocService
        // brings logging back.
        DIDILocBusinessHelper.getInstance().destroy();
        LogHelper.release();
        running = false;
    }

    /**
     * 销毁所有监听并重置更新属性
     */
    public final void clearBizListeners() {
        // Runs after every internal dispatch, and from releaseAndCollectWrappers, so that refer
        // callers are one-shot and the shared biz tag starts empty for the next refer.
        listeners.clear();
        updateOption.setBizTag(null);
        // Removal is posted, not immediate, and is skipped if a new refer listener has joined by
        // the time it runs.
        removeLocationListener(internalListener);
    }

    public final void dispatchLocationError(int errNo, ErrInfo errInfo) {
        // The error code is recorded before dispatch so getErrorCode reports it even when no
        // listener is registered.
        lastErrorCode = errNo;
        // A local copy of the reference is taken so the null check and the loop use the same set.
        HashSet<DIDILocationListener> listeners = this.listeners;
        if (listeners != null) {
            for (DIDILocationListener listener : listeners) {
                listener.onLocationError(errNo, errInfo);
            }
        }
    }

    public final void dispatchLocationChanged(DIDILocation location) {
        HashSet<DIDILocationListener> listeners = this.listeners;
        if (listeners != null) {
            for (DIDILocationListener listener : listeners) {
                listener.onLocationChanged(location);
            }
        }
    }

    @Override
    public void onAppStateChanged(AppStateMonitor.AppState state) {
        // Only the move to the foreground refreshes the cached permission state; background
        // changes are ignored.
        if (state == AppStateMonitor.AppState.FOREGROUND) {
            Utils.refreshPermissionState();
            log("onAppStateChanged to FOREGROUND, isLocationPermissionGranted:" + Utils.isAppPermissionGranted(getContext()));
        }
    }

    @Override
    public int getPermissionFlags() {
        // Bits are ORed in. For example, a disabled GPS sensor together with a missing
        // fine-location permission gives 256 | 512 = 768.
        int permissionFlags = 0;
        if (!SensorMonitor.getInstance(getContext()).isGpsSensorEnabled()) {
            permissionFlags |= 256;
        }
        if (Utils.getPermissionResult(getContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            permissionFlags |= 512;
        }
        return permissionFlags;
    }

    @Override
    public int getSensorFlags() {
        int sensorFlags = 0;
        if (!SensorMonitor.getInstance(getContext()).isWifiSensorEnabled()) {
            sensorFlags |= 16;
        }
        if (!Utils.isAppPermissionGranted(getContext())) {
            sensorFlags |= 32;
        }
        // Unlike the other two bits, 64 is set when the system-level check passes.
        if (Utils.isSystemLocationPermitted(getContext())) {
            sensorFlags |= 64;
        }
        return sensorFlags;
    }

    @Override
    public int getSimStateFlags() {
        // Bit 1 is set for an unknown or absent SIM and bit 2 for a missing app permission; both
        // together return 3.
        int simState = ((TelephonyManager) SystemServiceUtils.getSystemService(getContext(), Context.TELEPHONY_SERVICE)).getSimState();
        boolean isSimIllegal = simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT;
        return (isSimIllegal ? 1 : 0)
                | (!Utils.isAppPermissionGranted(getContext()) ? 2 : 0);
    }

    @Override
    public String getVersion() {
        return "4.0.2.81-partner";
    }

    @Override
    public String getBuildVersion() {
        return "202510291714";
    }

    @Override
    public int requestLocationUpdates(final DIDILocationListener listener, final DIDILocationUpdateOption option) {
        Utils.logToLogger("locMagrImpl requestLocationUpdates, " + listener + ", " + option);
        // A null listener or option is rejected at once with -1 and no callback.
        if (listener == null || option == null) {
            return -1;
        }
        // 强制开启导航
        if (!option.isNavigationFlag()) {
            option.setNavigationFlag(true);
        }
        if (option.getIntervalMode() == DIDILocationUpdateOption.IntervalMode.SUPER_HIGH_FREQUENCY && !Utils.isDrivingRecorderApp(appContext)) {
            option.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        }
        // An empty biz tag is refused. The 202 error is delivered to the listener later on the
        // dispatcher thread, while -1 is returned right away.
        if (TextUtils.isEmpty(option.getBizTag())) {
            final ErrInfo err = new ErrInfo(202);
            err.setErrMsg("业务模块没有被授权。");
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(202, err);
                }
            });
            return -1;
        }

            // A return value of 0 only means the request was queued. The session starts or is
            // joined when the posted task runs.
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    addListenerWithOption(listener, option);
                }
            });

        return 0;
    }

    @Override
    public int requestLocationUpdatesByRefer(final DIDILocationListener listener, final String refer) {
        if (listener == null) {
            return -1;
        }
        // An empty refer is refused the same way as an empty biz tag: error 202 posted to the
        // listener and -1 returned.
        if (TextUtils.isEmpty(refer)) {
            final ErrInfo err = new ErrInfo(202);
            err.setErrMsg("业务模块没有被授权。");
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(202, err);
                }
            });
            return -1;
        }

        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                addReferListener(listener, refer);
            }
        });

        return 0;
    }

    @Override
    public int removeLocationListener(final DIDILocationListener listener) {
        if (listener == null) {
            return -1;
        }
        // Removal is posted like registration, so it runs after any earlier queued add for the
        // same listener.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                removeLocationListenerInternal(listener);
            }
        });
        return 0;
    }

    @Override
    public void setMockLocationEnabled(boolean enabled) {
        mockLocationEnabled = enabled;
        if (enabled) {
            // Enabling mock locations logs the caller's stack trace.
            log("enable mock location:\n" + Log.getStackTraceString(new Exception()));
        }
    }

    @Override
    @Deprecated
    public void setLegacyParam(String param) {}

    @Override
    public void setMockLocationFlag(boolean flag) {
        // The mock flag can only change while the session is stopped.
        if (running) {
            return;
        }
        Utils.setMockLocationFlag(flag);
    }

    @Override
    public void setFeatureEnabled(boolean enabled) {
        Utils.setFeatureEnabled(enabled);
    }

    @Override
    @Deprecated
    public void setLegacyFlag(boolean flag) {}

    @Override
    public void setLocDriftEnabled(boolean enabled) {
        log("enableLocDrift: " + enabled);
        locDriftEnabled = enabled;
    }

    @Override
    public void setScene(DIDIScene scene) {
        DIDISceneHelper.handleScene(scene);
    }


    @Override
    public void setLocateMode(Config.LocateMode mode) {
        // A locate-mode change needs the remote switch and a real change of value; switching to
        // SAVE_GPS_POWER logs the caller's stack.
        if (!ApolloProxy.getInstance().isLocateModeEnabled()) {
            return;
        }
        if (Config.getLocateMode() == mode) {
            return;
        }
        Config.setLocateMode(mode);
        if (mode == Config.LocateMode.SAVE_GPS_POWER) {
            log("set save GPS mode:\n" + Log.getStackTraceString(new Exception()));
        }
    }

    @Override
    @Deprecated
    public void setApolloConfig(String config) {
        ApolloProxy.getInstance().setConfig(config);
    }

    @Override
    public void setLocateModeInt(int intMode) {
        // Ignored while running. Only the values 0 and 1 are passed on; anything else is dropped
        // silently.
        if (running) {
            return;
        }
        if (intMode == 1 || intMode == 0) {
            Utils.setMode(intMode);
        }
    }

    @Override
    @Deprecated
    public void setLegacyObject(Object obj) {}

    @Override
    public void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy) {
        log("setLocatePermissonStrategy strategy=" + strategy + " isRunning=" + running);
        // The strategy can only be set while stopped, and null is ignored.
        if (running || strategy == null) {
            return;
        }
        Config.locatePermissionStrategy = strategy;
    }

    @Override
    public void setLogDir(File file) {
        LogHelper.setLogDir(file);
    }

    @Override
    public boolean isLocationPermitted() {
        // Requires both the app permission and a permission state of exactly 3.
        return Utils.isAppPermissionGranted(getContext()) && Utils.getPermissionState(getContext()) == 3;
    }

    @Override
    public boolean isSystemLocationPermitted() {
        return Utils.isSystemLocationPermitted(appContext);
    }

    @Override
    public boolean isGpsModeEnabled() {
        if (!Utils.isAppPermissionGranted(getContext())) {
            return false;
        }
        int permissionState = Utils.getPermissionState(getContext());
        // Accepts permission state 3 or 2, and only when the app permission is granted.
        return permissionState == 3 || permissionState == 2;
    }

    @Override
    public boolean isNetworkModeEnabled() {
        if (!Utils.isAppPermissionGranted(getContext())) {
            return false;
        }
        int permissionState = Utils.getPermissionState(getContext());
        // Accepts permission state 3 or 1, and only when the app permission is granted.
        return permissionState == 3 || permissionState == 1;
    }

    @Override
    public void setSessionId(String sessionId) {
        TraceUtils.setSessionId(appContext, sessionId);
    }

    @Override
    public String getTraceInfo() {
        return "";
    }

    @Override
    public void saveReverseGeoResult(@NonNull ReverseGeoResult reverseGeoResult, @NonNull String orderId) {
        LocationStorage.getInstance().updateReverseGeoResult(reverseGeoResult, orderId);
    }

    @Nullable
    @Override
    public ReverseGeoResult getReverseGeoResult() {
        return LocationStorage.getInstance().getReverseGeoResult();
    }

    @Nullable
    @Override
    public Location getLocationByKey(@NonNull String refer) {
        return LocationStorage.getInstance().getLastKnownLocation(refer);
    }

    @Override
    public DIDILocation getCurrentLocation() {
        return LocationStorage.getInstance().getCurrentLocation();
    }


    @Override
    public void updateOrderPoi(String orderId, RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> passPoiList) {
        LocationStorage.getInstance().setOrderStartEnd(orderId, startPoi, endPoi, passPoiList);
    }

    @Override
    public void setBuildTag(String tag) {
        buildTag = tag;
    }


    @Override
    public String getLocCenterInfo() {
        // An empty string stands for no active session.
        return (locCenter != null) ? locCenter.getDebugString() : "";
    }

    @Override
    public void startFlp() {
        // Without all-scene support, startFlp does nothing, not even set flpStarted.
        if (!EskfVersionHelper.isAllSceneEnabled()) {
            log("LocManager::startFlp,no all scene");
            return;
        }
        log("LocManager::startFlp");
        // flpStarted and navLocating each keep FLP on; FLP is switched off only when stopFlp or
        // stopNavLocate finds the other flag false.
        flpStarted = true;
        setUseFlp(true);
        notifyFlpStatus("全场景开启融合定位");
    }

    @Override
    public void stopFlp() {
        if (!EskfVersionHelper.isAllSceneEnabled()) {
            log("LocManager::stopFlp,no all scene");
            return;
        }
        flpStarted = false;
        if (!navLocating) {
            log("LocManager::stopFlp");
            setUseFlp(false);
            notifyFlpStatus("全场景结束\n关闭融合定位");
        } else {
            log("LocManager::stopFlp,but isStartNavLocateForFlp true");
            notifyFlpStatus("全场景结束\n不关闭融合定位");

        }
    }

    @Override
    public synchronized int startNavLocate(DIDILocationListener navListener, String refer) {
        // An empty refer returns -1 before any state is touched.
        if (TextUtils.isEmpty(refer)) {
            return -1;
        }
        log("LocManager::startNavLocate");
        // The navigation listener is kept in Config so that stopNavLocate can remove it without
        // the caller passing it again.
        Config.locListener = navListener;
        DIDIGpsStuckStatHelper.getInstance().start();
        navLocating = true;
        setUseFlp(true);
        notifyFlpStatus("开启导航\n开启融合定位");
        // A fresh option is built each time, so navigation requests never share the refer biz tag
        // of the shared updateOption.
        DIDILocationUpdateOption updateOption = createUpdateOption();
        updateOption.setBizTag(refer);
        updateOption.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        updateOption.setNavigationFlag(true);
        // Goes through the public path, so the listener registration itself is asynchronous.
        return requestLocationUpdates(navListener, updateOption);
    }

    @Override
    public synchronized void stopNavLocate() {
        log("LocManager::stopNavLocate");
        DIDIGpsStuckStatHelper.getInstance().stop();
        navLocating = false;
        // FLP stays on if startFlp turned it on on its own.
        if (!flpStarted) {
            setUseFlp(false);
        } else {
            log("LocManager::stopNavLocate::isStartFlp is true");
        }
        removeLocationListener(Config.locListener);
        Config.locListener = null;
        if (EskfVersionHelper.isAllSceneEnabled()) {
            FLPManager.getInstance().setNaviStopInfo(1);
        }
        // peekInstance is used so that the dispatcher is not created just for this report; the
        // report is skipped if the dispatcher is missing or inactive.
        if (ThreadDispatcher.peekInstance() != null && ThreadDispatcher.peekInstance().isActive()) {
            ThreadDispatcher.peekInstance().post(() -> {
                LocOutToNavOmegaUtils.reportTimes();
                LocOutToNavOmegaUtils.resetTimes();
            });
        }
    }

    @Override
    public boolean isLowConfidenceLocation() {
        return DIDILocationLowConfidenceHelper.getInstance().isLowConfidence();
    }

    @Override
    public boolean isJammerIntercepting() {
        // Without a context the jammer check cannot run, so false is returned.
        if (appContext != null) {
            return FilterJammerLocationStrategyInterceptor.getInstance(appContext).isInterceptingActive();
        } else {
            return false;
        }
    }

    @Override
    public boolean isDriftAndLowConfidence() {
        long now = SystemClock.elapsedRealtime();
        // 1. 节流
        if (now - this.lastDriftCheckTime < ApolloProxy.getDriftIntervalMs()) {
            return this.driftLowConfidence;
        }

        // 2. 首个条件
        boolean hasDrift = isJammerIntercepting();

        // 3. 第二个条件 低置信度
        boolean lowConfidence = hasDrift && isLowConfidenceLocation();
        // 4. 缓存结果并更新时间戳
        this.driftLowConfidence = hasDrift && lowConfidence;
        log("isDriftAndLowConfidenceStatus=" + driftLowConfidence);
        // The timestamp is updated only after a full evaluation, so throttled calls do not push
        // the next check back.
        this.lastDriftCheckTime = now;
        return this.driftLowConfidence;
    }

    @Override
    public int getFlpAllSceneDelayTime() {
        // Returns 0 when all-scene support is off.
        if (!EskfVersionHelper.isAllSceneEnabled()) {
            log("LocManager::getFlpAllSceneDelayTime,no all scene");
            return 0;
        }
        int delayTime = EskfVersionHelper.getAllSceneDelayTime();
        log("LocManager::getFlpAllSceneDelayTime::delayTime" + delayTime);
        return delayTime;
    }


    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void saveAppVersion(String version) {
        Utils.saveAppVersion(appContext, version);
    }

    @Override
    public DIDILocationUpdateOption createUpdateOption() {
        return new DIDILocationUpdateOption();
    }

    // The other forms of the SDK's surface, served by the members above.
    public volatile int lastErrorCode;
    public String accessKey = "";
    public String orderId = "";
    public String channel = "";
    public String customParam = "";
    public String cityId = "";
    public String appName = "";
    public String deviceInfo = "";
    public Object tag;
    public File cacheDir;
    public boolean recordEnabled;
    public boolean locationEnabled = true;
    public boolean wifiScanEnabled = true;
    public boolean backgroundEnabled = true;
    public boolean onlyOsLocationAbroad;
    /**
     * Stored only, through setLocateInterval and setInterval.
     */
    public int locateIntervalSeconds;

    @Override
    public DIDILocationUpdateOption getDefaultLocationUpdateOption() {
        // Returns a new default option on each call, not the shared updateOption.
        return createUpdateOption();
    }

    @Override
    public int removeLocationUpdates(DIDILocationListener listener) {
        return removeLocationListener(listener);
    }

    public void scheduleDrain() {
        releaseAll();
    }

    @Override
    public boolean isInitialized() {
        return sdkInited;
    }

    @Override
    public void destroy() {
        releaseAll();
    }

    @Override
    public boolean isSdkReady() {
        // True only after SDK initialization and while a session is running.
        return sdkInited && running;
    }

    @Override
    public String getAccessKey() {
        return accessKey;
    }

    @Override
    public String getSdkKey() {
        return buildTag;
    }

    @Override
    public int getPriority() {
        // Reads the priority of the shared refer option, not of options passed to
        // requestLocationUpdates.
        return updateOption.getRequestOption().getPriority();
    }

    @Override
    public int startLocating(DIDILocationListener locationListener, DIDILocationUpdateOption options) {
        return requestLocationUpdates(locationListener, options);
    }

    @Override
    public int startLocatingWithOrder(DIDILocationListener locationListener, String orderId) {
        // The order id is stored and also used as the refer, so this request is one-shot like any
        // other refer request.
        setOrderId(orderId);
        return requestLocationUpdatesByRefer(locationListener, orderId);
    }

    @Override
    public int startLocatingWithTag(DIDILocationListener locationListener, String tag) {
        // A null or empty tag makes requestLocationUpdates refuse the request with error 202.
        DIDILocationUpdateOption option = createUpdateOption();
        option.setBizTag(tag);
        return requestLocationUpdates(locationListener, option);
    }

    @Override
    public int getErrorCode() {
        return lastErrorCode;
    }

    @Override
    public int getState() {
        // 1 while a session runs, otherwise 0.
        return running ? 1 : 0;
    }

    @Override
    public int getStatusCode() {
        // The permission bits (256, 512) and sensor bits (16, 32, 64) do not overlap. For example,
        // a disabled Wi-Fi sensor with the fine permission missing gives 16 | 512 = 528.
        return getPermissionFlags() | getSensorFlags();
    }

    @Override
    public int stopLocating(DIDILocationListener locationListener) {
        return removeLocationListener(locationListener);
    }

    @Override
    public DIDILocation getLocation() {
        return getCurrentLocation();
    }

    @Override
    public Location getLocationByProvider(@NonNull String provider) {
        return getLocationByKey(provider);
    }

    @Override
    public void refreshLocation() {
        DIDIStartPointRequestWifiLocHelper.getInstance().refreshWifiLoc();
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        Utils.setDebugFlag(debugMode);
    }

    @Override
    public boolean isDebugMode() {
        return Utils.isDebugEnabled();
    }

    @Override
    public boolean isForeground() {
        return AppStateMonitor.getInstance().getState() == AppStateMonitor.AppState.FOREGROUND;
    }

    @Override
    public void setForeground(boolean foreground) {
        // Drives the foreground handling directly without changing AppStateMonitor, so
        // isForeground still reports the monitor's own state.
        onAppStateChanged(foreground ? AppStateMonitor.AppState.FOREGROUND : AppStateMonitor.AppState.BACKGROUND);
    }

    @Override
    public void setCustomParam(String params) {
        customParam = params;
    }

    @Override
    public DIDILocationUpdateOption getUpdateOption() {
        return updateOption;
    }

    @Override
    public void setOrderId(String orderId) {
        // Null is stored as an empty string so getOrderId never returns null.
        this.orderId = orderId == null ? "" : orderId;
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
    }

    @Override
    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    @Override
    public void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
    }

    @Override
    public boolean isLocationEnabled() {
        // The stored switch alone is not enough; location permission must also be granted.
        return locationEnabled && isLocationPermitted();
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public void setInterval(int interval) {
        setLocateInterval(interval);
    }

    @Override
    public void setReverseGeoResult(@NonNull ReverseGeoResult geoResult, @NonNull String orderId) {
        saveReverseGeoResult(geoResult, orderId);
    }

    @Override
    public boolean isWifiScanEnabled() {
        return wifiScanEnabled;
    }

    @Override
    public void setWifiScanEnabled(boolean enabled) {
        wifiScanEnabled = enabled;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void setAppKey(String appKey) {
        accessKey = appKey;
    }

    @Override
    public void reportPoiInfo(String key, RpcPoiBaseInfo start, RpcPoiBaseInfo end, List<RpcPoiBaseInfo> oldList) {
        updateOrderPoi(key, start, end, oldList);
    }

    @Override
    public void reset() {
        releaseAll();
    }

    @Override
    public int startLocation(DIDILocationListener listener, DIDILocationUpdateOption option) {
        return requestLocationUpdates(listener, option);
    }

    @Override
    public void setReverseGeo(@NonNull ReverseGeoResult rgcResult, @NonNull String coordType) {
        saveReverseGeoResult(rgcResult, coordType);
    }

    @Override
    public Location getLastKnownLocation(@NonNull String coordType) {
        return getLocationByKey(coordType);
    }

    @Override
    public String getSessionId() {
        return TraceUtils.getSessionId();
    }

    @Override
    public boolean isAvailable() {
        return isLocationPermitted();
    }

    @Override
    public int getLocateStatus() {
        return getState();
    }

    @Override
    public int removeListener(DIDILocationListener listener, String sessionId) {
        // The session id is not used; removal works by listener only.
        return removeLocationListener(listener);
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName == null ? "" : appName;
    }

    @Override
    public void setPoiInfos(String desAddr, RpcPoiBaseInfo desPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> poiList) {
        updateOrderPoi(desAddr, desPoi, endPoi, poiList);
    }

    @Override
    public String getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public int removeListener(DIDILocationListener listener) {
        return removeLocationListener(listener);
    }

    @Override
    public boolean isListening() {
        return running;
    }

    @Override
    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    @Override
    public boolean isNavigationMode() {
        return navLocating;
    }

    @Override
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void setLocateInterval(int intervalInSeconds) {
        locateIntervalSeconds = intervalInSeconds;
    }

    @Override
    public void setExtraData(Object obj) {
        setLegacyObject(obj);
    }

    @Override
    public int getLocateType() {
        return mode;
    }

    @Override
    public void stopLocating() {
        // Same teardown as destroy and reset: posted, and it keeps nothing for later replay.
        releaseAll();
    }

    @Override
    public void start() {
        // Initializes the SDK only; no session starts until a listener is requested.
        if (!sdkInited) {
            sdkinit.SdkInitializer.getInstance().init(getContext());
            sdkInited = true;
        }
    }

    @Override
    public boolean isAbroadMode() {
        return onlyOsLocationAbroad;
    }

    @Override
    public String getSdkVersion() {
        return getVersion();
    }

    @Override
    public void setOnlyOsLocationAbroad(boolean isOnlyOsLocationAbroad) {
        onlyOsLocationAbroad = isOnlyOsLocationAbroad;
    }

    @Override
    public boolean isPermissionGranted() {
        return isLocationPermitted();
    }

    @Override
    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public final void log(String msg) {
        // Each message goes both to LogHelper and to the Utils logger.
        LogHelper.log(msg);
        Utils.logToLogger(msg);
    }

    @MainThread
    public void try2Recovery(final LocRecoveryManager.RecoveryStrategy strategy, final String refer, final int delayTime) {
        log("LocManager::try2Recovery: " + strategy + ", refer:" + refer);
        // Wrappers from the live session are collected before inRecovery is set, so releasing them
        // is not diverted into the pending queue.
        pendingWrappers.clear();
        pendingWrappers.addAll(releaseAndCollectWrappers());

        // From here until the delayed task runs, requests and removals work only on
        // pendingWrappers.
        inRecovery = true;
        ThreadDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                log("LocManager::" + strategy + ": do try2Recovery");

                inRecovery = false;
                if (strategy == LocRecoveryManager.RecoveryStrategy.DEGRADE) {
                    // running and locCenter are cleared again so the replay below takes the
                    // startLocService path and builds a LocCenter in degrade mode.
                    inDegrade = true;
                    running = false;
                    locCenter = null;
                } else {
                    inDegrade = false;
                }
                for (LocationListenerWrapper wrapper : pendingWrappers) {
                    // Each wrapper is replayed with the strategy name as refer. inRecovery is
                    // already false here, so the replay reaches LocCenter and does not add to the
                    // list being iterated.
                    requestLocationUpdatesInternal(wrapper, strategy.name());
                }
            }
        }, delayTime);
    }



    /**
     * Set by startFlp and cleared by stopFlp; while set, stopNavLocate leaves FLP on.
     */
    public boolean flpStarted = false;
    /**
     * Set while navigation locating is active; while set, stopFlp leaves FLP on. isNavigationMode
     * reports it.
     */
    public boolean navLocating = false;
}
