/*
 * Keeps one shared manager that runs network location requests. start() sets up the cell and Wi-Fi
 * scanners, tells the locate proxy about the network on the request thread and starts the stat
 * requester; stop() tears these down. requestLocation and requestSingleLocation post a
 * NetworkLocTask to the request thread. The task either reuses cachedLocData when the last request
 * is recent enough, or builds a DIDINLPRequester and asks the proxy, then posts a location or an
 * ErrInfo to the callback on the main thread. Fixes fed in from outside go to the proxy on the
 * request thread, and the tasks share started, lastRequestTime, cachedLocData, osNlpLocation and
 * interval.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LockingProxyFactory;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

public class DIDINLPManager {
    /**
     * Tag used when posting the repeating locTask, so NetworkLocTask.run can ask the request
     * handler, through hasMessages, whether another tagged task is still waiting.
     */
    public static final int networkLocWhat = NetworkLocTask.class.hashCode();
    @SuppressLint("StaticFieldLeak")
    public static volatile DIDINLPManager instance = null;
    public Context context;
    public IDIDINetworkLocateProxy networkLocateProxy;
    public OSNLPManager osnlpManager;
    public ICellManager cellManager;
    public WifiManagerWrapper wifiManager;
    public DIDINLPStatRequester statRequester;
    public boolean started = false;
    public long lastRequestTime = 0L;
    public LocData cachedLocData = null;
    /**
     * Written by callers through setOsNlpLocation and read inside NetworkLocTask.run on the
     * request thread, hence volatile.
     */
    public volatile DIDILocation osNlpLocation = null;
    public NetworkLocTask locTask = null;
    public NetworkLocTask singleLocTask = null;

    /**
     * Read on the request thread when NetworkLocTask decides whether the cached result is still
     * usable, and also passed to the Wi-Fi wrapper.
     */
    public volatile long interval = DIDILocationUpdateOption.IntervalMode.NORMAL.getInterval();

    public final synchronized boolean isStarted() {
        return started;
    }

    public final synchronized void setStarted(boolean started) {
        this.started = started;
    }

    public static DIDINLPManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DIDINLPManager.class) {
                if (instance == null) {
                    instance = new DIDINLPManager(context);
                }
            }
        }
        return instance;
    }

    public DIDINLPManager(Context context) {
        this.context = context;
        networkLocateProxy = LockingProxyFactory.create(
                new DIDINetworkLocateProxy(context));
        statRequester = new DIDINLPStatRequester(this.context);
    }

    /**
     * Does nothing if already started, so repeated calls neither create a second set of scanners
     * nor register the stat listener twice.
     */
    public void start() {
        synchronized (this) {
            if (!isStarted()) {
                initCellManager();
                initWifiManager();
                // The proxy is told about the network on the request thread, so this can run after
                // start() has returned.
                ThreadDispatcher.getRequestThread().post(new Runnable() {
                    @Override
                    public void run() {
                        networkLocateProxy.onNetworkChanged(false);
                    }
                });
                statRequester.start2();
                // The flag is set last, so a task that checks isStarted() only sees true once the
                // scanners and stat requester are running.
                setStarted(true);
            }
        }
    }

    public void stop() {
        synchronized (this) {
            if (isStarted()) {
                releaseCellManager();
                releaseWifiManager();
                statRequester.stop();
                setStarted(false);
            }
        }
    }

    public final void initCellManager() {
        if (null == cellManager) {
            cellManager = CellManager.create(context);
        }
    }

    public final void releaseCellManager() {
        if (null != cellManager) {
            cellManager.destroy();
            cellManager = null;
        }
    }

    /**
     * Runs on every start; with a null context it returns early and wifiManager stays null, and
     * setInterval then skips the wrapper.
     */
    public final void initWifiManager() {
        if (context == null) {
            return;
        }
        wifiManager = WifiManagerWrapper.getInstance();
        wifiManager.init(context);
    }

    public final void releaseWifiManager() {
        if (wifiManager != null) {
            wifiManager.destroy();
            wifiManager = null;
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (wifiManager != null) {
            wifiManager.setInterval(interval);
        }
    }

    public DIDILocation getLocation() {
        // Built from the last request result, which is null after a failed request or after
        // clearCachedLocData.
        return DIDILocation.fromLocData(cachedLocData, null);
    }
    public void pushLocation(final DIDILocation location) {
        if (networkLocateProxy != null) {
            ThreadDispatcher.getRequestThread().post(new Runnable() {
                @Override
                public void run() {
                    if (networkLocateProxy != null) {
                        networkLocateProxy.onLocationResult(location);
                    }
                }
            });
        }
    }

    /**
     * Takes two hops: the main thread checks that the manager is still started, then the request
     * thread sends fixes whose provider is "gps" to onGpsLocation and all others to
     * onNetworkLocation.
     */
    public void dispatchLocation(final DIDILocation location) {
        if (!ThreadDispatcher.getMainThread().isAvailable() || location == null) {
            return;
        }
        ThreadDispatcher.getMainThread().post(new Runnable() {
            @Override
            public void run() {
                if (isStarted()) {
                    ThreadDispatcher.getRequestThread().post(new Runnable() {
                        @Override
                        public void run() {
                            if (networkLocateProxy == null) {
                                return;
                            }
                            if (TextUtils.equals("gps", location.getProvider())) {
                                networkLocateProxy.onGpsLocation(location);
                            } else {
                                networkLocateProxy.onNetworkLocation(location);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * At most one repeating task is kept: a pending one is removed first, and the new one is
     * posted with the networkLocWhat tag after 5 ms.
     */
    public void requestLocation(DIDINLPLocationCallback callback) {
        if (!ThreadDispatcher.getRequestThread().isAvailable() || callback == null) {
            return;
        }
        if (locTask != null) {
            ThreadDispatcher.getRequestThread().remove(locTask);
        }
        locTask = new NetworkLocTask(callback);
        ThreadDispatcher.getRequestThread().postDelayed(networkLocWhat, locTask, 5L);
    }

    /**
     * Checks run in order: a missing permission or a disabled sensor monitor gives 101; an empty
     * scan gives 103; no network gives 301; otherwise an existing nonzero code is kept and 0
     * becomes 1000. For example, with permission granted, no Wi-Fi, cellid_bsid 0 and no
     * neighbours, the result is 103 even when the network is down.
     */
    public final ErrInfo checkErrInfo(ErrInfo errInfo, LocationServiceRequest request) {
        if (errInfo == null) {
            return null;
        }
        if (!Utils.isAppPermissionGranted(context) || !SensorMonitor.getInstance(context).isEnabled()) {
            errInfo.setErrNo(101);
            errInfo.setDetail("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
        } else if (request != null && request.wifis.size() == 0 && request.cell.cellid_bsid == 0 && request.cell.neighcells.size() == 0) {
            errInfo.setErrNo(103);
            errInfo.setDetail("无法获取用于定位的wifi热点或基站信息。");
        } else {
            if (!NetUtils.isNetworkAvailable(context)) {
                errInfo.setErrNo(301);
                errInfo.setDetail("网络连接错误，请检查网络。");
            } else if (errInfo.getErrNo() == 0) {
                errInfo.setErrNo(1000);
                errInfo.setDetail("其他原因引起的定位失败。");
            }
        }
        return errInfo;
    }

    /** The system network fix the next request hands the service as the previous location. */
    public void setOsNlpLocation(DIDILocation location) {
        osNlpLocation = location;
    }

    /** A fix the caller used in place of a failed network answer. */
    public void onBackupLocation(final DIDILocation location) {
        if (networkLocateProxy != null && location != null) {
            ThreadDispatcher.getRequestThread().post(new Runnable() {
                @Override
                public void run() {
                    networkLocateProxy.onLocationCached(location);
                }
            });
        }
    }

    public void clearCachedLocData() {
        cachedLocData = null;
    }

    /**
     * Single tasks are posted untagged and are never removed, so several can wait at once, and the
     * hasMessages check in run does not count them.
     */
    public void requestSingleLocation(DIDINLPLocationCallback callback) {
        if (!ThreadDispatcher.getRequestThread().isAvailable() || callback == null) {
            return;
        }
        singleLocTask = new NetworkLocTask(callback);
        ThreadDispatcher.getRequestThread().postDelayed(singleLocTask, 5L);
    }

    public interface DIDINLPLocationCallback {
        void onLocation(DIDILocation location);
        void onError(ErrInfo errInfo);
    }

    public class NetworkLocTask implements Runnable {
        public DIDINLPLocationCallback callback;

        public NetworkLocTask(DIDINLPLocationCallback callback) {
            this.callback = callback;
        }

        /**
         * The callback runs on the main thread and is then cleared, so a notify call that arrives
         * after that does nothing.
         */
        public final synchronized void notifyLocation(final DIDILocation location) {
            if (callback != null) {
                ThreadDispatcher.getMainThread().post(new Runnable() {
                    @Override
                    public void run() {
                        (callback).onLocation(location);
                        callback = null;
                    }
                });
            }
        }

        /**
         * Follows the same pattern as notifyLocation: the error is delivered on the main thread
         * and the callback is then cleared.
         */
        public final synchronized void notifyError(final ErrInfo errInfo) {
            if (callback != null) {
                ThreadDispatcher.getMainThread().post(new Runnable() {
                    @Override
                    public void run() {
                        (callback).onError(errInfo);
                        callback = null;
                    }
                });
            }
        }

        @Override
        public void run() {
            // A task that was already queued when stop() ran returns without calling its callback.
            if (!isStarted()) {
                return;
            }
            ErrInfo errInfo = new ErrInfo();
            long now = SystemClock.elapsedRealtime();
            // The cache is reused only when the time since the last request, plus interval, fits
            // within LOOP_WINDOW_MS. For example, with interval 3000 and 1000 ms since the last
            // request, 4000 must be at most LOOP_WINDOW_MS. The now >= lastRequestTime check keeps
            // the difference from going negative.
            if (now >= lastRequestTime && now - lastRequestTime + interval <= Const.LOOP_WINDOW_MS
                    && cachedLocData != null) {
                DIDILocation loc = DIDILocation.fromLocData(cachedLocData, null);
                if (loc != null && "gps".equals(loc.getProvider())) {
                    LogHelper.logInfo(String.format("loop[last:%s][now:%s][cache:%s]", lastRequestTime, now,
                            String.valueOf(loc)));
                }
                notifyLocation(loc);
                return;
            }
            /**
             * 当前网络请求队列不为空，并且是带有NetworkLocTask Task信息的。
             * 这个Task扔进去时肯定会往后执行的，前面已经有了就不扔。
             */
            if (!ApolloProxy.getInstance().requestQueueOptm) {
                Handler requestHandler = ThreadDispatcher.getRequestThread().getHandler();
                if (requestHandler != null && requestHandler.hasMessages(networkLocWhat) && ApolloProxy.getConfig().isRequestQueueOptm()) {
                    LogHelper.logDebug("requestQueueOptmEnabled notifyLocationFail");
                    errInfo.setErrNo(306);
                    errInfo.setDetail("网络请求队列已满。");
                    notifyError(errInfo);
                    return;
                }
            }
            // The window is counted from the start of this request, not from when it finishes.
            lastRequestTime = now;
            DIDINLPRequester requester = new DIDINLPRequester(context);
            errInfo.setSourceName("didi");
            // The latest system network fix is handed to the requester as its previous location.
            if (osNlpLocation != null) {
                requester.setGpsLocation(osNlpLocation.toLocation());
            }
            LocData loc = networkLocateProxy.requestNlpLocation(requester, errInfo);
            if (loc != null) {
                LocNTPHelper.adjustLocData(loc);
                DIDILocation didiLocation = DIDILocation.fromLocData(loc, null);
                if ("gps".equals(didiLocation.getProvider())) {
                    LogHelper.logInfo(String.format("loop[network]:use last gps locData: %s", String.valueOf(didiLocation)));
                }
                notifyLocation(didiLocation);
            } else {
                // The request that the requester built shows whether any Wi-Fi or cell data was
                // found, which checkErrInfo needs to pick 103.
                notifyError(checkErrInfo(errInfo, requester.getRequest()));
            }
            // Overwritten even with null, so after a failure the next run cannot take the cache
            // path and makes a new request.
            cachedLocData = loc;
        }
    }
}
