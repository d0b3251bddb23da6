/*
 * Keeps a local database of location tracks for the signed-in driver: it collects one row per
 * location fix while locating is active, and it loads or deletes rows for reporting. Login, logout
 * and locate-state callbacks drive the lifecycle. A logout or a new login clears the store. Locate
 * start and stop turn collection on or off after a one-second delay. All database work that goes
 * through the async methods or the location callback runs on one shared single-thread executor, so
 * reads, inserts and deletes from these paths never overlap and run in submission order.
 */
package com.didi.sdk.business.core.locationreport.db;

import static com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl.logInfo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.api.ErrorReporter;
import com.didi.sdk.business.api.LocationCallbacks;
import com.didi.sdk.business.api.LoginCallbacks;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didi.sdk.business.core.locationreport.LocationReportFlavor;
import com.didi.sdk.business.location_report.db.DriverDatabase;
import com.didi.sdk.foundation.tools.SensorTracker;
import com.didi.sdk.tools.utils.PhoneCodec;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import trackid.IdGenerator;
import trackid.LocationInfo;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public final class TrackManager {
    public static final String LOG_TAG = "TrackManager -> ";

    /**
     * Held as constants so that `registerListeners` adds the same instances each time; a fresh
     * method reference would be a new object on every evaluation.
     */
    public static final LoginCallbacks.LoginStateListener loginStateListener =
            TrackManager:: handleLoginState;

    public static final LoginCallbacks.LoginSuccessCallback loginSuccessCallback =
            TrackManager:: onLoginSuccess;

    public static final TrackLocateStateListener locateStateListener = new TrackLocateStateListener();

    /**
     * A single worker thread serializes every track insert, query and delete submitted here.
     * Exceptions from tasks given to `submit` are captured in the returned Future. Only tasks
     * given to `execute`, such as `saveTrack`, reach the uncaught-exception handler below.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, "TrackManagerThread");
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    ErrorReporter.getInstance().reportError("driver_track", throwable);
                    LocationReportBusinessServiceProviderImpl.logError(LOG_TAG, "计费点处理线程异常!", throwable);
                }
            });
            return thread;
        }
    });

    private TrackManager() {
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Runs on the track thread. Callers get the deleted-row count through the Future, or the
     * database exception from `Future.get`.
     */
    public static Future<Integer> removeTracksUpToAsync(final long lastOldestId) {
        return getExecutor().submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return removeTracksUpTo(lastOldestId);
            }
        });
    }

    public static Future<List<Track>> loadUnreportedTracksAsync() {
        return getExecutor().submit(new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                return loadUnreportedTracks();
            }
        });
    }

    /**
     * Blocking. The returned count is whatever `deleteTracksUpTo` reports, and it is logged before
     * being returned.
     */
    public static Integer removeTracksUpTo(long lastOldestId) throws Exception {
        int delCnt = DriverDatabase.getInstance().deleteTracksUpTo(lastOldestId);
        logInfo(LOG_TAG, "移除了" + delCnt + "条序列号<=" + lastOldestId + "的计费点数据");
        return delCnt;
    }

    /**
     * Filters by the encoded phone from `getCurrentPhone`, which is null when no phone is
     * available, and by the flavor's business type. The result may be null; the log then shows 0
     * rows.
     */
    public static List<Track> loadUnreportedTracks() throws Exception {
        String phone = getCurrentPhone();
        List<Track> tracks = DriverDatabase.getInstance().queryUnreportedTracks(phone, LocationReportFlavor.getBizType());
        logInfo(LOG_TAG, "加载到未上报的计费点缓存 " + (tracks == null ? 0 : tracks.size()) + "条");
        return tracks;
    }

    public static Future<Integer> clearAllTracksAsync() {
        return getExecutor().submit(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return clearAllTracks();
            }
        });
    }

    public static Integer clearAllTracks() throws Exception {
        int sum = DriverDatabase.getInstance().deleteAllTracks();
        logInfo(LOG_TAG, "清空计费点缓存，共移除" + sum + "条数据");
        return sum;
    }

    /** Starts the billing points: they are collected while locating runs and a driver is signed in. */
    public static void init() {
        registerListeners();
    }

    /**
     * The same constant listeners are passed on every call, so calling this more than once hands
     * the managers the same objects again.
     */
    public static void registerListeners() {
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.addLoginStateListener(loginStateListener);
        accountManager.addLoginSuccessCallback(loginSuccessCallback);
        CityManager.getInstance().addLocateStateListener(locateStateListener);
    }

    /**
     * Only the logged-out case acts: it drops every cached track so one driver's rows cannot be
     * reported under the next account.
     */
    public static void handleLoginState(boolean isLoggedIn) {
        if (!isLoggedIn) {
            logInfo(LOG_TAG, "计费点模块监听到退出登录");
            clearAllTracksAsync();
        }
    }

    /**
     * Tracks store and query by this encoded form. An empty or null account phone yields null
     * rather than an encoding of an empty value.
     */
    public static String getCurrentPhone() {
        String phone = AccountManager.getInstance().getPhone();
        return TextUtil.isEmptyText(phone) ? null : PhoneCodec.encode(phone);
    }

    /**
     * Tracks are cleared on a successful login as well as on logout, so a new session always
     * starts with an empty store.
     */
    public static void onLoginSuccess() {
        logInfo(LOG_TAG, "计费点模块监听到登录成功");
        clearAllTracksAsync();
    }

    /**
     * Used only for logging. It returns the plain phone when the stored value matches the encoding
     * of the current account's phone; otherwise it returns the stored value unchanged, still
     * encoded.
     */
    public static String resolvePhone(String encryptedPhone) {
        final String phone = AccountManager.getInstance().getPhone();
        final String encryptPhone = PhoneCodec.encode(phone);
        return TextUtil.textEquals(encryptedPhone, encryptPhone) ? phone : encryptedPhone;
    }

    public static void onLocateStart() {
        TrackSaver.start();
    }

    public static void onLocateStop() {
        TrackSaver.stop();
    }

    /**
     * Switches track collection on or off one second after the locate state changes,
     * cancelling a pending opposite switch.
     */
    public static class TrackLocateStateListener implements LocationCallbacks.LocateStateListener {
        /**
         * Kept as fields so the same Runnable instances can be removed from the scheduler before
         * the opposite one is posted.
         */
        public final Runnable locateStartTask = new Runnable() {
            @Override
            public void run() {
                TrackManager.onLocateStart();
            }
        };

        public final Runnable locateStopTask = new Runnable() {
            @Override
            public void run() {
                TrackManager.onLocateStop();
            }
        };

        private TrackLocateStateListener() {
        }

        @Override
        public void onLocateStart() {
            // Example: locating starts at t=0 and stops at t=0.4s. The stop cancels the pending
            // start, so collection only sees the stop at t=1.4s and never turns on.
            Schedulers.removeCallbacks(locateStopTask);
            Schedulers.postDelayed(locateStartTask, 1000L);
        }

        @Override
        public void onLocateStop() {
            Schedulers.removeCallbacks(locateStartTask);
            Schedulers.postDelayed(locateStopTask, 1000L);
        }
    }

    public static class TrackSaver {
        /**
         * Runs on the thread that delivers location callbacks. It checks the result, the login
         * state and the phone there, then hands the insert to the track thread.
         */
        public static final LocationCallbacks.LocationCallback locationListener = new LocationCallbacks.LocationListener() {
            @Override
            public void onLocation(final LocationCallbacks.LocationResult locationResult) {
                if (locationResult == null) {
                    logInfo(LOG_TAG, "取消收集计费点数据.(数据为空)");
                    return;
                }
                if (!AccountManager.getInstance().isLoggedIn()) {
                    logInfo(LOG_TAG, "取消收集计费点数据.(账户已退出)");
                    return;
                }

                // The phone is captured at callback time, so a track is stored under the account
                // that was signed in when the fix arrived.
                final String phone = getCurrentPhone();
                if (phone == null || TextUtils.isEmpty(phone)) {
                    logInfo(LOG_TAG, "取消收集计费点数据.(账户手机号信息为空)");
                    return;
                }

                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        saveTrack(phone, locationResult);
                    }
                });
            }

            // Runs on the track thread. The cast assumes every location delivered here is a
            // `DIDILocation`.
            private void saveTrack(String phone, LocationCallbacks.LocationResult locationResult) {
                DIDILocation location = (DIDILocation) locationResult.getLocation();
                Track track = createTrack(phone, location);
                long rowId = DriverDatabase.getInstance().insertTrack(track);
                // A return of -1 follows the Android SQLite insert convention for failure. The row
                // is then only logged, not retried.
                if (-1L == rowId) {
                    String msg = "插入计费点数据异常！！"
                            + "phone = " + resolvePhone(track.phone) + ", "
                            + "track_id = " + (track.orderData == null ? null : track.orderData.trackId);
                    logInfo(LOG_TAG, msg);
                }
            }
        };

        public static void start() {
            registerLocationListener();
        }

        public static void stop() {
            unregisterLocationListener();
        }

        /**
         * The sensor tracker is started with the listener because `buildTrack` reads sensor data
         * from it for each fix.
         */
        public static void registerLocationListener() {
            logInfo(LOG_TAG, "计费点模块注册定位回调");
            SensorTracker.getInstance().start();
            CityManager.getInstance().addLocationListener(locationListener);
        }

        /**
         * Stops the sensor tracker together with the listener, the reverse of
         * `registerLocationListener`.
         */
        public static void unregisterLocationListener() {
            logInfo(LOG_TAG, "计费点模块反注册定位回调");
            SensorTracker.getInstance().stop();
            CityManager.getInstance().removeLocationListener(locationListener);
        }

        public static Track createTrack(String phone, DIDILocation location) {
            return buildTrack(phone, location);
        }

        @NonNull
        public static Track buildTrack(@NonNull String phone, @NonNull DIDILocation location) {
            Track track = new Track();
            track.phone = phone;
            // The track id is generated from the location, and order and sensor data are
            // snapshotted at build time on the track thread, not at the time of the fix.
            track.trackId = IdGenerator.getInstance().generate(new LocationInfo(location));
            track.orderData = Track.OrderData.create();
            track.locationData = Track.LocationData.from(location);
            track.sensorData = Track.SensorData.from(SensorTracker.getInstance());
            return track;
        }
    }
}
