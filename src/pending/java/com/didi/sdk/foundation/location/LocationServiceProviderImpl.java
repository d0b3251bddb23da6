/*
 * Implements the location service on top of DiLocateManager for fixes and CityIdUtil for city
 * data, and most query methods simply delegate to one of them. The object registers itself as the
 * DIDILocationListener only while at least one LocationListener is attached. It caches each fix in
 * mLatestLocation and passes fixes, errors and status through mLocationDispatcher, while start and
 * stop events go through mStatusDispatcher. setDriverInfo picks a loop interval and schedules a
 * repeating startLocate. Every start is gated by canLocate, and onLocationChanged stops locating
 * and reschedules the loop when its check fails.
 */
package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.AppProcess;
import com.didi.sdk.business.api.AuditManager;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.api.DriverInfo;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ServiceLifecycle;
import com.didi.sdk.foundation.protobuf.CoordinateType;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;

import java.util.concurrent.ScheduledFuture;

import push.LoginListener;
import spi.ServiceImpl;

@ServiceImpl(LocationServiceProvider.class)
public class LocationServiceProviderImpl implements LocationServiceProvider, DIDILocationListener,
        ServiceLifecycle.Callbacks.DriverAuditListener {
    public final static String LOG_TAG = "LocationService -> ";

    public static final long FOREGROUND_LOOP_INTERVAL = 3 * 1000;
    /**
     * Evaluates to 36000, against 3000 for FOREGROUND_LOOP_INTERVAL; setDriverInfo picks between
     * the two as the loop period.
     */
    public static final long BACKGROUND_LOOP_INTERVAL = 60 * 60 * 10;

    // 设置界面的Request Code
    public final static int LOCATE_SETTINGS_REQUEST_CODE = 0x64;

    public DriverInfo mConfig;

    /**
     * Holds the foreground value until setDriverInfo runs; it is both the loop period and the age
     * threshold in isLocationValid.
     */
    public long mLoopLocInterval = FOREGROUND_LOOP_INTERVAL;
    /**
     * Handle to the repeating startLocate task; it is null whenever no loop is scheduled.
     */
    public ScheduledFuture<?> mLoopFuture;

    public final KfLocateStatusDispatcher mStatusDispatcher = new KfLocateStatusDispatcher();
    public final KfLocationDispatcher mLocationDispatcher = new KfLocationDispatcher();
    /**
     * Cleared by stopLocate. While it holds a fix, canLocate can refuse to start, and newly added
     * location listeners get the fix replayed to them.
     */
    public final KfLocationInMemory mLatestLocation = new KfLocationInMemory();

    /**
     * Goes through logError with a null throwable, so info messages are written at both debug and
     * error level.
     */
    public static void logInfo(String msg) {
        logError(msg, null);
    }

    public static void logError(String msg, Throwable th) {
        Logger2.getInstance().debug(LOG_TAG, msg, th);
        Logger2.getInstance().error(LOG_TAG, msg, th);
    }

    @Nullable
    @Override
    public String getCityId() {
        return CityIdUtil.getInstance().getCityId();
    }

    @Override
    public String getNewCityId() {
        return CityIdUtil.getInstance().getNewCityId();
    }

    @Override
    public String getCityName() {
        return CityIdUtil.getInstance().getCityName();
    }

    @Override
    public String getCountyId() {
        return CityIdUtil.getInstance().getCountyId();
    }

    @Override
    public String getCityNameCache() {
        return CityIdUtil.getInstance().getCityNameCache();
    }

    @Override
    public void addCityListener(CityListener listener) {
        CityIdUtil.getInstance().addCallback(listener);
    }

    @Override
    public void removeCityListener(CityListener listener) {
        CityIdUtil.getInstance().removeCallback(listener);
    }

    @Override
    public void setCityCallback(CityCallback cityCallback) {
        CityIdUtil.getInstance().setCityCallback(cityCallback);
    }

    @Nullable
    @Override
    public LocationInfo getLocation() {
        DIDILocation location = DiLocateManager.getInstance().getLastKnownLocation();
        // Returns null when the manager has no last known fix; otherwise it wraps the raw
        // DIDILocation.
        return location != null ? new KfLocation(location) : null;
    }

    @Nullable
    @Override
    public Coordinate getLatestCoordinate() {
        return DiLocateManager.getInstance().getCoordinate();
    }

    @Override
    public double getLatitude() {
        Coordinate coordinate = getLatestCoordinate();
        // Returns 0 when there is no coordinate, which cannot be told apart from a real latitude
        // of 0; the same holds for getLongitude.
        return coordinate != null ? coordinate.latitude : 0;
    }

    @Override
    public double getLongitude() {
        Coordinate coordinate = getLatestCoordinate();
        return coordinate != null ? coordinate.longitude : 0;
    }

    @Override
    public void startLocate() {
        // When the gate fails it still calls stopLocate, so a session that is already running is
        // stopped, the cache is cleared and status listeners hear "stopped".
        if (!canLocate()) {
            logInfo("Cancel to startLocate.");
            stopLocate();
            return;
        }
        DiLocateManager.getInstance().startLocate();
        mStatusDispatcher.notifyLocateStarted();
    }

    @Override
    public void stopLocate() {
        DiLocateManager.getInstance().stopLocate();
        // Clearing the cache keeps the "already has location" check in canLocate from blocking the
        // next start.
        mLatestLocation.clear();
        mStatusDispatcher.notifyLocateStopped();
    }

    @Override
    public void requestLocateOnce() {
        if (!canLocate()) {
            logInfo("Cancel to requestLocateOnce.");
            stopLocate();
            return;
        }
        DiLocateManager.getInstance().requestLocateOnce();
    }

    @Override
    public boolean isLocating() {
        return DiLocateManager.getInstance().isLocating();
    }

    @Override
    public int getLocateLevel() {
        DriverInfo info = CityManager.getInstance().getDriverInfo();
        // Falls back to level 2 when no driver info is known.
        return info != null ? info.getLocateLevel() : 2;
    }

    @Override
    public int getLocationSwitchState() {
        // Maps the platform switch state to ints: close 0, GPS only 1, network only 2, Wi-Fi scan
        // disabled 3, normal 4, anything else -1.
        switch (PermissionSwitchUtils.getLocationSwitch(ActivityProvider.getInstance().getAppContext())) {
            case LOCATION_SWITCH_GPS_ONLY:
                return 1;
            case LOCATION_SWITCH_NETWORK_ONLY:
                return 2;
            case NORMAL_LOC_SWITCH:
                return 4;
            case WIFI_SCAN_DISABLED:
                return 3;
            case LOCATION_SWITCH_CLOSE:
                return 0;
            default:
                return -1;
        }
    }

    @Override
    public void setLocateInterval(final long interval) {
        // Picks the first mode whose interval is not below the request, and the comparisons are
        // strict. A request exactly equal to HIGH_FREQUENCY's interval stays HIGH_FREQUENCY.
        // Anything above LOW_FREQUENCY's interval becomes BATTERY_SAVE for audited drivers and
        // MORE_BATTERY_SAVE otherwise.
        DIDILocationUpdateOption.IntervalMode mode = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY;
        if (interval > mode.getIntervalMs()) {
            mode = DIDILocationUpdateOption.IntervalMode.NORMAL;
            if (interval > mode.getIntervalMs()) {
                mode = DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY;
                if (interval > mode.getIntervalMs()) {
                    mode = AuditManager.getInstance().getAuditState().isAudited()
                            ? DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE : DIDILocationUpdateOption.IntervalMode.MORE_BATTERY_SAVE;
                }
            }
        }

        DiLocateManager.getInstance().updateLocateFrequency(mode);
    }

    @Override
    public void setDriverInfo(DriverInfo info) {
        mConfig = info;
        // Registers this object as an audit listener on every call, so onDriverAudited can start
        // locating later.
        AuditManager.getInstance().getAuditState().addAuditListener(this);

        // When background locating is enabled the loop runs every 3000; otherwise it runs every
        // 36000.
        if (shouldLocateInBackground()) {
            mLoopLocInterval = FOREGROUND_LOOP_INTERVAL;
        } else {
            mLoopLocInterval = BACKGROUND_LOOP_INTERVAL;
        }

        // A zero delay makes the first startLocate run at once; startLoopCheckLoc cancels any
        // earlier loop first.
        startLoopCheckLoc(0);
    }

    @Override
    public void onDriverAudited(boolean isAudited) {
        // Only a true value starts locating; false leaves the current session and loop as they
        // are.
        if (isAudited) {
            logInfo("start locate.(driver audited)");
            startLocate();
        }
    }

    @Override
    public void addLocationListener(LocationListener listener) {
        // Read before adding, so only the first listener registers this object with
        // DiLocateManager.
        final boolean addListener = !mLocationDispatcher.hasListeners();
        mLocationDispatcher.addListener(listener);
        if (addListener) {
            DiLocateManager.getInstance().addListener(this);
        }
        // Replays the cached fix right away, so a new listener does not wait for the next update.
        if (mLatestLocation.isAvailable()) {
            mLocationDispatcher.dispatchLocation(mLatestLocation.getLatest());
        }
    }

    @Override
    public void removeLocationListener(LocationListener listener) {
        mLocationDispatcher.removeListener(listener);
        // When the last listener is removed, this object unregisters from DiLocateManager.
        if (!mLocationDispatcher.hasListeners()) {
            DiLocateManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void addLocateStatusListener(LocateStatusListener listener) {
        mStatusDispatcher.addDynamicListener(listener);

        // Make sure that listener will obtain the state of background service for sure
        if (isLocating()) {
            mStatusDispatcher.notifyLocateStarted();
        }
    }

    @Override
    public void removeLocateStatusListener(LocateStatusListener listener) {
        mStatusDispatcher.removeDynamicListener(listener);
    }

    @Override
    public boolean isLocationAvailable() {
        return DiLocateManager.getInstance().isLocationAvailable();
    }

    @Override
    public void setLocationProvider(LocationProvider provider) {
        DiLocateManager.getInstance().setLocationProvider(provider);
    }

    @Override
    public boolean shouldLocateInBackground() {
        return LocationReportControlApollo.INSTANCE.isEnabled();
    }

    @Override
    public int getCountyIdInt() {
        try {
            // A null or non-numeric id makes parseInt throw, which yields 0; getCityIdInt does the
            // same.
            return Integer.parseInt(getCountyId());
        } catch (Exception e) {
            return 0;
        }
    }

    @Nullable
    @Override
    public int getCityIdInt() {
        try {
            return Integer.parseInt(getCityId());
        } catch (Exception e) {
            return 0;
        }
    }

    @Nullable
    @Override
    public DriverInfo getDriverInfo() {
        return mConfig;
    }

    public final void startLoopCheckLoc(long delay) {
        stopLoopCheckLoc();
        logInfo("startLoopCheckLoc mLoopLocInterval = " + mLoopLocInterval);
        // The period is read from mLoopLocInterval now; a later change to that field takes effect
        // only when the loop is rescheduled.
        mLoopFuture = Schedulers.scheduleAtFixedRate(this::startLocate, delay, mLoopLocInterval);
    }

    public final void stopLoopCheckLoc() {
        if (mLoopFuture != null) {
            try {
                // cancel(true) may interrupt a run in progress, and the finally block clears the
                // handle even if cancel throws.
                boolean result = mLoopFuture.cancel(true);
                logInfo("stopLoopCheckLoc " + result);
            } finally {
                mLoopFuture = null;
            }
        }
    }

    /**
     * 是否允许上报定位
     *
     * @return boolean
     */
    public final boolean canLocate() {
        // Checks run in order. A non-main process always refuses. A driver who is audited or in
        // service then passes at once, skipping the foreground, cached-fix and top-activity checks
        // below.
        if (!AppProcess.getInstance().isMainProcess()) {
            logInfo("loc disable. (illegal process)");
            return false;
        }
        DriverInfo driverInfo = CityManager.getInstance().getDriverInfo();
        if (driverInfo != null
                && driverInfo.getAuditStatus() != null
                && (driverInfo.getAuditStatus().isAudited() || driverInfo.getAuditStatus().isInService())) {
            return true;
        }

        // 未审核
        if (!AuditManager.getInstance().getAuditState().isAudited()) {
            logInfo("loc disable. (not audited)");
            return false;
        }

        // 非前台应用
        if (!shouldLocateInBackground() && !AppProcess.getInstance().isForeground()) {
            logInfo("loc disable. (run on background)");
            return false;
        }

        // 已有定位信息
        if (mLatestLocation.isAvailable()) {
            logInfo("loc disable. (mLatestLoc is valid: " + mLatestLocation + ") ");
            return false;
        }

        // Only a top activity marked with LocationBlocked refuses; a null top activity does not.
        FragmentActivity topActivity = ActivityProvider.getInstance().getTopActivity();
        // 当前的顶部界面不支持定位
        if (topActivity != null
                && topActivity.getClass().isAnnotationPresent(LocationBlocked.class)) {
            logInfo("loc disable. (current top activity don't allow location)");
            return false;
        }

        return true;
    }

    /**
     * KfLocation是否合法
     */
    public final boolean isLocationValid(KfLocation loc) {
        // Repeats the process and audit checks from canLocate, then swaps the foreground, cache
        // and activity checks for an age test on the fix.
        if (!AppProcess.getInstance().isMainProcess()) {
            logInfo("loc disable. (illegal process)");
            return false;
        }
        DriverInfo driverInfo = CityManager.getInstance().getDriverInfo();
        if (driverInfo != null
                && driverInfo.getAuditStatus() != null
                && (driverInfo.getAuditStatus().isAudited() || driverInfo.getAuditStatus().isInService())) {
            return true;
        }

        // 未审核
        if (!AuditManager.getInstance().getAuditState().isAudited()) {
            logInfo("loc disable. (not audited)");
            return false;
        }

        // Times are in milliseconds. For example, with an interval of 3000 a fix taken 2500 ago
        // gives 2500 > 2000, which is valid; a fix taken 1500 ago is not.
        return System.currentTimeMillis() - loc.getTime() > mLoopLocInterval - 1000L;
    }

    /**
     * Code 1 maps to BD_09 and 2 to GCJ_02; any other value, 0 included, maps to WGS_84.
     */
    public static CoordinateType toCoordinateType(@CoordinateTypeDef int type) {
        if (type == 1) {
            return CoordinateType.BD_09;
        } else if (type == 2) {
            return CoordinateType.GCJ_02;
        }
        return CoordinateType.WGS_84;
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        // The fix is cached and dispatched before any check, so listeners receive it even when
        // locating stops right after.
        KfLocation kfLocation = new KfLocation(location);
        mLatestLocation.updateLocation(kfLocation);
        mLocationDispatcher.dispatchLocation(kfLocation);
        // With background locating enabled, the fix is judged by isLocationValid; otherwise the
        // full canLocate gate decides.
        if (shouldLocateInBackground()) {
            if (!isLocationValid(kfLocation)) {
                logInfo("onLocationChanged -> loc disable -> stop!!");
                // stopLocate clears the fix just cached, and the loop restarts after one full
                // interval rather than at once.
                stopLocate();
                startLoopCheckLoc(mLoopLocInterval);
            }
        } else {
            if (!canLocate()) {
                logInfo("onLocationChanged -> loc disable -> stop!!");
                stopLocate();
                startLoopCheckLoc(mLoopLocInterval);
            }

        }
    }

    @Override
    public void onLocationError(int errCode, ErrInfo errInfo) {
        // A null errInfo is passed on as a null error along with the code.
        mLocationDispatcher.dispatchStatus(errCode,
                errInfo != null ? new LocationError(errInfo.getErrMsg()) : null);
    }

    @Override
    public void onStatusUpdate(String provider, int status, String desc) {
        mLocationDispatcher.dispatchStatusUpdate(provider, status, desc);
    }

    @Override
    public void gotoLocateSettings(Context context, @Nullable Runnable fallback) {
        // A non-Activity context falls back to the top activity; if there is none, the method
        // returns without running the fallback.
        Activity activity = context instanceof Activity ? (Activity) context :
                ActivityProvider.getInstance().getTopActivity();

        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        try {
            activity.startActivityForResult(intent, LOCATE_SETTINGS_REQUEST_CODE);
        } catch (Exception e) {
            // Retries with the general settings screen, reusing the same intent and flags.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivityForResult(intent, LOCATE_SETTINGS_REQUEST_CODE);
            } catch (Exception e2) {
                // The fallback runs only when both screens fail to open; without one, the second
                // failure is just logged.
                if (fallback != null) {
                    fallback.run();
                } else {
                    Logger2.getInstance().warn("Failed to gotoLocateTogglePage. ", e2);
                }
            }
        }
    }

    @ServiceImpl(LoginListener.class)
    public static class LocOnStartPushListener implements LoginListener {
        @Override
        public void onLogin(boolean loginState) {
            // Starts locating on login unless CityManager reports it is already locating;
            // loginState is not read.
            if (!CityManager.getInstance().isLocating()) {
                CityManager.getInstance().startLocate();
            }
        }
    }
}
