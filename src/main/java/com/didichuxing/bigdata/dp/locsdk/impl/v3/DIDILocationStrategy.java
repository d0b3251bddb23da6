/*
 * Combines a GPS/FLP source, an in-house network locator and the OS network locator into one
 * location strategy. init must run first, because it creates the three sources that
 * retrieveLocation, start and the network request paths use without null checks. For a one-shot
 * request, retrieveLocation returns a copy of the last valid GPS/FLP fix when there is one;
 * otherwise it sends a network request that can fall back on the OS network fix. start and stop
 * attach and detach the continuous listener and the sources, and the started flag guards both.
 * Continuous updates pass through a wrapper that stores each fix in lastLocation, which the
 * network callbacks check so they can drop late results.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.ddtaxi.common.tracesdk.BluetoothListener;
import com.ddtaxi.common.tracesdk.LocInfoProtoBuf.BluetoothInfo;
import com.ddtaxi.common.tracesdk.LogCallback;
import com.ddtaxi.common.tracesdk.TraceSwitch;
import com.ddtaxi.common.tracesdk.WifiApTracer;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.v3.Utils2;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DNetWorkUtils;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocConfessor.RetrieveLocationCallback;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.Omega;

import java.util.List;
import java.util.Locale;

/**
 * 定位策略
 *
 */
public class DIDILocationStrategy implements ILocationStrategy {

    public Context context;
    public GPSFLPUnifier gpsFlp;
    public DIDINLPManager nlpManager;
    public OSNLPManager osNlpManager;
    /**
     * Shared by retrieveLocation, the continuous wrapper and the requestWithNlpBackup callbacks:
     * while it is non-null, that path's network success and OS fallback are not delivered.
     */
    public DIDILocation lastLocation;
    /**
     * Volatile because setInterval writes it from the dispatcher thread rather than from the
     * caller's thread.
     */
    public volatile long intervalMillis = DIDILocationUpdateOption.IntervalMode.NORMAL.getIntervalMillis();

    public LocationUpdateInternalListener listener;
    public Config.LocateMode locateMode = Config.getDefaultLocateMode();
    public ApolloProxy.GroupConfig apolloConfig;
    public boolean wifiApEnabled = false;
    /**
     * Makes start and stop idempotent: a second start, or a stop before any start, returns at
     * once.
     */
    public boolean started = false;
    /**
     * Keeps its previous value when the last fix has a provider other than N, G, L or H, so an
     * earlier decision can carry over to the next request.
     */
    public boolean preferNlp = false;

    /**
     * A callback that ignores both success and error.
     */
    public RetrieveLocationCallback emptyCallback = new RetrieveLocationCallback() {
        @Override
        public void onLocationChanged(DIDILocation location) {
        }

        @Override
        public void onLocationError(int errNo, ErrInfo errInfo) {
        }
    };

    /**
     * A Bluetooth listener that ignores found and lost devices.
     */
    public BluetoothListener bluetoothListener = new BluetoothListener() {
        @Override
        public void onBluetoothFound(List<BluetoothInfo.Bluetooth> found) {
        }

        @Override
        public void onBluetoothLost(List<BluetoothInfo.Bluetooth> lost) {
        }
    };

    public DIDILocationStrategy(Context context) {
        // Keeping only the application context stops the strategy from holding on to a short-lived
        // Activity or Service.
        this.context = context.getApplicationContext();
    }

    @Override
    public void init() {
        // The order only needs to create gpsFlp, nlpManager and osNlpManager before any request or
        // start, since those paths dereference them directly.
        locateMode = Config.getDefaultLocateMode();
        apolloConfig = ApolloProxy.getGroupConfig();
        initGpsFlpUnifier();
        initNlpManager();
        initOsNlpManager();
        SensorMonitor.getInstance(context).init();

    }

