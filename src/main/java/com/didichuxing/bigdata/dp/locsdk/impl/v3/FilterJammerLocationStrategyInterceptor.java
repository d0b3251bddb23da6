/*
 * Decides whether each incoming system GPS fix is a drift or jamming point that should be held
 * back. isLocationDrift is the entry point: it treats invalid fixes as drift and may keep a
 * Wi-Fi/network location request running through updateWifiRequest. It then runs isJammerLocation,
 * which checks the fix in order against the cached order POI points, the last recorded drift
 * point, and a speed jump from the last valid GPS fix, using a recent Wi-Fi fix or the age of that
 * GPS fix to settle the jump. The checks share mutable state on one singleton: currentLocation,
 * didiWifiLocation, the intercept flag and its start time read by isInterceptingActive, and the
 * last tracked reason and time. Each decision is recorded by trackJammerLocation, which uploads a
 * record once the list reaches the configured batch size.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.ddtaxi.common.tracesdk.UserInfoHelper;
import com.didi.flp.v3.VDRLocationPlugin;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISystemLocationMultiCache;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vdr.SlopeDetector;

/**
 * 过滤漂移的 GPS 定位点
 *
 *  handle gps jammer
 */
public class FilterJammerLocationStrategyInterceptor {
    /**
     * Tag meaning no drift reason. updateWifiRequest ignores it, and isJammerLocation still
     * records a speed jump with this tag when the jump is not intercepted.
     */
    public final static int REASON_NONE = 0;

    /**
     * 距上次有效GPS点速度异常，且上次有效GPS点仍在有效期内
     */
    public final static int REASON_1 = 1;

    /**
     * 离上次漂移点太近
     */
    public final static int REASON_2 = 2;

    /**
     * 相对缓存的wifi定位速度异常
     */
    public final static int REASON_3 = 3;

    /**
     * 相对缓存的wifi定位速度异常，且上次有效GPS点离wifi定位足够近
     */
    public final static int REASON_4 = 4;

    public final static int REASON_5 = 5;

    /**
     * 根据订单 poi 缓存点以及 wifi 进行漂移判断
     */
    public final static int REASON_6 = 6;

    public final static int REASON_7 = 7;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object; the
     * lint warning is suppressed because only the application context is kept.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile FilterJammerLocationStrategyInterceptor instance;

    /**
     * Application context taken from whatever context the first getInstance call passed, so the
     * singleton holds no shorter-lived context.
     */
    public final Context appContext;
    /**
     * Records waiting for upload; the copy-on-write list lets trackJammerLocation add without a
     * lock, while the size check and clear run under synchronized(this).
     */
    public final CopyOnWriteArrayList<FilterJammerLocationStrategyInterceptor.OmegaJammerLocations> jammerLocations;
    /**
     * Null until the first slope callback, which the listener uses to skip clearing the cache on
     * the first status it sees.
     */
    public VDRLocationPlugin.SlopeStatusEnum slopeStatus;
    /**
     * Written only through setIntercepting, together with interceptStartTime, and read by
     * isInterceptingActive.
     */
    public boolean isIntercepting = false;
    public long interceptStartTime = 0;

    /**
     * Both parameter sets are read once at construction, so later config changes are not seen by
     * this instance.
     */
    public final ApolloProxy.JammerLocParams jammerParams;
    public final ApolloProxy.DriftWifiTraceParams driftWifiTraceParams;

    /**
     * Latest Wi-Fi/network fix pushed in from outside; the checks only use it while
     * isRecentLocation accepts it.
     */
    public DIDILocation didiWifiLocation = null;
    /**
     * Last fix judged to be drift. It anchors the nearby-drift check (REASON_2), and when null it
     * may be reloaded from the drift list in LocCacheManager.
     */
    public DIDILocation currentLocation;
    /**
     * Reason and elapsed time of the latest tracked record, used by updateWifiRequest on the next
     * fix.
     */
    public int lastJammerReason = REASON_NONE;
    public long lastTrackTime = 0;
    /**
     * Inverse of the Wi-Fi check flag from the other proxy; it decides whether the slope listener
     * is registered at all.
     */
    public final boolean wifiCheckDisabled;

