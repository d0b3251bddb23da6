/*
 * Wraps the DIDI location SDK as one process-wide manager. startLocate configures the SDK from the
 * city's locate config and starts it with locationListener, and stopLocate tears it down. Each fix
 * passes through the optional coordinate override and is throttled into the position cache. It
 * then goes to the raw SDK listeners, the KfLocation dispatcher and the callback registry, and the
 * latest fix is kept in memory. Start and stop are reported to two status dispatchers. The started
 * flag, intervalMode and locationProvider are shared by the start, stop and frequency methods,
 * which are synchronized.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.api.LocateApi;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationBridge;
import com.didi.sdk.business.api.LocationConfig;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.SdkConfig;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.foundation.protobuf.CoordinateType;
import com.didi.sdk.foundation.protobuf.SourceType;
import com.didi.sdk.tools.utils.GeoUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DiLocateManager {
    public static final String TAG = "LocationService -> ";
    public final DIDILocationManager locationManager = DIDILocationManager.getInstance(
            ActivityProvider.getInstance().getAppContext());
    /**
     * Initial interval, replaced in the constructor: with the battery-save switch on it is
     * BATTERY_SAVE, otherwise MORE_BATTERY_SAVE.
     */
    public DIDILocationUpdateOption.IntervalMode intervalMode = SdkConfig.getInstance().getSwitches().isBatterySave()
            ? DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
    /**
     * Set by startLocate and cleared by stopLocate; isLocating also counts a running SDK as
     * locating, so this flag alone does not decide it.
     */
    public boolean started = false;

    // Optional supplier that overrides the reported coordinates.
    public LocateApi.CoordinateSupplier locationProvider;

    /**
     * Raw SDK listeners, called first on every fix, error and status event; the concurrent set
     * lets listeners be added or removed while another thread iterates it.
     */
    public final Set<DIDILocationListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<DIDILocationListener, Boolean>());
    /** The location service's listeners: fixes, errors and SDK events (LocationBridge / LocationApi), and the latest fix. */
    private final KfLocationDispatcher locationDispatcher = new KfLocationDispatcher();
    /**
     * Receives fixes wrapped in DidiLocationAdapter, errors with a null provider, and status
     * updates carrying a StatusReason.
     */
    private final LocationCallbackRegistry callbackRegistry = new LocationCallbackRegistry();
    /**
     * Holds the last KfLocation; it is written on each fix before dispatch and reset on stop, so
     * getFreshLocation returns null until the next fix arrives.
     */
    private final KfLocationInMemory latestLocation = new KfLocationInMemory();
    /** Told when locating starts and stops (listeners added here and those in META-INF/services). */
    private final KfLocateStatusDispatcher statusDispatcher = new KfLocateStatusDispatcher();
    /**
     * Second start/stop dispatcher, for LocationApi listeners; it is driven only through start and
     * stop, with no replay to listeners added later.
     */
    private final LocateStatusDispatcher locateStatusDispatcher = new LocateStatusDispatcher();
    /**
     * The one listener handed to the SDK; every other listener set is fed from it.
     */
    public final DIDILocationListener locationListener = new DIDILocationListener() {
        // Minimum gap between cache writes, in the units of TimeSource's clock.
        public static final long MIN_CACHE_INTERVAL = 300L;
        // Starts at 0, so the first fix is cached as soon as the clock reads 300 or more.
        public long lastCacheTime = 0L;

        public final void cacheLocation(DIDILocation location) {
            if (shouldCache(location)) {
                DiLocateCache.getInstance().saveDriverPosition(location.getLatitude(), location.getLongitude());
            }
        }

        // Throttles cache writes to at most one per interval.
        public final boolean shouldCache(DIDILocation location) {
            if (location == null) {
                return false;
            }
            long now = TimeSource.getInstance().getTimeProvider().now();
            // Example: with the last write at 1000, a fix at 1200 gives a gap of 200, below 300,
            // and is skipped; a fix at 1300 is written and moves lastCacheTime to 1300.
            if (now - lastCacheTime < MIN_CACHE_INTERVAL) {
                return false;
            }
            lastCacheTime = now;
            return true;
        }

        @Override
        public void onLocationChanged(DIDILocation location) {
            // Gives a modified copy, or the same object when there is no provider, no valid
            // supplied coordinate, or the reflective write fails; null stays null.
            DIDILocation revisedLoc = applyCoordinateOverride(location);
            if (null != revisedLoc) {
                logDebug("onLocationChanged lat = " + revisedLoc.getLatitude() + ", lng = " + revisedLoc.getLongitude() + ", localTime = " + revisedLoc.getLocalTime());
                // The cache gets the overridden position, so it agrees with what every listener is
                // told.
                cacheLocation(revisedLoc);
                for (Iterator<DIDILocationListener> iter = listeners.iterator(); iter.hasNext(); ) {
                    DIDILocationListener l = iter.next();
                    if (null == l) {
                        // Null entries are dropped during iteration instead of being called.
                        iter.remove();
                    } else {
                        l.onLocationChanged(revisedLoc);
                    }
                }
                // The in-memory fix is updated before dispatch, so a listener that calls
                // getFreshLocation inside its callback already sees this fix.
                KfLocation kfLocation = new KfLocation(revisedLoc);
                latestLocation.updateLocation(kfLocation);
                locationDispatcher.dispatchLocation(kfLocation);
                callbackRegistry.dispatchLocation(new DidiLocationAdapter(revisedLoc));
            } else {
                logDebug("onLocationChanged loc err: location is null");
                // A null fix is reported as an error with code 0 and error number -1, so it
                // reaches the same listeners as an SDK error.
                onLocationError(0, new ErrInfo(-1));
            }
        }

        @Override
        public void onLocationError(int err, ErrInfo errInfo) {
            // The reason text is used only for the log; with a null errInfo it holds just the code
            // and a comma.
            StringBuilder reason = new StringBuilder();
            reason.append(err).append(", ");
            if (null != errInfo) {
                reason.append(errInfo.getErrNo()).append(", ").append(errInfo.getErrMsg());
            }
            logDebug("onLocationError loc err:" + err + " reason:" + reason.toString());
            for (Iterator<DIDILocationListener> iter = listeners.iterator(); iter.hasNext(); ) {
                DIDILocationListener l = iter.next();
                if (null == l) {
                    iter.remove();
                } else {
                    l.onLocationError(err, errInfo);
                }
            }
            String errMsg = errInfo != null ? errInfo.getErrMsg() : null;
            // Status info is attached only when errInfo exists; otherwise listeners get the code
            // with null.
            locationDispatcher.dispatchStatus(err, errInfo != null ? new LocationBridge.StatusInfo(errMsg) : null);
            // An SDK error is not one provider's.
            callbackRegistry.dispatchError(null, err, errMsg);
        }

        @Override
        public void onStatusUpdate(String provider, int status, String desc) {
            logDebug("onStatusUpdate: name=" + provider + ", status=" + status + ", desc=" + desc);
            for (Iterator<DIDILocationListener> iter = listeners.iterator(); iter.hasNext(); ) {
                DIDILocationListener l = iter.next();
                if (null == l) {
                    iter.remove();
                } else {
                    l.onStatusUpdate(provider, status, desc);
                }
            }
            locationDispatcher.dispatchEvent(provider, status, desc);
            callbackRegistry.dispatchStatus(status, new LocationApi.StatusReason(provider, desc));
        }
    };

    /**
     * The first call loads Singleton and runs the private constructor once; the JVM initializes
     * the holder class once, so every caller gets the same instance.
     */
    public static DiLocateManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Maps the config's int to the protobuf enum: 1 gives BD_09, 2 gives GCJ_02, and any other
     * value, 0 or negatives included, gives WGS_84.
     */
    public static CoordinateType toCoordinateType(@LocateApi.CoordinateTypeDef int coordinateType) {
        switch (coordinateType) {
        case 1:
            return CoordinateType.BD_09;

        case 2:
            return CoordinateType.GCJ_02;

        default:
            return CoordinateType.WGS_84;
        }
    }

    /**
     * Every level ends in logError with a null throwable, so each message is printed both as debug
     * and as error.
     */
    public static void logDebug(String s) {
        logInfo(s);
    }

    public static void logInfo(String s) {
        logError(s, null);
    }

    public static void logError(String s, Throwable e) {
        Logger2.getLogger().printDebug("LocationService -> ", s, e);
        Logger2.getLogger().printError("LocationService -> ", s, e);
    }

    /**
     * With no locate config the request carries only the interval; an empty order id is left
     * unset.
     */
    public final DIDILocationUpdateOption buildLocationOption(DIDILocationUpdateOption.IntervalMode intervalMode) {
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setInterval(intervalMode);
        LocationConfig config = CityManager.getInstance().getLocateConfig();
        if (null != config) {
            // The SDK serves only requests that name their business: the app's location tag.
            option.setBizTag(config.getAppTag());
            String orderId = config.getOrderId();
            if (!TextUtil.isEmptyText(orderId)) {
                option.setOrderId(orderId);
            }
        }
        return option;
    }

    /**
     * Logs the SDK's version, session id and build version, then picks the interval mode. With the
     * new locate mode, battery saving selects NORMAL; otherwise it keeps BATTERY_SAVE. With
     * battery saving off, both cases give MORE_BATTERY_SAVE.
     */
    private DiLocateManager() {
        Logger2.getLogger().printLog(TAG, "定位模块创建 -> sdk版本：" + locationManager.getVersion() + ", 构建分支：" + locationManager.getSessionId() + ", 构建版本：" + locationManager.getBuildVersion());
        if (CityManager.getInstance().isNewLocateModeEnabled()) {
            intervalMode = SdkConfig.getInstance().getSwitches().isBatterySave() ? DIDILocationUpdateOption.IntervalMode.NORMAL : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
        } else {
            intervalMode = SdkConfig.getInstance().getSwitches().isBatterySave() ? DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
        }
    }

    public final void addListener(DIDILocationListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(DIDILocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds a listener of the fixes, errors (as status) and SDK events; when the latest fix is still
     * fresh it is dispatched at once (to every listener, the new one included).
     */
    public void addLocationListener(LocationBridge.LocationListener listener) {
        locationDispatcher.addListener(listener);
        if (latestLocation.isAvailable()) {
            locationDispatcher.dispatchLocation(latestLocation.getLatestLocation());
        }
    }

    public void removeLocationListener(LocationBridge.LocationListener listener) {
        locationDispatcher.removeListener(listener);
    }

    public void addLocationCallback(LocationApi.LocationCallback callback) {
        callbackRegistry.addCallback(callback);
    }

    public void removeLocationCallback(LocationApi.LocationCallback callback) {
        callbackRegistry.removeCallback(callback);
    }

    /** Adds a locate start/stop listener; while locating it hears the start at once. */
    public void addLocateStatusListener(LocateApi.LocateStatusListener listener) {
        statusDispatcher.addDynamicListener(listener);
        // The replay goes through notifyLocateStarted to every dynamic and static listener, so
        // listeners that already heard the start hear it again.
        if (isLocating()) {
            statusDispatcher.notifyLocateStarted();
        }
    }

    public void removeLocateStatusListener(LocateApi.LocateStatusListener listener) {
        statusDispatcher.removeDynamicListener(listener);
    }

    public void addLocateStatusListener(LocationApi.LocateStatusListener listener) {
        // Unlike the overload above, a listener added here hears no immediate start.
        locateStatusDispatcher.addListener(listener);
    }

    public void removeLocateStatusListener(LocationApi.LocateStatusListener listener) {
        locateStatusDispatcher.removeListener(listener);
    }

    /** The latest fix while it is fresh (2 s in the foreground, 35 s otherwise), else null. */
    public LocationBridge.LocationInfo getFreshLocation() {
        return latestLocation.isAvailable() ? latestLocation.getLatestLocation() : null;
    }

    public boolean isLocating() {
        // True from startLocate until stopLocate, or whenever the SDK reports itself running, even
        // if it was started from elsewhere.
        return started || locationManager.isRunning();
    }

    public CoordinateType getCoordinateType() {
        LocationConfig locateConfig = CityManager.getInstance().getLocateConfig();
        // With no locate config the code 2 is used, which gives GCJ_02.
        return toCoordinateType(locateConfig != null ? locateConfig.getCoordinateType() : 2);
    }

    public void setLocationProvider(LocateApi.CoordinateSupplier locationProvider) {
        this.locationProvider = locationProvider;
    }

    /**
     * Raw SDK fix, without the coordinate override that getLastKnownLocation applies.
     */
    public DIDILocation getLocation() {
        return locationManager.getLastKnownLocation();
    }

    /**
     * Sources in order: the supplier's coordinate, returned as is; then the SDK's last fix with
     * the override applied; then the cached driver position. The last two are returned only if
     * GeoUtil accepts them.
     */
    public LocateApi.FixedCoordinate resolveCoordinate() {
        LocateApi.FixedCoordinate fixedCoordinate = getProvidedCoordinate();
        if (null != fixedCoordinate) {
            return fixedCoordinate;
        }

        DIDILocation loc = getLastKnownLocation();
        // Stays 0, 0 when neither the SDK nor the cache has a position.
        double lng = 0, lat = 0;
        if (null != loc) {
            lng = loc.getLongitude();
            lat = loc.getLatitude();
        } else {
            DiLocateCache.LocalCachedLocation ll = DiLocateCache.getInstance().getDriverPosition();
            if (null != ll) {
                lng = ll.lng;
                lat = ll.lat;
            }
        }

        // Uses "0, 0" instead of empty.
        if (GeoUtil.isValidCoordinate(lat, lng)) {
            return new LocateApi.FixedCoordinate(lat, lng);
        }

        // Source unavailable.
        return null;
    }

    public void requestLocateOnce() {
        // Acts only while locating and with a locate config; otherwise the request is dropped
        // without a log.
        if (isLocating() && CityManager.getInstance().getLocateConfig() != null) {
            logInfo("requestLocateOnce");
            String orderId = CityManager.getInstance().getLocateConfig().getOrderId();
            // The one-shot result arrives on locationListener, so it gets the same override,
            // caching and fan-out as continuous fixes.
            locationManager.requestLocationUpdateOnce(locationListener, orderId);
        }
    }

    /**
     * Gives back the input when there is nothing to apply: a null location, no provider, a null
     * supplied coordinate, or one that GeoUtil rejects.
     */
    public final DIDILocation applyCoordinateOverride(DIDILocation location) {
        if (null == location || null == locationProvider) {
            return location;
        }

        LocateApi.FixedCoordinate inject = locationProvider.get();
        if (null == inject || !GeoUtil.isValidCoordinate(inject.lat, inject.lng)) {
            return location;
        }

        // Works on a copy, so the SDK's own object keeps its coordinates.
        DIDILocation loc = DIDILocation.copyOf(location);
        try {
            // Redirects location position.
            Field f;
            // Field names must match DIDILocation's declared fields as written; if either is
            // missing, the exception is caught and the original location is returned.
            f = DIDILocation.class.getDeclaredField("longtitude");
            f.setAccessible(true);
            f.set(loc, inject.lng);
            f = DIDILocation.class.getDeclaredField("latitude");
            f.setAccessible(true);
            f.set(loc, inject.lat);
            // Position successfully modified.
            return loc;

        } catch (Exception e) {
            logError("Failed to modify location.", e);
        }

        // Try returning original location.
        return location;
    }

    public synchronized void startLocate() {
        // Logs the caller's stack on every call, including calls that return early.
        logInfo("startLocate method stack" + android.util.Log.getStackTraceString(new Throwable()));

        LocationConfig locateConfig = CityManager.getInstance().getLocateConfig();
        // Without a locate config nothing starts and started stays false.
        if (null == locateConfig) {
            return;
        }

        if (isLocating()) {
            // Do nothing.
            return;
        }

        this.started = true;
        boolean isRalterix = locateConfig.getSourceType() == SourceType.SourceTypeRalterix;
        logInfo("startLocate " + intervalMode + ", user_ralterix: " + isRalterix);
        locationManager.setUserRalterix(isRalterix, ActivityProvider.getInstance().getAppContext());
        locationManager.setAppName(SdkConfig.getInstance().getAppName());
        locationManager.setAppVersionName(AppInfo.getInstance().getVersionName());
        // 设置是否使用flp
        locationManager.setUseFlp(locateConfig.isUseFlp());
        // 设置定位标签
        locationManager.setLocateFlag(locateConfig.getLocateFlag());
        // 设置定位权限不够时的策略
        locationManager.setLocatePermissionStrategy(Config.LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED);

        // The SDK-level order id is set to the phone from SdkConfig; the per-request order id
        // comes from buildLocationOption.
        locationManager.setOrderId(SdkConfig.getInstance().getPhone());
        //仅在Debug模式下进行输出
        if (AppInfo.getInstance().isDebuggable()) {
            locationManager.setDebug(true);
        }
        // Uses the current intervalMode, as chosen in the constructor or by updateLocateFrequency.
        locationManager.startLocation(locationListener, buildLocationOption(intervalMode));
        // The city of the fixes is looked up (again when due) each time locating starts.
        CityCodeManager.getInstance().onStateChanged(true);
        // Both status dispatchers are told only after the SDK has started and the city lookup has
        // been triggered.
        statusDispatcher.notifyLocateStarted();
        locateStatusDispatcher.start();
    }

    public final void removeAllListenersByHook() {
        // Invokes removeAllListeners, declared on the manager's runtime class, by reflection with
        // access checks turned off; any exception, a missing method included, is only logged.
        Class clz = locationManager.getClass();
        try {
            Method removeMethod = clz.getDeclaredMethod("removeAllListeners");
            removeMethod.setAccessible(true);
            removeMethod.invoke(locationManager);

        } catch (Exception e) {
            logError("Failed to removeAllListenersByHook. ", e);
        }
    }

    public synchronized void updateLocateFrequency(DIDILocationUpdateOption.IntervalMode newIntervalMode) {
        logInfo("updateLocateFrequency: " + newIntervalMode);
        // The mode is stored even when nothing starts, so the next startLocate uses it.
        this.intervalMode = newIntervalMode;
        if (isLocating()) {
            locationManager.setAppName(SdkConfig.getInstance().getAppName());
            // While locating, startLocation is called again with the new option without stopping
            // first, and no start is re-announced.
            locationManager.startLocation(locationListener, buildLocationOption(this.intervalMode));
        } else {
            // When not locating, this starts with the new mode, which still needs a locate config.
            startLocate();
        }
    }

    public final boolean shouldFallback() {
        // Always false.
        return false;
    }

    public synchronized void stopLocate() {
        // Does nothing unless isLocating is true, so a repeat call is a no-op once the SDK also
        // reports stopped.
        if (isLocating()) {
            logInfo("stopLocate");
            started = false;
            // Updates for locationListener are removed first; then every listener still held by
            // the SDK manager is cleared through reflection.
            locationManager.removeLocationUpdates(locationListener);
            removeAllListenersByHook();
            // Clearing the fix makes getFreshLocation return null, and keeps addLocationListener
            // from replaying it, until a new fix arrives.
            latestLocation.reset();
            statusDispatcher.notifyLocateStopped();
            locateStatusDispatcher.stop();
        }
    }

    public DIDILocation getLastKnownLocation() {
        return applyCoordinateOverride(locationManager.getLastKnownLocation());
    }

    public final LocateApi.FixedCoordinate getProvidedCoordinate() {
        // Reads the field once, so a concurrent setLocationProvider(null) cannot land between the
        // null check and the call.
        LocateApi.CoordinateSupplier provider = locationProvider;
        if (null == provider) {
            return null;
        }
        return provider.get();
    }

    // 懒加载
    public static final class Singleton {
        /**
         * Built when Singleton is first touched, which is the first getInstance call.
         */
        public static final DiLocateManager instance = new DiLocateManager();

        /* Static only. */
        private Singleton() {
        }
    }

}