    @Override
    public void retrieveLocation(@NonNull RetrieveLocationCallback callback) {
        boolean systemSwitchFlag = Utils.isSystemLocationPermitted(context);
        // The system switch state goes to the business helper before the branch, so it is updated
        // on both the success and the error path.
        DIDILocBusinessHelper.getInstance().updateLocationSwitch(systemSwitchFlag);
        if (Utils.isAppPermissionGranted(context) && !systemSwitchFlag) {
            Utils2.warmUp();

            DIDIStartPointRequestWifiLocHelper.getInstance().refreshWifiLoc();

            // May be null when the unifier has no valid fix; didiLocation then stays null and the
            // network path is taken.
            GPSFLPLocationWrapper lastLocationWrapper = gpsFlp.getValidLastLocation();
            DIDILocation didiLocation = null;
            if (lastLocationWrapper != null) {
                didiLocation = lastLocationWrapper.getLocation();
            }

            if (ApolloProxy.isPreferNlpEnabled()) {
                if (didiLocation != null) {
                    if (didiLocation.getProvider().equals(DIDILocation.PROVIDER_N)) {
                        preferNlp = true;
                    } else if (didiLocation.getProvider().equals(DIDILocation.PROVIDER_G)
                            || didiLocation.getProvider().equals(DIDILocation.PROVIDER_L)
                            || didiLocation.getProvider().equals(DIDILocation.PROVIDER_H)) {
                        preferNlp = false;
                    }
                } else {
                    preferNlp = false;
                }

                // The prefer-NLP route returns before the network status refresh and leaves
                // lastLocation as it was.
                if (preferNlp) {
                    locateWithNlpFallback(callback);
                    return;
                }
            }
            DNetWorkUtils.getInstance().refreshNetworkStatus(context);

            if (didiLocation != null) {
                // The caller and lastLocation share this one copy, and the unifier's own object is
                // never handed out.
                DIDILocation location = DIDILocation.copyOf(didiLocation);
                callback.onLocationChanged(location);
                lastLocation = location;
                nlpManager.onBackupLocation(location);
            } else {
                // Clearing lastLocation lets the network callbacks deliver; if a continuous update
                // sets it before the network reply arrives, that reply is dropped.
                lastLocation = null;
                gpsFlp.restartGpsIfNeeded();
                requestWithNlpBackup(callback);
            }
        } else {
            //无定位权限或者APP无定位权限(相关系统开关)
            ErrInfo errInfo = new ErrInfo();
            // Code 101 is the permission and location-switch error, with its message filled in by
            // fillErrorInfo.
            fillErrorInfo(context, 101, errInfo);
            callback.onLocationError(errInfo.getErrNo(), errInfo);
        }
    }

    /**
     * Unlike requestWithNlpBackup, it forwards both network outcomes directly, without checking
     * lastLocation or falling back to the OS fix; it only seeds nlpManager with the current OS fix
     * first.
     */
    public final void locateWithNlpFallback(RetrieveLocationCallback callback) {
        DIDINLPManager.DIDINLPLocationCallback nlpCallback = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocation(DIDILocation location) {
                callback.onLocationChanged(location);
            }

            @Override
            public void onError(ErrInfo errInfo) {
                callback.onLocationError(errInfo.getErrNo(), errInfo);
            }
        };