    /**
     * Clears the system location cache only when the slope status changes after one is already
     * known, so fixes cached before the change are not compared with later ones.
     */
    public final VDRLocationPlugin.SlopeStatusCallBack slopeListener = new VDRLocationPlugin.SlopeStatusCallBack() {
        @Override
        public void onSlopeStatusChanged(@NonNull VDRLocationPlugin.SlopeStatusEnum slopeEnum) {
            if (slopeStatus != null && slopeEnum != slopeStatus) {
                LogHelper.log("[FJLSI] => onSlope = " + slopeEnum.name());
                DIDISystemLocationMultiCache.getInstance().clearLocations();
            }

            slopeStatus = slopeEnum;
        }
    };

    /**
     * Scales the pre-request distance in checkDriftByCachedGps and grows by one after each
     * request. With preRequestDistance 100 m, requests fire past 100 m, then past 200 m, then past
     * 300 m, until refreshStrategy resets it to 1.
     */
    public int driftCheckMultiplier = 1;

    public FilterJammerLocationStrategyInterceptor(Context context) {
        this.appContext = context.getApplicationContext();
        this.jammerLocations = new CopyOnWriteArrayList<>();
        this.jammerParams = ApolloProxy.getJammerLocParams();
        this.driftWifiTraceParams = ApolloProxy.getDriftWifiTraceParams();
        // Read once, so toggling the flag later does not change listener registration for this
        // instance.
        this.wifiCheckDisabled = !com.didi.flp.utils.ApolloProxy.getInstance()
                .isWifiCheckEnabled();
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static FilterJammerLocationStrategyInterceptor getInstance(Context context) {
        if (instance == null) {
            synchronized (FilterJammerLocationStrategyInterceptor.class) {
                if (instance == null) {
                    instance = new FilterJammerLocationStrategyInterceptor(context);
                }
            }
        }

        return instance;
    }

    /**
     * Replaces the Wi-Fi fix used by every later check; the value is then logged.
     */
    public void setDidiWifiLocation(DIDILocation didiWifiLocation) {
        this.didiWifiLocation = didiWifiLocation;
        LogHelper.log("[FJLSI] didiWifiLocation=>" + didiWifiLocation.toString());
    }

    /** Starts judging afresh (at the pick-up point): no interception running, no drift point, normal drift check. */
    public void refreshStrategy() {
        setIntercepting(false);
        currentLocation = null;
        resetDriftCheckMultiplier();
    }

    /**
     * Puts the pre-request threshold back at its base distance (multiplier 1).
     */
    public void resetDriftCheckMultiplier() {
        driftCheckMultiplier = 1;
    }

    public final DIDINLPManager.DIDINLPLocationCallback wifiLocationCallback = new DIDINLPManager
            .DIDINLPLocationCallback() {
        @Override
        public void onLocation(DIDILocation location) {

        }

        // Failed Wi-Fi requests are only logged; the drift checks go on using whatever
        // didiWifiLocation already holds.
        @Override
        public void onError(ErrInfo errInfo) {
            LogHelper.log("[FJLSI] => get didi-wifi failed:" + errInfo
                    .getErrMsg());
        }
    };

    /**
     * Counting window for updateWifiRequest: start of the current 10 s window, records counted in
     * it, and whether and since when repeated Wi-Fi requests are active.
     */
    public long jammerWindowStart = 0;
    public int jammerCount = 0;
    public boolean wifiRequestActive = false;
    public long wifiRequestStartTime = 0;

    /**
     * Keeps Wi-Fi requests running while drift repeats. Calls count only if a record was tracked
     * less than 2 s earlier, and a window older than 10 s restarts the count at 0. For example, if
     * the window restarts at t=0 s and records come at t=1 through t=6 s, the count reaches 6 and
     * requesting starts; with traceDuration 30000 ms, each call requests until t=36 s.
     */
    public final synchronized void updateWifiRequest(int lastJammerReason) {
        if (lastJammerReason == REASON_NONE
                || !driftWifiTraceParams.enabled) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        if (lastJammerReason > 0 && (now - lastTrackTime < 2 * 1000)) {
            jammerCount++;

            // The reset happens after the increment, so the call that opens a new window leaves
            // the count at 0.
            if (now - jammerWindowStart > 10 * 1000) {
                jammerCount = 0;
                jammerWindowStart = now;
            }

            // Each further count above 5 moves the start time forward and lengthens the request
            // period.
            if (jammerCount > 5) {
                wifiRequestActive = true;
                wifiRequestStartTime = now;
            }
        }

        // Even calls outside the 2 s condition keep requesting while the period lasts, and the
        // first call after it ends switches requesting off.
        if (wifiRequestActive) {
            if (wifiRequestStartTime != 0
                    && (now - wifiRequestStartTime) < driftWifiTraceParams.traceDuration) {
                requestWifiLocation();
            } else {
                wifiRequestActive = false;
                wifiRequestStartTime = 0;
                LogHelper.log("stopRequestWifiLocation");
            }
        }
    }

    /**
     * Fires one request through the shared callback; the result is not used here, and several
     * checks call this on drift.
     */
    public final void requestWifiLocation() {
        DIDINLPManager dinlpManager = DIDINLPManager.getInstance(appContext);
        dinlpManager.requestLocation(wifiLocationCallback);
    }

    /**
     * 是否仍处于拦截有效期内
     */
    public boolean isInterceptingActive() {
        if (!jammerParams.interceptEnabled) {
            return false;
        }

        if (interceptStartTime == 0) {
            return false;
        }

        long duration = SystemClock.elapsedRealtime() - interceptStartTime;
        return isIntercepting && duration < jammerParams.interceptDuration;
    }

    /**
     * Does nothing when the Wi-Fi check is disabled; calls should be paired with
     * unregisterSlopeListener.
     */
    public void registerSlopeListener() {
        if (!wifiCheckDisabled) {
            SlopeDetector.getInstance()
                    .addSlopeStatusCallBack(slopeListener);
        }
    }

    public void unregisterSlopeListener() {
        if (!wifiCheckDisabled) {
            SlopeDetector.getInstance()
                    .removeSlopeStatusCallBack(slopeListener);
        }
    }

    /**
     * Invalid fixes count as drift without touching any state. Otherwise the Wi-Fi request state
     * is updated from the previous decision before this fix is judged.
     */
    public boolean isLocationDrift(OSLocationWrapper locationWrapper) {
        if (!Utils.isValidLocation(locationWrapper.getLocation())) {
            return true;
        }

        updateWifiRequest(lastJammerReason);
        return isJammerLocation(locationWrapper);
    }

    /**
     * Checks run in a fixed order, and the first positive check returns true. Only the
     * nearby-drift and speed-jump paths change the intercept flag; the order POI path does not.
     */
    public final boolean isJammerLocation(OSLocationWrapper locationWrapper) {
        Location systemGpsLoc = locationWrapper.getLocation();
        long nowRelTimeMillis = SystemClock.elapsedRealtime();
        long nowWallTimeMillis = System.currentTimeMillis();
        // The fix is wrapped with the current wall time, and that time is what isDriftBySpeed
        // compares.
        DIDILocation gpsDidiLoc = DIDILocation.fromSystemLocation(systemGpsLoc,
                "gps", 1, nowWallTimeMillis);

        // The order POI check comes first, so it can flag a fix even when no drift point or last
        // valid fix exists.
        if (checkDriftByCachedGps(gpsDidiLoc)) {
            return true;
        }

        // With no drift point in memory, the first cached drift entry is loaded; if that
        // conversion throws, the error is printed and checking goes on without a drift point.
        if (currentLocation == null) {
            List<gps_info_t> gpsInfoList = LocCacheManager.getInstance()
                    .getDriftLocList();

            if (!gpsInfoList.isEmpty()) {
                try {
                    gps_info_t gpsInfo = gpsInfoList.get(0);
                    currentLocation = DIDILocation.createLocation(gpsInfo.lon,
                            gpsInfo.lat, gpsInfo.dir, gpsInfo.acy, gpsInfo.coordinate,
                            gpsInfo.spd, gpsInfo.ts);
                    LogHelper.log("[FJLSI] => loadFromGpsInfo = " +
                            currentLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Exit condition: the drift point is dropped when a recent Wi-Fi fix lies within
        // wifiExitDistance of the new GPS fix and the drift point is older than driftLocValidTime.
        if (currentLocation != null
                && isRecentLocation(didiWifiLocation, jammerParams.wifiValidTime)
                && EvilTransform.getDistance(didiWifiLocation.getLongitude(),
                didiWifiLocation.getLatitude(),
                gpsDidiLoc.getLongitude(),
                gpsDidiLoc.getLatitude())
                < jammerParams.wifiExitDistance
                && nowRelTimeMillis - currentLocation.getElapsedRealtime()
                > jammerParams.driftLocValidTime) {
            currentLocation = null;
            LogHelper.log("[FJLSI] => exitCheckByDriftLoc = " + gpsDidiLoc);
        }

        // A fix within driftLocDistance of a drift point younger than driftLocValidTime is drift.
        // With 500 m and 60 s, a fix 200 m from a 5 s old drift point is intercepted, and
        // currentLocation is not moved, so the age is still measured from the original point.
        if (jammerParams.driftLocValidTime > 0 && currentLocation != null
                && (nowRelTimeMillis - currentLocation.getElapsedRealtime()
                < jammerParams.driftLocValidTime)
                && EvilTransform.getDistance(currentLocation.getLongitude(),
                currentLocation.getLatitude(),
                gpsDidiLoc.getLongitude(),
                gpsDidiLoc.getLatitude()) < jammerParams.driftLocDistance) {
            setIntercepting(true);
            LogHelper.log("[FJLSI] => isDriftByLastDriftGps = " + gpsDidiLoc);
            trackJammerLocation(didiWifiLocation, null, gpsDidiLoc, REASON_2);
            // 开启wifi定位
            requestWifiLocation();
            return true;
        }

        // Without a cached last valid fix there is nothing to compare speed with, so the fix is
        // accepted.
        DIDILocation lastValidGpsLoc = DIDISystemLocationMultiCache.getInstance()
                .getLastValidLocation();

        if (lastValidGpsLoc == null) {
            return false;
        }


        boolean isNeedInterceptor = false;

        try {
            // 判断定位点的速度是否异常
            boolean isDriftByGps = isDriftBySpeed(lastValidGpsLoc, gpsDidiLoc,
                    jammerParams.gpsSpeedLimit, jammerParams.gpsDistanceLimit);

            if (isDriftByGps) {
                // 开启wifi定位
                requestWifiLocation();

                int jammerTag = REASON_NONE;
                LogHelper.log("[FJLSI] => isDriftByGps = " + gpsDidiLoc);

                // 根据缓存的wifi定位判断漂移
                if (isRecentLocation(didiWifiLocation,
                        jammerParams.wifiValidTime)) {
                    isNeedInterceptor = isDriftBySpeed(didiWifiLocation, gpsDidiLoc,
                            jammerParams.wifiSpeedLimit,
                            jammerParams.wifiDistanceLimit);

                    if (!isNeedInterceptor) {
                        DIDISystemLocationMultiCache.getInstance()
                                .clearLocations();
                    }
                } else if (jammerParams.lastValidGpsTime > 0
                        && nowRelTimeMillis - lastValidGpsLoc.getElapsedRealtime()
                        < jammerParams.lastValidGpsTime) {
                    isNeedInterceptor = true;
                    setIntercepting(isNeedInterceptor);

                    LogHelper.log(
                            "[FJLSI] => isDriftByLastValidGps = " + gpsDidiLoc);
                    trackJammerLocation(didiWifiLocation, lastValidGpsLoc, gpsDidiLoc,
                            REASON_1);

                    return true;
                }

                // Reached only from the Wi-Fi branch, so didiWifiLocation is non-null here, and
                // the else branch runs only when gpsToWifiDistance is not positive.
                if (isNeedInterceptor) {
                    if (didiWifiLocation != null
                            && jammerParams.gpsToWifiDistance > 0) {
                        // The Wi-Fi fix must agree with where the last valid GPS fix was. Only
                        // then is the jump intercepted with REASON_4, with the drift point stored
                        // in memory and in the drift cache. Otherwise the jump is let through.
                        boolean gpsToWifiTooNear = EvilTransform
                                .getDistance(lastValidGpsLoc.getLongitude(),
                                        lastValidGpsLoc.getLatitude(),
                                        didiWifiLocation.getLongitude(),
                                        didiWifiLocation.getLatitude())
                                < jammerParams.gpsToWifiDistance;
                        if (gpsToWifiTooNear) {
                            isNeedInterceptor = true;
                            currentLocation = gpsDidiLoc;
                            setIntercepting(true);
                            jammerTag = REASON_4;
                            LogHelper.log("[FJLSI] => " +
                                    "interceptor currentLocation by cacheWifi and lastValidGpsToValidWifiDist = " +
                                    gpsDidiLoc);

                            LocCacheManager.getInstance()
                                    .addDriftLoc(gpsDidiLoc);
                        } else {
                            isNeedInterceptor = false;
                        }
                    } else {
                        // With the distance check switched off, disagreement with Wi-Fi alone
                        // intercepts with REASON_3; this drift point is kept only in memory.
                        isNeedInterceptor = true;
                        currentLocation = gpsDidiLoc;
                        setIntercepting(true);
                        jammerTag = REASON_3;
                        LogHelper.log("[FJLSI] => interceptor " +
                                "currentLocation by cacheWifi = " + gpsDidiLoc);

                    }
                }

                // This final write decides the flag for every speed jump, and the jump is recorded
                // even when not intercepted (tag REASON_NONE).
                setIntercepting(isNeedInterceptor);
                trackJammerLocation(didiWifiLocation, lastValidGpsLoc, gpsDidiLoc, jammerTag);
            } else {
                // No speed jump means interception is switched off and its timer restarted.
                setIntercepting(false);
            }
        } catch (IllegalStateException e) {
            LogHelper.log("[FJLSI] => isJammerLocation IllegalStateException:" +
                    e.getMessage());
        }

        return isNeedInterceptor;
    }

    /**
     * Order POI check. It needs at least two cached POI entries and uses the distance between
     * entries 0 and 1 as a baseline. It returns true without setting the intercept flag or the
     * drift point.
     */
    public boolean checkDriftByCachedGps(DIDILocation gpsDidiLoc) {
        if (gpsDidiLoc == null) {
            return false;
        }

        if (!ApolloProxy.getOrderPoiDriftParams().enabled) {
            return false;
        }

        List<gps_info_t> cacheGpsList = LocCacheManager.getInstance().getOrderPoiList();

        // 缓存点有两个以上才做判断
        if (cacheGpsList.size() > 1) {
            gps_info_t gps_info_t0 = cacheGpsList.get(0);
            gps_info_t gps_info_t1 = cacheGpsList.get(1);

            double loc0Loc1Dist = EvilTransform
                    .getDistance(gps_info_t0.lon, gps_info_t0.lat, gps_info_t1.lon,
                            gps_info_t1.lat);
            double loc0CurrDist = EvilTransform
                    .getDistance(gps_info_t0.lon, gps_info_t0.lat,
                            gpsDidiLoc.getLongitude(),
                            gpsDidiLoc.getLatitude());

            // pre request wifi loc when drift
            if (loc0CurrDist > ApolloProxy.getOrderPoiDriftParams().preRequestDistance
                    * driftCheckMultiplier) {
                requestWifiLocation();
                driftCheckMultiplier++;
            }

            // 1、定位点离第一个缓存点太远则可能是漂移
            if (loc0CurrDist > ApolloProxy.getOrderPoiDriftParams().driftDistance
                    && loc0CurrDist > loc0Loc1Dist
                    + ApolloProxy.getOrderPoiDriftParams().extraDistance) {
                boolean isDrift = true;

                // 2、跟wifi离得太近则认为不是漂移
                List<gps_info_t> mLocGpsInfoList = LocCacheManager.getInstance()
                        .getWifiLocList();
                // Only the first Wi-Fi cache entry is checked.
                if (!mLocGpsInfoList.isEmpty()) {
                    gps_info_t gps_info_t = mLocGpsInfoList
                            .get(0);
                    if (EvilTransform.getDistance(gps_info_t.lon, gps_info_t.lat,
                            gpsDidiLoc
                                    .getLongitude(),
                            gpsDidiLoc
                                    .getLatitude())
                            < ApolloProxy.getOrderPoiDriftParams().wifiNearDistance) {
                        isDrift = false;
                    }
                }

                // 3、跟wifi离得太近则认为不是漂移
                if (isDrift && currentLocation != null
                        && isRecentLocation(didiWifiLocation,
                        ApolloProxy.getOrderPoiDriftParams().wifiValidTime)
                        && EvilTransform
                        .getDistance(didiWifiLocation.getLongitude(),
                                didiWifiLocation.getLatitude(),
                                gpsDidiLoc
                                        .getLongitude(),
                                gpsDidiLoc
                                        .getLatitude())
                        < ApolloProxy.getOrderPoiDriftParams().wifiNearDistance) {
                    isDrift = false;
                }

                // 4、跟缓存点离得太近则认为不是漂移
                if (isDrift &&
                        EvilTransform
                                .getDistance(gps_info_t1.lon, gps_info_t1.lat,
                                        gpsDidiLoc
                                                .getLongitude(),
                                        gpsDidiLoc
                                                .getLatitude())
                                < ApolloProxy.getOrderPoiDriftParams().driftDistance) {
                    isDrift = false;
                }


                // 5、跟上次有效点离得太近则认为不是漂移
                DIDILocation lastValidLoc = null;
                // Skipped when lastValidGpsDistance is not positive. The converted fix is used
                // only in the record when drift is found.
                if (isDrift && ApolloProxy.getOrderPoiDriftParams().lastValidGpsDistance > 0) {
                    List<gps_info_t> lastValidList = LocCacheManager.getInstance()
                            .getValidLocList();

                    if (!lastValidList.isEmpty()) {
                        gps_info_t gps_info_tmp = lastValidList.get(0);
                        lastValidLoc = DIDILocation
                                .createLocation(gps_info_tmp.lon, gps_info_tmp.lat,
                                        gps_info_tmp.dir, gps_info_tmp.acy,
                                        gps_info_tmp.coordinate, gps_info_tmp.spd,
                                        gps_info_tmp.ts);

                        double toLastValidGps = EvilTransform
                                .getDistance(gps_info_tmp.lon, gps_info_tmp.lat,
                                        gpsDidiLoc
                                                .getLongitude(),
                                        gpsDidiLoc
                                                .getLatitude());
                        if (toLastValidGps < ApolloProxy.getOrderPoiDriftParams().lastValidGpsDistance) {
                            isDrift = false;
                            LogHelper.log("[FJLSI] => isNeedInterceptor = "
                                    + "false mLastValidLocation = " + gps_info_tmp
                                    .toLogString());
                        }
                    }
                }

                // Records REASON_6 and requests Wi-Fi.
                if (isDrift) {
                    LogHelper.log(
                            "[FJLSI] => isDriftByOrderPoiAndWifi = " + gpsDidiLoc);
                    trackJammerLocation(didiWifiLocation, lastValidLoc, gpsDidiLoc,
                            REASON_6);
                    requestWifiLocation();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Speed is distance over whole seconds of wall-time difference, and a zero difference counts
     * as 1 s. For example, 900 m in 10 s gives 90 m/s; with limits of 50 m/s and 300 m that is
     * drift, while 250 m in 0.5 s (250 m/s) is not, because the distance limit also has to be
     * exceeded. A null argument gives false, and a negative difference throws.
     */
    public final boolean isDriftBySpeed(DIDILocation lastLoc,
            DIDILocation nowLoc,
            float limitSpeed,
            int limitDistance) throws IllegalStateException {
        if (lastLoc == null || nowLoc == null) {
            return false;
        }

        double dist = EvilTransform.getDistance(lastLoc.getLongitude(),
                lastLoc.getLatitude(),
                nowLoc.getLongitude(),
                nowLoc.getLatitude());
        // Integer division truncates, so fixes 1999 ms apart count as 1 s.
        long timeDiff = (nowLoc.getTime() - lastLoc.getTime()) / 1000;

        if (timeDiff < 0) {
            throw new IllegalStateException("[FJLSI] => location time back=" + timeDiff);
        }

        if (timeDiff == 0) {
            timeDiff = 1;
        }

        double speed = dist / timeDiff;
        return speed > limitSpeed && dist > limitDistance;
    }

    /**
     * Accepts only a non-null fix younger than limitTime by elapsed realtime, with accuracy under
     * the Wi-Fi accuracy limit whatever limitTime is, and with the Wi-Fi or NLP source.
     */
    public final boolean isRecentLocation(DIDILocation location, long limitTime) {
        long now = SystemClock.elapsedRealtime();
        return location != null && now - location.getElapsedRealtime() < limitTime
                && location.getAccuracy() < jammerParams.wifiAccuracyLimit
                && (location.getSource().equals(DIDILocation.SOURCE_DIDI_WIFI)
                || location.getSource().equals(DIDILocation.SOURCE_DIDI_NLP));
    }

    /**
     * Builds a record of the Wi-Fi, reference and drift fixes plus user, order and navigation
     * state, adds it to the list, and stores reason and time for updateWifiRequest.
     */
    public final void trackJammerLocation(DIDILocation wifiLoc,
            DIDILocation gpsPointInFirst,
            DIDILocation driftLoc,
            int jammerLocTag) {
        String jammerLocationsStr = formatLocations(wifiLoc, gpsPointInFirst, driftLoc);
        FilterJammerLocationStrategyInterceptor.OmegaJammerLocations jammerLocations =
                new FilterJammerLocationStrategyInterceptor.OmegaJammerLocations(jammerLocationsStr,
                        jammerLocTag,
                        UserInfoHelper.getUid(
                                appContext),
                        FLPManager.getOrderId(),
                        System.currentTimeMillis(),
                        "",
                        FLPManager.getLastStateCodeString(),
                        Config.navigationCallback != null);
        this.jammerLocations.add(jammerLocations);
        LogHelper.log(
                "[FJLSI] => trackJammerLocation:" + jammerLocations.toString());
        lastJammerReason = jammerLocTag;
        lastTrackTime = SystemClock.elapsedRealtime();

        // The size check and clear are locked together. When the list reaches uploadBatchSize,
        // only the newest record is uploaded and the others are dropped; with a batch size of 10,
        // the tenth record is uploaded and nine are discarded.
        synchronized (this) {
            if (this.jammerLocations.size() >= jammerParams.uploadBatchSize) {
                int lastPosition = this.jammerLocations.size() - 1;
                if (lastPosition >= 0) {
                    FilterJammerLocationStrategyInterceptor.OmegaJammerLocations lastLocation = this.jammerLocations
                            .get(lastPosition);
                    this.jammerLocations.clear();
                    uploadJammerLocations(lastLocation);
                }
            }
        }
    }

    /**
     * Restarts the timer even when switching off, so isInterceptingActive measures from the latest
     * decision.
     */
    public final void setIntercepting(boolean intercepting) {
        isIntercepting = intercepting;
        interceptStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Sends one record through OmegaUtils.trackJammerLocations.
     */
    public final void uploadJammerLocations(FilterJammerLocationStrategyInterceptor
            .OmegaJammerLocations jammerLocations) {
        OmegaUtils.trackJammerLocations(jammerLocations);
    }

    /**
     * Joins up to three fixes with no separator between sections. The Wi-Fi section has no prefix
     * and also carries bearing and speed, the reference fix is prefixed "w=", the current fix
     * "l=", and all-null input gives an empty string.
     */
    @NonNull
    public final String formatLocations(DIDILocation wifiLocation,
            DIDILocation gpsPointInFirst,
            DIDILocation currGps) {
        StringBuilder stringBuilder = new StringBuilder();

        if (wifiLocation != null) {
            stringBuilder.append(wifiLocation.getLongitude()).append(",")
                    .append(wifiLocation.getLatitude()).append(",")
                    .append(wifiLocation.getBearing()).append(",")
                    .append(wifiLocation.getSpeed()).append(",")
                    .append(wifiLocation.getAccuracy()).append(",")
                    .append(wifiLocation.getTime()).append(",")
                    .append(wifiLocation.getCoordinateType()).append(",")
                    .append(wifiLocation.getSource());
        }

        if (gpsPointInFirst != null) {
            stringBuilder.append("w=")
                    .append(gpsPointInFirst.getLongitude())
                    .append(",")
                    .append(gpsPointInFirst.getLatitude())
                    .append(",")
                    .append(gpsPointInFirst.getAccuracy())
                    .append(",")
                    .append(gpsPointInFirst.getTime())
                    .append(",")
                    .append(gpsPointInFirst.getCoordinateType())
                    .append(",")
                    .append(gpsPointInFirst.getSource());
        }

        if (currGps != null) {
            stringBuilder.append("l=")
                    .append(currGps.getLongitude())
                    .append(",")
                    .append(currGps.getLatitude())
                    .append(",")
                    .append(currGps.getAccuracy())
                    .append(",")
                    .append(currGps.getTime())
                    .append(",")
                    .append(currGps.getCoordinateType())
                    .append(",")
                    .append(currGps.getSource());

        }

        return stringBuilder.toString();
    }

    /**
     * Immutable record of one drift decision, as queued and uploaded by trackJammerLocation.
     */
    public static class OmegaJammerLocations {
        public final String jammerLocationsStr;
        public final String uid;
        public final String orderId;
        public final long phoneTimeMills;
        public final String driftLocCityName;
        public final String orderStatus;
        public final int jammerLocationTag;
        public final boolean isNavStatus;

        /**
         * The tag comes second in the parameter list but is stored as its own field; the caller in
         * this class passes an empty city name.
         */
        public OmegaJammerLocations(String jammerLocationsStr,
                int jammerLocationtag,
                String uid,
                String orderId,
                long phoneTimeMills,
                String locCityName,
                String orderStatus,
                boolean isNavStatus) {
            this.jammerLocationsStr = jammerLocationsStr;
            this.jammerLocationTag = jammerLocationtag;
            this.uid = uid;
            this.orderId = orderId;
            this.phoneTimeMills = phoneTimeMills;
            this.driftLocCityName = locCityName;
            this.orderStatus = orderStatus;
            this.isNavStatus = isNavStatus;
        }

        public long getPhoneTimeMills() {
            return phoneTimeMills;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getJammerLocationTag() {
            return jammerLocationTag;
        }

        public String getUid() {
            return uid;
        }

        public String getDriftLocCityName() {
            return driftLocCityName;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getJammerLocationsStr() {
            return jammerLocationsStr;
        }

        public boolean isNavStatus() {
            return isNavStatus;
        }

        /**
         * Used for the log line written when each record is tracked.
         */
        @Override
        public String toString() {
            return "OmegaJammerLocations{" +
                    "jammerLocationsStr='" + jammerLocationsStr + '\'' +
                    "jammerLocationTag='" + jammerLocationTag + '\'' +
                    ", uid='" + uid + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", phoneTimeMills=" + phoneTimeMills +
                    ", driftLocCityName='" + driftLocCityName + '\'' +
                    ", orderStatus='" + orderStatus + '\'' +
                    ", isNavStatus=" + isNavStatus +
                    '}';
        }
    }
}
