/*
 * Coordinates GPS, the OS network provider, an NLP manager and Wi-Fi AP tracing behind the
 * ILocationStrategy lifecycle. init must run before start or retrieveLocation, because those calls
 * use the managers that init obtains. The started flag makes repeated start or stop calls no-ops.
 * retrieveLocation answers a one-shot request from the last GPS fix, or else from an NLP request
 * whose error path falls back to the OS network provider's last fix. destroy stops everything and
 * nulls the managers, so init is needed again before reuse.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ddtaxi.common.tracesdk.TraceLogger;
import com.ddtaxi.common.tracesdk.WifiAPTraceUtil;
import com.didi.flp.utils.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.Omega;

public class DIDILocationDegradeStrategy implements ILocationStrategy {

    public static final String TAG = "DegradeStrategy ";

    public Context context;

    public GpsManager gpsManager;

    public OSNLPManager osNlpManager;

    public DIDINLPManager nlpManager;

    /**
     * Cached so that onConfigChanged can tell when the configured mode changed and restart GPS
     * once per change.
     */
    public Config.LocateMode locateMode = Config.getLocateMode();

    public boolean wifiApEnabled = false;

    /**
     * Guards start and stop so the managers are never started or stopped twice in a row.
     */
    public boolean started = false;

    public DIDILocationDegradeStrategy(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void appendDebugInfo(StringBuilder builder) {
    }

    @Override
    public void init() {
        // Re-read here so a mode changed since construction is not later seen as a change by
        // onConfigChanged.
        locateMode = Config.getLocateMode();
        initGpsManager();
        initOsNlp();
        initNlpManager();
    }

    public final void initGpsManager() {
        gpsManager = GpsManager.getInstance();
        gpsManager.init(context);
    }

    public final void initOsNlp() {
        osNlpManager = OSNLPManager.getInstance();
        osNlpManager.init(context);
    }

    public final void initNlpManager() {
        if (com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getNlpConfig().useSingletonNlpManager) {
            nlpManager = DIDINLPManager.getInstance(context);
        } else {
            nlpManager = new DIDINLPManager(context);
        }

    }

    @Override
    public void start() {
        if (!started) {
            registerGpsListener();
            // The OS network provider is started before the NLP warm-up, because the first Wi-Fi
            // request reads osNlpManager's last known fix.
            startOsNlpLocating();
            startNlpWarmup();
            if (Utils.shouldTraceWifiAp(context)) {
                startWifiApTrace();
            }
            // Set only after every start step has run, so a start that throws leaves the flag
            // false.
            started = true;
        }
    }

    public final void startOsNlpLocating() {
        osNlpManager.start();
    }

    public final void registerGpsListener() {
        gpsManager.addListener(gpsListener);
    }

    public final void startNlpWarmup() {
        // The manager is started before the first request is issued through it.
        nlpManager.start();
        requestFirstWifiLocation();
    }

    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onLocationChanged(OSLocationWrapper locationWrapper) {
        }

    };


    public final void startWifiApTrace() {
        // Read on every call, so this config flag can still block tracing even when
        // shouldTraceWifiAp allowed it.
        wifiApEnabled = com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getWifiApTraceConfig().isEnabled();

        if (!wifiApEnabled) {
            return;
        }

        if (context != null) {
            LogHelper.log(TAG + "[WIFI AP]startTrace");

            WifiAPTraceUtil wifiAPTraceUtil = WifiAPTraceUtil.getInstance(context);
            wifiAPTraceUtil.setLogger(new TraceLogger() {
                @Override
                public void log(String s) {
                    LogHelper.log(s);
                }
            });
            wifiAPTraceUtil.setTraceType(2);
            wifiAPTraceUtil.setDebugMode(false);
            wifiAPTraceUtil.startTrace();
        }
    }

    /**
     * Volatile so values written by one thread are visible to readers on other threads.
     */
    public volatile long interval;
    public volatile long retryDelay;

    @Override
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    /**
     * Toggles start or stop from the permission check, then brings Wi-Fi AP tracing in line with
     * current policy. It reapplies GPS config, restarts GPS if the locate mode changed, and in
     * SAVE_GPS_POWER mode uses distance as the GPS minimum distance.
     */
    @Override
    public void onConfigChanged(long distance) {
        if (Utils.isLocatePermitted(context)) {
            stop();
        } else {
            start();
        }


        WifiAPTraceUtil wifiAPTraceUtil = WifiAPTraceUtil.getInstance(context);
        // Only the two mismatched states act: tracing while not allowed stops it, and allowed but
        // idle starts it.
        if (wifiAPTraceUtil.isTracing() && !Utils.shouldTraceWifiAp(context)) {
            stopWifiApTrace();
        } else if (!wifiAPTraceUtil.isTracing() && Utils.shouldTraceWifiAp(context)) {
            startWifiApTrace();
        }

        GpsManager.getInstance().applyConfig();
        Config.LocateMode configLocateMode = Config.getLocateMode();
        // Compared before the field is updated, so a later call with the same mode does not
        // restart GPS again.
        if (locateMode != configLocateMode) {
            if (gpsManager != null) {
                gpsManager.restart();
            }
            locateMode = configLocateMode;
        }
        // The distance argument takes effect only in power-saving mode; other modes ignore it.
        if (locateMode == Config.LocateMode.SAVE_GPS_POWER) {
            if (gpsManager != null) {
                gpsManager.setMinDistance(distance);
            }
        }


    }

    @Override
    public void refreshGps(final long distance) {
        // The refresh runs later on the dispatcher's thread, not on the caller's thread.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                GpsManager.getInstance().refresh();
            }
        });
    }


    @Override
    public void retrieveLocation(@NonNull LocConfessor.RetrieveLocationCallback callback) {
        // Fails fast with code 101 without touching any manager.
        if (Utils.isLocatePermitted(context)) {
            ErrInfo err = new ErrInfo();
            fillErrorInfo(context, 101, err);
            callback.onLocationError(err.getErrNo(), err);
            return;
        }

        OSLocationWrapper lastKnownGps = gpsManager.getLastKnownLocation();
        // A cached wrapper with no inner Location counts as no fix, so the request moves on to
        // NLP.
        if (lastKnownGps != null && lastKnownGps.getLocation() != null) {
            DIDILocation didiLocation = DIDILocation.fromOSLocation(lastKnownGps, ETraceSource.gps, 1);
            callback.onLocationChanged(didiLocation);
            return;
        }

        requestNlpLocation(callback);
    }

    public final void requestNlpLocation(@NonNull final LocConfessor.RetrieveLocationCallback callback) {
        DIDINLPManager.DIDINLPLocationCallback locationCallback = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocation(DIDILocation location) {
                callback.onLocationChanged(location);
            }

            // Falls back to the OS network provider's last fix when NLP fails, and reports the
            // original error only if no such fix exists. It also passes the error through when
            // osNlpManager was released by destroy.
            @Override
            public void onError(ErrInfo err) {
                if (osNlpManager == null) {
                    callback.onLocationError(err.getErrNo(), err);
                } else {
                    OSLocationWrapper lastKnownNetwork = osNlpManager.getLastKnownLocation();
                    if (lastKnownNetwork != null) {
                        DIDILocation osNetBestLocation = DIDILocation.fromOSLocation(lastKnownNetwork, ETraceSource.nlp, 1);
                        callback.onLocationChanged(osNetBestLocation);

                        Omega.trackEvent("nlp_backup_outer_loop");
                        LogHelper.forceLog("[network locate]: use nlp as backup");
                        // Hands the backup fix back to the NLP manager after the caller has
                        // received it.
                        nlpManager.onBackupLocation(osNetBestLocation);
                    } else {
                        callback.onLocationError(err.getErrNo(), err);
                    }
                }
            }
        };

        // The OS network provider's last fix is handed to NLP before the request is issued.
        DIDILocation prev = DIDILocation.fromOSLocation(osNlpManager.getLastKnownLocation(), ETraceSource.nlp, 1);
        nlpManager.setOsNlpLocation(prev);
        nlpManager.requestLocation(locationCallback);
    }


    @Override
    public void registerListener(LocationUpdateInternalListener listener) {

    }

    @Override
    public void stop() {
        if (started) {
            unregisterGpsListener();
            stopOsNlp();
            stopNlp();
            // Called on every stop, whether or not tracing was started.
            stopWifiApTrace();
            started = false;
        }
    }

    public final void unregisterGpsListener() {
        if (gpsManager != null) {
            gpsManager.removeListener(gpsListener);
        }
    }

    public final void stopOsNlp() {
        if (osNlpManager != null) {
            osNlpManager.stop();
        }
    }

    public final void stopNlp() {
        if (nlpManager != null) {
            nlpManager.stop();
        }
    }

    public final void stopWifiApTrace() {
        LogHelper.log(TAG + "[WIFI AP]stopTrace");
        if (context != null) {
            WifiAPTraceUtil wifiAPTraceUtil = WifiAPTraceUtil.getInstance(context);
            wifiAPTraceUtil.stopTrace();
        }
    }

    @Override
    public void destroy() {
        // Stops first, while the managers are still set; the release steps then null them, and the
        // null checks in the stop helpers make a second destroy harmless.
        stop();
        releaseGpsManager();
        releaseOsNlp();
        releaseNlp();
    }

    public final void releaseGpsManager() {
        gpsManager = null;
    }

    public final void releaseOsNlp() {
        osNlpManager = null;
    }

    public final void releaseNlp() {
        nlpManager = null;
    }


    /**
     * Issues one NLP request whose result is only logged; it serves as a warm-up. Because && binds
     * tighter than ||, the forced flag alone is enough to send the request.
     */
    public final void requestFirstWifiLocation() {
        if (context != null
                && ApolloProxy.getInstance().isFirstWifiRequestEnabled() || ApolloProxy.getInstance().isFirstWifiRequestForced()
        ) {


            requestNlpLocation(new LocConfessor.RetrieveLocationCallback() {

                @Override
                public void onLocationChanged(DIDILocation didiLocation) {
                    LogHelper.log("first request wifi success = " + didiLocation.toString());
                }

                @Override
                public void onLocationError(int code, ErrInfo e) {
                    LogHelper.log("first request wifi fail= " + e.toString());
                }
            });
        }
    }


    /**
     * Codes 101, 103, 301 and 1000 get a fixed message. Any other code sets only the error number
     * and leaves the message unchanged.
     */
    public final void fillErrorInfo(Context context, int errorCode, ErrInfo error) {
        error.setErrNo(errorCode);
        switch (errorCode) {
            case 101:
                error.setErrMessage("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
                break;
            case 103:
                error.setErrMessage("无法获取用于定位的wifi热点或基站信息。");
                break;
            case 301:
                error.setErrMessage("网络连接错误，请检查网络。");
                break;
            case 1000:
                error.setErrMessage("其他原因引起的定位失败。");
                break;
        }
    }
}