        nlpManager.setOsNlpLocation(DIDILocation.ofWrapper(osNlpManager.getLocationWrapper(), ETraceSource.nlp, 1));
        nlpManager.requestLocation(nlpCallback);
    }


    /**
     * 连续定位接口
     */
    @Override
    public void onConfigChanged(long intervalMillis) {
        if (Utils.isLocatePermitted(context)) {
            stop();
        } else {
            start();
        }

        // 根据开关启停wifi热点采集
        WifiApTracer apTracer = WifiApTracer.getInstance(context);
        // Wi-Fi AP tracing is toggled only when its running state disagrees with
        // Utils.shouldTraceWifiAp, so repeated config changes don't restart it.
        if (apTracer.isRunning() && !Utils.shouldTraceWifiAp(context)) {
            stopWifiApTrace();
        } else if (!apTracer.isRunning() && Utils.shouldTraceWifiAp(context)) {
            startWifiApTrace();
        } else {
            apTracer.isRunning();
        }

        // The parameter intervalMillis goes only to setLocateMode here; the intervalMillis field
        // is changed only by setInterval.
        gpsFlp.setConfig(Config.getDefaultConfig());
        GpsManager.getInstance().reset();
        gpsFlp.setLocateMode(Config.getDefaultLocateMode(), intervalMillis);
        // Keeps the cached locateMode in step with the default that was just passed to gpsFlp.
        if (locateMode != Config.getDefaultLocateMode()) {
            locateMode = Config.getDefaultLocateMode();
        }
    }

    @Override
    public void registerListener(LocationUpdateInternalListener listener) {
        // The wrapper, not the raw listener, is what registerGpsListener adds to and
        // unregisterGpsListener removes from gpsFlp.
        this.listener = new DirectLocationListenerWrapper(listener);
    }

    @Override
    public void appendDebugInfo(StringBuilder info) {

    }

    @Override
    public void destroy() {
        // stop runs before the sources are nulled, so its unregister and stop calls still reach
        // them; after destroy, init must run again before retrieveLocation or start.
        stop();
        resetLocationState();
        releaseNlpManager();
        clearOsNlpManager();
        SensorMonitor.getInstance(context).release();
    }

    @Override
    public void start() {
        if (started) {
            return;
        }
        // Registration comes before the network sources start, so GPS/FLP fixes reach the listener
        // from the first moment.
        registerGpsListener();
        startNlpLocate();
        startOsNlpManager();
        if (Utils.shouldTraceWifiAp(context)) {
            startWifiApTrace();
        }

        // While continuous locating runs, the start-point Wi-Fi helper and the business network
        // listener are detached; stop resets the helper and re-registers the listener.
        DIDIStartPointRequestWifiLocHelper.getInstance().unregisterListener();
        DNetWorkUtils.getInstance().unregisterBizListener();
        started = true;
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }
        WifiApTracer.getInstance(context);
        unregisterGpsListener();
        stopNlpManager();
        stopOsNlpManager();
        stopWifiApTrace();

        DIDIStartPointRequestWifiLocHelper.getInstance().reset();
        DNetWorkUtils.getInstance().registerBizListener();
        started = false;
    }

    private void startNlpLocate() {
        // After the manager starts, a first network request may follow, and its result is only
        // logged.
        nlpManager.start();
        // requestWifi
        requestFirstWifiLocation();
    }

    private void stopNlpManager() {
        if (nlpManager != null) {
            nlpManager.stop();
        }
    }

    private void unregisterGpsListener() {
        if (gpsFlp != null) {
            gpsFlp.removeListener(listener);
        }
    }

    private void registerGpsListener() {
        gpsFlp.addListener(listener);
    }

    /** How long a failed network request waits before the next try. */
    public volatile long retryDelay;

    @Override
    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    @Override
    public void setInterval(long interval) {
        // The update is posted to ThreadDispatcher, so the call returns before the new interval is
        // stored, GPS restarts and the network manager sees it.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DIDILocationStrategy.this.intervalMillis = interval;
                GpsManager.getInstance().restart();
                if (nlpManager != null) {
                    nlpManager.setInterval(interval);
                }
            }
        });
    }


    private void resetLocationState() {
        gpsFlp = null;
        lastLocation = null;
    }

    private void releaseNlpManager() {
        nlpManager = null;
    }

    private void clearOsNlpManager() {
        osNlpManager = null;
    }

    /*
     * 校验错误原因
     */
    public final void checkErrInfo(ErrInfo errInfo, LocationServiceRequest serviceRequest, Context context) {
        // The first matching check wins. Permission or sensor off gives 101. A request with no
        // Wi-Fi, a zero cell id and no neighbour cells gives 103. No connection gives 301.
        // Otherwise 1000 is used only if errNo is still 0, so an existing nonzero code is kept.
        if (!Utils.isAppPermissionGranted(context) || !SensorMonitor.getInstance(context).isEnabled()) {
            fillErrorInfo(context, 101, errInfo);
        } else if (serviceRequest != null && serviceRequest.wifis.size() == 0 && serviceRequest.cell.cellid_bsid == 0
                && serviceRequest.cell.neighcells.size() == 0) {
            fillErrorInfo(context, 103, errInfo);
        } else if (!NetUtils.isConnected(context)) {
            fillErrorInfo(context, 301, errInfo);
        } else if (errInfo.getErrNo() == 0) {
            fillErrorInfo(context, 1000, errInfo);
        }
    }

    /*
     * 修正错误码
     */
    private void fillErrorInfo(Context context, int errCode, ErrInfo errInfo) {
        // The number is set before the switch, so a code outside the four cases keeps its number
        // but leaves the message unchanged.
        errInfo.setErrNo(errCode);
        switch (errCode) {
            case 101:
                errInfo.setErrMessage("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
                break;
            case 301:
                errInfo.setErrMessage("网络连接错误，请检查网络。");
                break;
            case 103:
                errInfo.setErrMessage("无法获取用于定位的wifi热点或基站信息。");
                break;
            case 1000:
                errInfo.setErrMessage("其他原因引起的定位失败。");
                break;
            default:

                break;
        }
    }


    /**
     * The NLP fix is checked only when the FLP fix is null; if the FLP fix is present and not
     * excluded, the result is false whatever the NLP fix is.
     */
    public final boolean isBoundaryLocation(Location flp, Location nlp) {
        if (null != flp) {
            if (EvilTransform.isExcludedLocation(flp.getLongitude(), flp.getLatitude())) {
                LogHelper.info(String.format(Locale.ENGLISH, "boundary flp: %.6f, %.6f, %d", flp.getLongitude(), flp.getLatitude(), flp.getTime()));
                return true;
            }
        } else if (null != nlp) {
            if (EvilTransform.isExcludedLocation(nlp.getLongitude(), nlp.getLatitude())) {
                LogHelper.info(String.format(Locale.ENGLISH, "boundary nlp: %.6f, %.6f, %d", nlp.getLongitude(), nlp.getLatitude(), nlp.getTime()));
                return true;
            }
        }
        return false;
    }

    private void initGpsFlpUnifier() {
        gpsFlp = GPSFLPUnifier.getInstance();
        gpsFlp.setContext(context);
    }

    private void startWifiApTrace() {

        // Read again from config on each call, and the result is stored in wifiApEnabled, so a
        // disabled config stops the trace from starting.
        wifiApEnabled = com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getConfig().isApTraceEnabled();
        if (!wifiApEnabled) {
            return;
        }
        if (context != null) {
            LogHelper.debug("[WIFI AP]startTrace");
            // Before start, tracing is set up with TraceSwitch off, logs routed to LogHelper,
            // level 2 and upload disabled.
            TraceSwitch.setEnabled(false);
            WifiApTracer traceInstance = WifiApTracer.getInstance(context);
            traceInstance.setLogCallback(new LogCallback() {
                @Override
                public void log(String s) {
                    LogHelper.debug(s);
                }
            });
            traceInstance.setLevel(2);
            traceInstance.setUploadEnabled(false);
            traceInstance.start();
        }
    }

    private void stopWifiApTrace() {
        LogHelper.debug("[WIFI AP]stopTrace");
        if (context != null) {
            WifiApTracer traceInstance = WifiApTracer.getInstance(context);
            traceInstance.stop();
        }
    }

    private void requestFirstWifiLocation() {
        // Reuses the network request path with a callback that only logs, so this first request
        // changes nothing but the manager's own state.
        if (context != null && ApolloProxy.getInstance().isFirstWifiRequestEnabled() || ApolloProxy.getInstance().isFirstWifiRequestForced()) {
            requestWithNlpBackup(new RetrieveLocationCallback() {
                @Override
                public void onLocationChanged(DIDILocation didiLocation) {
                    LogHelper.debug("first request wifi success = " + didiLocation.toString());
                }

                @Override
                public void onLocationError(int errNo, ErrInfo errInfo) {
                    LogHelper.debug("first request wifi fail= " + errInfo.toString());
                }
            });
        }
    }

    private void initNlpManager() {
        // A config flag chooses between the shared singleton and a manager owned by this strategy.
        if (com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getInstance().nlpSingleton) {
            nlpManager = DIDINLPManager.getInstance(context);
        } else {
            nlpManager = new DIDINLPManager(context);
        }
    }

    /**
     * On network success, the fix is delivered only while lastLocation is null. On error, the OS
     * network fix is delivered and recorded as a backup when one exists; otherwise the error is
     * forwarded.
     */
    private void requestWithNlpBackup(RetrieveLocationCallback callback) {
        DIDINLPManager.DIDINLPLocationCallback nlpCallback = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocation(DIDILocation wifiLocation) {
                if (lastLocation == null) {
                    callback.onLocationChanged(wifiLocation);
                }
            }

            @Override
            public void onError(ErrInfo errInfo) {
                if (lastLocation == null) {
                    // With no OS manager (after destroy, for example) there is no fallback, so the
                    // network error goes straight through.
                    if (osNlpManager == null) {
                        callback.onLocationError(errInfo.getErrNo(), errInfo);
                        return;
                    }
                    OSLocationWrapper osLocationWrapper = osNlpManager.getLocationWrapper();
                    if (osLocationWrapper != null) {
                        DIDILocation osNlpLocation = DIDILocation.ofWrapper(osLocationWrapper, ETraceSource.nlp, 1);
                        callback.onLocationChanged(osNlpLocation);
                        // The OS fix is delivered first and then reported as the backup, so
                        // nlpManager learns which location the caller received.
                        Omega.trackEvent("nlp_backup_outer_loop");
                        LogHelper.info("[network locate]: use nlp as backup");
                        nlpManager.onBackupLocation(osNlpLocation);
                    } else {
                        callback.onLocationError(errInfo.getErrNo(), errInfo);
                    }
                }
            }
        };

        // 先用系统网络定位结果更新缓存，再发起本次网络定位请求
        nlpManager.setOsNlpLocation(DIDILocation.ofWrapper(osNlpManager.getLocationWrapper(), ETraceSource.nlp, 1));

        nlpManager.requestLocation(nlpCallback);
    }


    private void initOsNlpManager() {
        // The OS network manager is a shared singleton, so init gives it this strategy's
        // application context.
        osNlpManager = OSNLPManager.getInstance();
        osNlpManager.init(context);
    }

    private void startOsNlpManager() {
        osNlpManager.start();
    }

    private void stopOsNlpManager() {
        if (osNlpManager != null) {
            osNlpManager.stop();
        }
    }

    /**
     * Sits between gpsFlp and the registered listener so that each continuous fix is tagged and
     * remembered before it is passed on.
     */
    public class DirectLocationListenerWrapper implements LocationUpdateInternalListener {

        public LocationUpdateInternalListener delegate;

        public DirectLocationListenerWrapper(LocationUpdateInternalListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLocationUpdated(DIDILocation location, long timestamp) {
            // A null delegate drops the update entirely, so neither the extras nor lastLocation
            // are touched.
            if (delegate == null) {
                return;
            }
            // The satellite count and signal level are read from GpsManager when the fix is
            // delivered and written into the location's own extras.
            location.getExtras().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", GpsManager.getInstance().getSatelliteCount());
            location.getExtras().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL", GpsManager.getInstance().getSignalLevel());
            // lastLocation is set before the delegate runs, so any network request still pending
            // will not deliver a fix over this one.
            lastLocation = location;
            delegate.onLocationUpdated(location, timestamp);
        }

        @Override
        public void onLocationError(ErrInfo errInfo, long timestamp) {
            // Errors are passed through unchanged, without extras and without touching
            // lastLocation.
            if (delegate == null) {
                return;
            }
            delegate.onLocationError(errInfo, timestamp);
        }
    }

}
