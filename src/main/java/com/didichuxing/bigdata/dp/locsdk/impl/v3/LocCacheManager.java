/*
 * Keeps small in-memory histories of recent location inputs and saves them to a PoiStore so they
 * survive a restart. The histories are: the best fix of each accepted LocationServiceResponse, GPS
 * fixes, platform Location fixes, cell towers, order start and end points, WiFi fixes, and raw
 * versus drift-suppressed positions. Each history is a list guarded by its own
 * ReentrantReadWriteLock. Add and append methods build a record and take the write lock to insert
 * it. Get methods take the read lock and return copies, trimmed to a foreground or background
 * count from cacheParams and stamped with an age in seconds. start3 must run before any disk work
 * because it sets the context, and saveLocal, loadLocal and deleteAllLocalData are synchronized on
 * the instance so they never overlap.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;

import storage.StoreHelper;

import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.mapbizinterface.common.AppStateMonitor.AppState;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.store.PoiStore;
import coord.CoordConverter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The max-size fields bound the lists only through the append methods and loadLocal's trimming;
 * the lists themselves are plain LinkedList or ArrayList instances.
 */
public class LocCacheManager {
    public static boolean enabled = false;
    public static final String logTag = "LocCacheManager: ";
    // 是否已开启
    public volatile boolean started;
    // 上下文
    public Context context;
    // DDNLP 的读写锁
    public ReadWriteLock ddnlpLock = new ReentrantReadWriteLock();
    // DIDI NLP 数据，越新的在越前
    public final List<pre_didi_nlp_t> preDdnlpList = new LinkedList<>();
    // 最多保存DIDI NLP 数量
    public int preDidiNlpMaxSize = 5;

    // GPS 的读写锁
    public ReadWriteLock gpsLock = new ReentrantReadWriteLock();
    // GPS，越新的在越前
    public final List<pre_gps_t> preGpsList = new LinkedList<>();
    // 最多保存GPS 数量
    public int preGpsMaxSize = 5;

    // SYS NLP 的读写锁
    public ReadWriteLock sysNlpLock = new ReentrantReadWriteLock();
    // SYS NLP 数据，越新的在越前
    public final List<sys_nlp_t> preSysNlpList = new LinkedList<>();
    // 最多保存SYS NLP 数量
    public int sysNlpMaxSize = 5;

    // 基站读写锁
    public ReadWriteLock cellLock = new ReentrantReadWriteLock();
    // 最近基站
    public final List<Cgi> preCellList = new ArrayList<>();
    // 最多保存基站数量
    public int cellMaxSize = 5;

    // 订单Poi 点读写锁
    public ReadWriteLock orderPoiLock = new ReentrantReadWriteLock();
    // 订单Poi 列表
    public final List<gps_info_t> orderPoiList = new ArrayList<>();
    // 最多保存订单Poi 数量
    public int orderPoiMaxSize = 2;

    /**
     * WiFi fixes written by appendWifiLoc; with wifiLocMaxSize 1 the list is cleared before each
     * add, so it holds only the latest fix.
     */
    public ReadWriteLock wifiLock = new ReentrantReadWriteLock();
    public final List<gps_info_t> wifiLocList = new ArrayList<>();
    public int wifiLocMaxSize = 1;

    // 漂移相关
    // 漂移原始位置队列
    public ReadWriteLock driftLock = new ReentrantReadWriteLock();
    public final List<gps_info_t> driftLocList =new ArrayList<>();
    // 最多保存漂移原始位置数量
    public int driftLocMaxSize = 1;
    // 漂移抑制后位置队列
    public ReadWriteLock validLock = new ReentrantReadWriteLock();
    public final List<gps_info_t> validLocList =new ArrayList<>();
    // 最多保存漂移抑制后位置数量
    public int validLocMaxSize = 1;

    // 默认返回个数
    public int defaultLimit = 20;
    // 当前app 状态
    public volatile AppState appState = AppStateMonitor.getInstance().getState();
    // 缓存获取控制参数
    @NonNull
    public final ApolloProxy.LocsdkCacheLocParams cacheParams;

    /**
     * Store keys under which saveLocal writes and loadLocal reads each list; changing one leaves
     * data saved under the old key unread.
     */
    public static final String preDdnlpListKey = "locPreDDNLPList";
    public static final String preGpsListKey = "locPreGpsList";
    public static final String preSysNlpListKey = "locPreSysNlpList";
    public static final String preCellListKey = "locPreCellList";
    public static final String orderPoiListKey = "locOrderPoiList";
    public static final String wifiLocListKey = "locWifiLocList";
    public static final String driftLocListKey = "locDriftLocList";
    public static final String validLocListKey = "locValidLocList";

    /**
     * Each stored list is sized to the larger of its foreground and background read counts so one
     * list can serve either mode: foreground 3 and background 5 keep 5 GPS entries, and a
     * foreground read returns the newest 3. Order POI, WiFi, drift and valid sizes keep their
     * field defaults.
     */
    private LocCacheManager() {
        cacheParams = ApolloProxy.getCacheLocParams();
        preDidiNlpMaxSize = Math.max(cacheParams.preDidiNlpForegroundCount, cacheParams.preDidiNlpBackgroundCount);
        preGpsMaxSize = Math.max(cacheParams.preGpsForegroundCount, cacheParams.preGpsBackgroundCount);
        sysNlpMaxSize = Math.max(cacheParams.preSysNlpForegroundCount, cacheParams.preSysNlpBackgroundCount);
        cellMaxSize = Math.max(cacheParams.preCellForegroundCount, cacheParams.preCellBackgroundCount);
        defaultLimit = cacheParams.defaultLimit;
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when Holder is first initialized, which
     * the JVM does once, so concurrent first calls to getInstance share one LocCacheManager.
     */
    public static class Holder {
        public static final LocCacheManager INSTANCE = new LocCacheManager();

        private Holder() {}

        public static LocCacheManager get() {
            return Holder.INSTANCE;
        }
    }

    public static LocCacheManager getInstance() {
        return LocCacheManager.Holder.get();
    }

    public static void log(String msg) {
        LogHelper.d(logTag + msg);
    }

    // 添加订单起终点
    public void addOrderPoi(RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi) {
        // A non-positive orderPoiMaxSize turns recording off; with the default 2 each call
        // replaces the previous pair.
        if (orderPoiMaxSize <= 0) {
            return;
        }
        appendOrderPoi(startPoi, endPoi);
    }

    // 添加新的DIDI NLP
    public void addDidiNlpResponse(@NonNull LocationServiceResponse response, long elapseTime) {
        // A non-positive preDidiNlpMaxSize disables this history before the response is examined.
        if (preDidiNlpMaxSize <= 0) {
            return;
        }

        // Only responses with ret_code 0 and at least one location are recorded; anything else is
        // dropped without logging.
        if (response != null && response.ret_code == 0) {
            if (response.locations != null && response.locations.size() > 0) {
                location_info_t bestLocationInfo = response.locations.get(0);
                // Keeps the entry with the highest confidence; the comparison is strict, so on a
                // tie the earlier one wins, e.g. confidences 0.6, 0.8, 0.8 select index 1.
                for (location_info_t info : response.locations) {
                    if (info.confidence > bestLocationInfo.confidence) {
                        bestLocationInfo = info;
                    }
                }
                // The record is stamped with wall-clock time so getPreDidiNlps can later compute
                // its age; elapseTime and the response type are stored as given.
                pre_didi_nlp_t newNlp = new pre_didi_nlp_t(
                        bestLocationInfo.lon_gcj,
                        bestLocationInfo.lat_gcj,
                        bestLocationInfo.accuracy,
                        bestLocationInfo.confidence,
                        elapseTime,
                        response.getType(),
                        bestLocationInfo.re_type,
                        System.currentTimeMillis());
                addPreDidiNlp(newNlp);
            }
        }
    }

    /**
     * The record is built before the lock is taken so the write lock covers only the list edit;
     * the satellite count is read from the location's extras bundle.
     */
    public final void appendPreGps(@NonNull DIDILocation didiLocation) {
        pre_gps_t newGps = new pre_gps_t();
        newGps.ts = System.currentTimeMillis();
        newGps.lon = didiLocation.getLon();
        newGps.lat = didiLocation.getLat();
        newGps.acy = didiLocation.getAccuracy();
        newGps.dir = didiLocation.getDirection();
        newGps.spd = didiLocation.getSpeed();
        newGps.sat_num = didiLocation.getExtras().getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM");
        Lock wLock = gpsLock.writeLock();
        try {
            wLock.lock();
            int curCount = preGpsList.size();
            // Evicting at the tail before inserting at the head keeps newest-first order and the
            // size at most preGpsMaxSize: with max 5 and five entries, index 4 goes and the new
            // fix becomes index 0.
            if (curCount >= preGpsMaxSize) {
                // 超出最大数量，则删除最老的GPS数据
                preGpsList.remove(curCount - 1);
            }
            preGpsList.add(0, newGps);
        } finally {
            wLock.unlock();
        }
    }

    /**
     * Returns at most the mode's count of the newest entries as new sys_nlp_t objects, so callers
     * can change them without touching the cache.
     */
    public List<sys_nlp_t> getPreSysNlps(boolean inBackground) {
        Lock rLock = sysNlpLock.readLock();
        try {
            rLock.lock();
            int maxPreSysNlpParamCount = inBackground ?
                    cacheParams.preSysNlpBackgroundCount :
                    cacheParams.preSysNlpForegroundCount;
            // Takes the smaller of the mode's count and what is stored: background count 3 with 5
            // stored yields 3, and a count of 0 returns an empty list.
            int limitSize = Math.min(maxPreSysNlpParamCount, preSysNlpList.size());
            List<sys_nlp_t> limitPreSysNlps = new LinkedList<>();
            if (limitSize <= 0) {
                return limitPreSysNlps;
            }
            for (int i = 0; i < limitSize; i++) {
                sys_nlp_t pre30sSysNlp = preSysNlpList.get(i);
                long currentTs = System.currentTimeMillis();
                // Age in whole seconds, truncated by integer division: an entry stored 2,500 ms
                // ago gets dt 2. The clock is read per entry, so ages within one call can differ
                // slightly.
                long dt = (currentTs - pre30sSysNlp.ts) / 1000;
                sys_nlp_t newSysNlp = new sys_nlp_t();
                newSysNlp.lon = pre30sSysNlp.lon;
                newSysNlp.lat = pre30sSysNlp.lat;
                newSysNlp.spd = pre30sSysNlp.spd;
                newSysNlp.dir = pre30sSysNlp.dir;
                newSysNlp.ts = pre30sSysNlp.ts;
                newSysNlp.acy = pre30sSysNlp.acy;
                newSysNlp.dt = dt;
                limitPreSysNlps.add(newSysNlp);
            }
            return limitPreSysNlps;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Returns a new ArrayList holding the same gps_info_t objects, so the caller's list can change
     * without affecting the cache, though the element objects are shared.
     */
    public List<gps_info_t> getOrderPoiList() {
        Lock rLock = orderPoiLock.readLock();
        try {
            rLock.lock();
            return new ArrayList<>(orderPoiList);
        } finally {
            rLock.unlock();
        }
    }

    // 保存所有缓存信息至磁盘，注意线程中调用
    public final synchronized void saveLocal() {
        // Each list is written under only its own read lock, taken and released in turn. Writers
        // to other lists are not blocked, but the saved lists are not one snapshot taken at a
        // single moment.
        log("saveDataToLocal, t::" +Thread.currentThread());
        try {
            // Uses the context set by start3; StoreHelper.getStore receives whatever context holds
            // at this point.
            PoiStore store = StoreHelper.getStore(context);
            int mPreDDNLPListSize = 0;
            Lock rLock1 = this.ddnlpLock.readLock();
            try {
                rLock1.lock();
                mPreDDNLPListSize = this.preDdnlpList.size();
                store.saveList(preDdnlpListKey, this.preDdnlpList);
            } finally {
                rLock1.unlock();
            }

            int mPreGpsListSize = 0;
            Lock rLock2 = this.gpsLock.readLock();
            try {
                rLock2.lock();
                mPreGpsListSize = this.preGpsList.size();
                store.saveList(preGpsListKey, this.preGpsList);
            } finally {
                rLock2.unlock();
            }

            int mPreSysNlpListSize = 0;
            Lock rLock3 = this.sysNlpLock.readLock();
            try {
                rLock3.lock();
                mPreSysNlpListSize = this.preSysNlpList.size();
                store.saveList(preSysNlpListKey, this.preSysNlpList);
            } finally {
                rLock3.unlock();
            }

            int mPreCellListSize = 0;
            Lock rLock4 = this.cellLock.readLock();
            try {
                rLock4.lock();
                mPreCellListSize = this.preCellList.size();
                store.saveList(preCellListKey, this.preCellList);
            } finally {
                rLock4.unlock();
            }

            int mOrderPoiListSize = 0;
            int mWifiLocListSize = 0;
            // Order POI and WiFi lists are saved only while the order POI config is enabled, and
            // the drift lists below only while the drift config is enabled; loadLocal applies the
            // same two checks.
            if (ApolloProxy.getOrderPoiConfig().enabled) {
                Lock rLock5 = this.orderPoiLock.readLock();
                try {
                    rLock5.lock();
                    mOrderPoiListSize = this.orderPoiList.size();
                    store.saveList(orderPoiListKey, this.orderPoiList);
                } finally {
                    rLock5.unlock();
                }

                Lock wLock6 = this.wifiLock.readLock();
                try {
                    wLock6.lock();
                    mWifiLocListSize = this.wifiLocList.size();
                    store.saveList(wifiLocListKey, this.wifiLocList);
                } finally {
                    wLock6.unlock();
                }
            }

            int mDriftLocListSize = 0;
            int mValidLocListSize = 0;
            if (com.didi.flp.utils.ApolloProxy.getDriftConfig().isEnabled()) {
                Lock rLock7 = this.driftLock.readLock();
                try {
                    rLock7.lock();
                    mDriftLocListSize = this.driftLocList.size();
                    store.saveList(driftLocListKey, this.driftLocList);
                } finally {
                    rLock7.unlock();
                }

                Lock rLock8 = this.validLock.readLock();
                try {
                    rLock8.lock();
                    mValidLocListSize = this.validLocList.size();
                    store.saveList(validLocListKey, this.validLocList);
                } finally {
                    rLock8.unlock();
                }
            }
            log("saveDataToLocal, ok, mPreDDNLPList:" +
                    mPreDDNLPListSize + ", mPreGpsList:" +
                    mPreGpsListSize + ", mPreSysNlpList:" +
                    mPreSysNlpListSize + ", mPreCellList:" +
                    mPreCellListSize + ", mOrderPoiList:" +
                    mOrderPoiListSize + ", mWifiLocList:" +
                    mWifiLocListSize + ", mDriftLocList:" +
                    mDriftLocListSize + ", mValidLocList:"+
                    mValidLocListSize);
        } catch (Exception e) {
            // Any failure is logged and swallowed; lists written before the failure stay saved,
            // later ones are not written.
            e.printStackTrace();
            log("saveDataToLocal, fail, e:" + e.getMessage());
        }
    }

    /**
     * Stores the raw position with its coordinate type. With driftLocMaxSize 1 a full list is
     * cleared before the add, so it keeps only the latest fix instead of a newest-first history.
     */
    public void addDriftLoc(@NonNull DIDILocation didiLocation){
        gps_info_t info =new gps_info_t();
        info.ts =System.currentTimeMillis();
        info.lon =didiLocation.getLon();
        info.lat =didiLocation.getLat();
        info.acy =didiLocation.getAccuracy();
        info.dir =didiLocation.getDirection();
        info.spd =didiLocation.getSpeed();
        info.coordinate = didiLocation.getCoordinateType();
        Lock wLock =driftLock.writeLock();
        try {
            wLock.lock();
            if (driftLocList.size() >=driftLocMaxSize) {
                driftLocList.clear();
            }
            driftLocList.add(info);
        } finally {
            wLock.unlock();
        }
    }

    // 开启存储功能
    public void start3(@NonNull Context context) {
        // Once started is set, later calls return here, so the listener registration and the load
        // or delete task are not repeated.
        if (started) {
            return;
        }
        started = true;
        // The application context is kept rather than the caller's. It is assigned before any task
        // is dispatched because loadLocal, saveLocal and deleteAllLocalData all pass it to
        // StoreHelper.getStore.
        this.context = context.getApplicationContext();
        // appStateEnabled chooses between restoring and later saving the caches and wiping the
        // saved copy; with it off, nothing here calls saveLocal.
        if (cacheParams.appStateEnabled) {
            // 注册app 状态，在后台时保存所有数据至磁盘，启动立即尝试加载历史信息
            dispatchTask(new Runnable() {
                @Override
                public void run() {
                    loadLocal();
                }
            });
            AppStateMonitor.getInstance().addListener(new AppStateMonitor.AppStateListener() {
                @Override
                public void onAppStateChanged(AppState newState) {
                    // Only a real change updates appState, and only a change into BACKGROUND
                    // schedules saveLocal, so returning to the foreground saves nothing.
                    if (appState != newState) {
                        appState = newState;
                        if (isInBackground()) {
                            dispatchTask(new Runnable() {
                                @Override
                                public void run() {
                                    saveLocal();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // 开关关闭时删除本地缓存
            dispatchTask(new Runnable() {
                @Override
                public void run() {
                    deleteAllLocalData();
                }
            });
        }
    }

    // 加载所有缓存信息至内存，注意线程中调用
    public final synchronized void loadLocal() {
        // Loaded entries are appended after whatever is already in memory, so fixes recorded since
        // start stay at the head. The first four lists are then trimmed from the tail: 2 live GPS
        // fixes plus 5 loaded with max 5 drops the 2 oldest loaded ones.
        log("loadDataFromLocal, t::" + Thread.currentThread());
        try {
            PoiStore store = StoreHelper.getStore(context);
            // This list is read from the store before its write lock is taken, while the lists
            // below are read inside their write locks.
            List<pre_didi_nlp_t> cachePreDDNLPList = store.loadList(preDdnlpListKey, pre_didi_nlp_t.class);
            Lock wLock1 = this.ddnlpLock.writeLock();
            try {
                wLock1.lock();
                if (cachePreDDNLPList != null) {
                    log("loadDataFromLocal, cachePreDDNLPList:" + cachePreDDNLPList.size());
                    this.preDdnlpList.addAll(cachePreDDNLPList);
                    while (this.preDdnlpList.size() > preDidiNlpMaxSize) {
                        this.preDdnlpList.remove(preDdnlpList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreDDNLPList is null");
                }
            } finally {
                wLock1.unlock();
            }
            Lock wLock2 = this.gpsLock.writeLock();
            try {
                wLock2.lock();
                List<pre_gps_t> cachePreGpsList = store.loadList(preGpsListKey, pre_gps_t.class);
                if (cachePreGpsList != null) {
                    log("loadDataFromLocal, cachePreGpsList:" + cachePreGpsList.size());
                    this.preGpsList.addAll(cachePreGpsList);
                    while (this.preGpsList.size() > preGpsMaxSize) {
                        this.preGpsList.remove(preGpsList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreGpsList is null");
                }
            } finally {
                wLock2.unlock();
            }

            Lock wLock3 = this.sysNlpLock.writeLock();
            try {
                wLock3.lock();
                List<sys_nlp_t> cachePreSysNlpList = store.loadList(preSysNlpListKey, sys_nlp_t.class);
                if (cachePreSysNlpList != null) {
                    log("loadDataFromLocal, cachePreSysNlpList:" + cachePreSysNlpList.size());
                    this.preSysNlpList.addAll(cachePreSysNlpList);
                    while (this.preSysNlpList.size() > sysNlpMaxSize) {
                        this.preSysNlpList.remove(preSysNlpList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreSysNlpList is null");
                }
            } finally {
                wLock3.unlock();
            }

            Lock wLock4 = this.cellLock.writeLock();
            try {
                wLock4.lock();
                List<Cgi> cachePreCellList = store.loadList(preCellListKey, Cgi.class);
                if (cachePreCellList != null) {
                    log("loadDataFromLocal, cachePreCellList:" + cachePreCellList.size());
                    this.preCellList.addAll(cachePreCellList);
                    while (this.preCellList.size() > cellMaxSize) {
                        this.preCellList.remove(preCellList.size() - 1);
                    }
                } else {
                    log("loadDataFromLocal, cachePreCellList is null");
                }
            } finally {
                wLock4.unlock();
            }

            // Order POI, WiFi, drift and valid lists are restored under the same config checks as
            // in saveLocal, and they are appended without trimming.
            if (ApolloProxy.getOrderPoiConfig().enabled) {
                Lock wLock5 = this.orderPoiLock.writeLock();
                try {
                    wLock5.lock();
                    List<gps_info_t> cacheOrderPoiList = store.loadList(orderPoiListKey, gps_info_t.class);
                    if (cacheOrderPoiList != null) {
                        log("loadDataFromLocal, cacheOrderPoiList:" + cacheOrderPoiList.size());
                        this.orderPoiList.addAll(cacheOrderPoiList);
                    } else {
                        log("loadDataFromLocal, cacheOrderPoiList is null");
                    }
                } finally {
                    wLock5.unlock();
                }

                Lock wLock6 = this.wifiLock.writeLock();
                try {
                    wLock6.lock();
                    List<gps_info_t> cacheWifiLocList = store.loadList(wifiLocListKey, gps_info_t.class);
                    if (cacheWifiLocList != null) {
                        log("loadDataFromLocal, cacheWifiLocList:" + cacheWifiLocList.size());
                        this.wifiLocList.addAll(cacheWifiLocList);
                    } else {
                        log("loadDataFromLocal, cacheWifiLocList is null");
                    }
                } finally {
                    wLock6.unlock();
                }
            }

            if (com.didi.flp.utils.ApolloProxy.getDriftConfig().isEnabled()){
                Lock wLock7 = this.driftLock.writeLock();
                try {
                    wLock7.lock();
                    List<gps_info_t> cacheDriftLocList = store.loadList(driftLocListKey, gps_info_t.class);
                    if (cacheDriftLocList != null) {
                        log("loadDataFromLocal, cacheDriftLocList:" + cacheDriftLocList.size());
                        this.driftLocList.addAll(cacheDriftLocList);
                    } else {
                        log("loadDataFromLocal, cacheDriftLocList is null");
                    }
                } finally {
                    wLock7.unlock();
                }

                Lock wLock8 = this.validLock.writeLock();
                try {
                    wLock8.lock();
                    List<gps_info_t> cacheValidLocList = store.loadList(validLocListKey, gps_info_t.class);
                    if (cacheValidLocList != null) {
                        log("loadDataFromLocal, cacheValidLocList:" + cacheValidLocList.size());
                        this.validLocList.addAll(cacheValidLocList);
                    } else {
                        log("loadDataFromLocal, cacheValidLocList is null");
                    }
                } finally {
                    wLock8.unlock();
                }
            }
        } catch (Exception e) {
            // On any failure the saved data is wiped. deleteAllLocalData is also synchronized on
            // this instance, and Java monitors are reentrant, so this thread can enter it while
            // still inside loadLocal; entries already appended in memory are kept.
            e.printStackTrace();
            log("loadDataFromLocal, e:" + e.getMessage());
            deleteAllLocalData();
        }
    }

    public final void appendSysNlp(@NonNull Location sysLoc) {
        sys_nlp_t newSysNlp = new sys_nlp_t();
        // Longitude, latitude and altitude pass through CoordConverter.convert before storage;
        // index 0 of its result is stored as lon and index 1 as lat, while speed, bearing and
        // accuracy are copied unchanged.
        double[] Bd09DoubleArr = CoordConverter.convert(sysLoc.getLongitude(), sysLoc.getLatitude(), sysLoc.getAltitude());
        newSysNlp.lon = Bd09DoubleArr[0];
        newSysNlp.lat = Bd09DoubleArr[1];
        newSysNlp.spd = sysLoc.getSpeed();
        newSysNlp.dir = sysLoc.getBearing();
        newSysNlp.ts = System.currentTimeMillis();
        newSysNlp.acy = sysLoc.getAccuracy();

        Lock wLock = sysNlpLock.writeLock();
        try {
            wLock.lock();
            int curCount = preSysNlpList.size();
            // Same tail-evict, head-insert rule as the GPS history, bounded by sysNlpMaxSize.
            if (curCount >= sysNlpMaxSize) {
                // 超出最大数量，则删除最老的SYS NLP数据
                preSysNlpList.remove(curCount - 1);
            }
            preSysNlpList.add(0, newSysNlp);
        } finally {
            wLock.unlock();
        }
    }

    public final void appendCell(@NonNull Cgi cgi) {
        Lock wLock = cellLock.writeLock();
        try {
            wLock.lock();
            int cellCount = preCellList.size();
            // Only the head is compared with isSameCell, so a device staying on one tower adds
            // nothing, but the sequence A, B, A still records three entries. The early return
            // still releases the lock through finally.
            if (cellCount > 0 && preCellList.get(0).isSameCell(cgi)) {
                // 最新的基站一致则跳过
                return;
            }
            // With cellMaxSize 5 and five entries, index 4 is dropped before the new cell goes to
            // index 0.
            if (cellCount >= cellMaxSize) {
                // 超出最大数量，则删除最老的基站
                preCellList.remove(cellCount - 1);
            }
            preCellList.add(0, cgi);
        } finally {
            wLock.unlock();
        }
    }

    /**
     * Holds cacheParams.defaultLimit from the constructor, which replaces the field default of 20.
     */
    public int getDefaultLimit() {
        return defaultLimit;
    }

    /**
     * Stores start and end as two gps_info_t points with constant accuracy 1.0 and zero direction
     * and speed; only position and time come from the inputs.
     */
    public final void appendOrderPoi(@NonNull RpcPoiBaseInfo start, RpcPoiBaseInfo end) {
        gps_info_t startGps = new gps_info_t();
        startGps.ts = System.currentTimeMillis();
        startGps.lon = start.lng;
        startGps.lat = start.lat;
        startGps.acy = 1.0d;
        startGps.dir = 0.0d;
        startGps.spd = 0d;

        gps_info_t endGps = new gps_info_t();
        endGps.ts = System.currentTimeMillis();
        endGps.lon = end.lng;
        endGps.lat = end.lat;
        endGps.acy = 1.0d;
        endGps.dir = 0d;
        endGps.spd = 0d;

        Lock wLock = orderPoiLock.writeLock();
        try {
            wLock.lock();
            // orderPoiMaxSize counts points, not pairs. At the default 2 a full list is cleared
            // and then start and end are added, so it holds one pair after each call. A limit of 3
            // clears only at 3 or more points, which lets the list reach 4.
            if (orderPoiList.size() >= orderPoiMaxSize) {
                // 超出最大数量，则删除所有订单点
                orderPoiList.clear();
            }
            orderPoiList.add(startGps);
            orderPoiList.add(endGps);
        } finally {
            wLock.unlock();
        }
    }

    public void addWifiLoc(DIDILocation wifiLoc) {
        // A wifiLocMaxSize of 0 or less turns WiFi recording off before the record is built.
        if (wifiLocMaxSize <= 0) {
            return;
        }
        appendWifiLoc(wifiLoc);
    }

    public void addCell(@NonNull Cgi cgi) {
        // cellMaxSize is set in the constructor from cacheParams; a non-positive value disables
        // cell history.
        if (cellMaxSize <= 0) {
            return;
        }
        appendCell(cgi);
    }

    /**
     * Copy of the list made under the read lock; the gps_info_t elements are shared with the
     * cache.
     */
    public List<gps_info_t> getWifiLocList() {
        Lock rLock = wifiLock.readLock();
        try {
            rLock.lock();
            return new ArrayList<>(wifiLocList);
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Same count selection and copying as getPreSysNlps. The copies carry dt but not ts, so
     * callers see age rather than absolute time.
     */
    public List<pre_gps_t> getPreGpsList(boolean inBackground) {
        Lock rLock = gpsLock.readLock();
        try {
            rLock.lock();
            int maxGpsCountParam = inBackground ?
                    cacheParams.preGpsBackgroundCount :
                    cacheParams.preGpsForegroundCount;
            int limitSize = Math.min(maxGpsCountParam, preGpsList.size());
            List<pre_gps_t> limitPreGpsList = new LinkedList<>();
            if (limitSize <= 0) {
                return limitPreGpsList;
            }
            for (int i = 0; i < limitSize; i++) {
                pre_gps_t gps = preGpsList.get(i);
                // A fix recorded 10,400 ms ago yields dt 10.
                long dt = (System.currentTimeMillis() - gps.ts) / 1000L;
                pre_gps_t tempPreGps = new pre_gps_t();
                tempPreGps.dt = dt;
                tempPreGps.lon = gps.lon;
                tempPreGps.lat = gps.lat;
                tempPreGps.acy = gps.acy;
                tempPreGps.dir = gps.dir;
                tempPreGps.spd = gps.spd;
                tempPreGps.sat_num = gps.sat_num;
                limitPreGpsList.add(tempPreGps);
            }
            return limitPreGpsList;
        } finally {
            rLock.unlock();
        }
    }

    public void addPreGps(@NonNull DIDILocation gpsLoc) {
        if (preGpsMaxSize <= 0) {
            return;
        }
        // Only locations that pass Utils.isValidLocation are recorded.
        if (Utils.isValidLocation(gpsLoc)) {
            appendPreGps(gpsLoc);
        }
    }

    /**
     * Takes a platform Location, unlike addDriftLoc, and stores no coordinate type. With
     * validLocMaxSize 1 the list holds only the latest drift-suppressed position.
     */
    public void addValidLoc(@NonNull Location location){
        gps_info_t info =new gps_info_t();
        info.ts =System.currentTimeMillis();
        info.lon =location.getLongitude();
        info.lat =location.getLatitude();
        info.acy =location.getAccuracy();
        info.dir =location.getBearing();
        info.spd =location.getSpeed();
        Lock wLock =validLock.writeLock();
        try {
            wLock.lock();
            if (validLocList.size() >=validLocMaxSize) {
                validLocList.clear();
            }
            validLocList.add(info);
        } finally {
            wLock.unlock();
        }
    }

    public List<pre_cells_t> getPreCells(boolean inBackground) {
        Lock rLock = cellLock.readLock();
        try {
            rLock.lock();
            int maxCellCountParam = inBackground ?
                    cacheParams.preCellBackgroundCount :
                    cacheParams.preCellForegroundCount;
            // Background count 2 with 5 cells stored returns the two most recently added distinct
            // cells.
            int limitSize = Math.min(maxCellCountParam, preCellList.size());
            List<pre_cells_t> limitCellList = new LinkedList<>();
            if (limitSize <= 0) {
                return limitCellList;
            }
            for (int i = 0; i < limitSize; i++) {
                Cgi cgi = preCellList.get(i);
                // detectedTs is subtracted from the current time in whole seconds, so it is used
                // as epoch seconds: now 1,000,030 s and detectedTs 1,000,000 give dt 30.
                long dt = (System.currentTimeMillis() / 1000 - cgi.detectedTs);
                pre_cells_t newPreCell = new pre_cells_t();
                // mcc and mnc_sid are stored as strings and parsed as decimal longs. A non-numeric
                // value makes Long.parseLong throw NumberFormatException out of this method, and
                // finally still releases the read lock.
                newPreCell.mcc = Long.parseLong(cgi.mcc);
                newPreCell.mnc_sid = Long.parseLong(cgi.mnc_sid);
                newPreCell.lac_nid = cgi.lac_nid;
                newPreCell.cellid_bsid = cgi.cid_bid;
                newPreCell.type = cgi.type;
                newPreCell.dt = dt;
                newPreCell.rssi = cgi.sig;
                newPreCell.earfcn = cgi.earfcn;
                newPreCell.rsrp = cgi.rsrp;
                newPreCell.rsrq = cgi.rsrq;
                newPreCell.pci = cgi.pci;
                newPreCell.timeDiff = cgi.timeDiff;
                newPreCell.rssnr = cgi.rssnr;
                newPreCell.csiRsrp = cgi.csiRsrp;
                newPreCell.csiRsrq = cgi.csiRsrq;
                newPreCell.csiSinr = cgi.csiSinr;
                newPreCell.cid5g = cgi.cid_bid_5g;
                limitCellList.add(newPreCell);
            }
            return limitCellList;
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Called by addDidiNlpResponse. Keeps newest-first order like the other histories by evicting
     * at the tail when full and inserting at index 0.
     */
    public final void addPreDidiNlp(@NonNull pre_didi_nlp_t didiNlp) {
        Lock wLock = ddnlpLock.writeLock();
        try {
            wLock.lock();
            int curCount = preDdnlpList.size();
            if (curCount >= preDidiNlpMaxSize) {
                // 超出最大数量，则删除最老的DIDI NLP数据
                preDdnlpList.remove(curCount - 1);
            }
            preDdnlpList.add(0, didiNlp);
        } finally {
            wLock.unlock();
        }
    }

    public final boolean isInForeground() {
        // appState starts from AppStateMonitor at construction and afterwards changes only through
        // the listener registered in start3.
        return appState == AppState.FOREGROUND;
    }

    public final boolean isInBackground() {
        return appState == AppState.BACKGROUND;
    }

    public void addSysNlp(@NonNull Location sysLoc) {
        // A non-positive sysNlpMaxSize disables the history before any coordinate conversion is
        // done.
        if (sysNlpMaxSize <= 0) {
            return;
        }
        appendSysNlp(sysLoc);
    }

    /**
     * Copy of the list made under the read lock; the gps_info_t elements are shared with the
     * cache.
     */
    public List<gps_info_t> getValidLocList(){
        Lock rLock =validLock.readLock();
        try {
            rLock.lock();
            return new ArrayList<>(validLocList);
        } finally {
            rLock.unlock();
        }
    }

    // 主线程中转到其他线程执行，否则直接执行
    public final void dispatchTask(@NonNull Runnable runnable) {
        // Comparing the main Looper with the caller's Looper detects the main thread. There the
        // task goes to ThreadDispatcher when it reports available, otherwise to a new thread. On
        // any other thread it runs before dispatchTask returns, so a background caller waits for
        // the disk work.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (ThreadDispatcher.getInstance().isAvailable()) {
                ThreadDispatcher.getInstance().post(runnable);
            } else {
                new Thread(runnable).start();
            }
        } else {
            runnable.run();
        }
    }

    /**
     * Unlike the newest-first histories, a full list is emptied and the new fix appended at the
     * end; with the default size 1 this keeps exactly the latest fix.
     */
    public final void appendWifiLoc(@NonNull DIDILocation wifiLoc) {
        gps_info_t info = new gps_info_t();
        info.ts = System.currentTimeMillis();
        info.lon = wifiLoc.getLon();
        info.lat = wifiLoc.getLat();
        info.acy = wifiLoc.getAccuracy();
        info.dir = wifiLoc.getDirection();
        info.spd = wifiLoc.getSpeed();
        Lock wLock = wifiLock.writeLock();
        try {
            wLock.lock();
            if (wifiLocList.size() >= wifiLocMaxSize) {
                // 超出最大数量，则删除所有wifi 数据
                wifiLocList.clear();
            }
            wifiLocList.add(info);
        } finally {
            wLock.unlock();
        }
    }

    /**
     * Each kept entry is rebuilt through the constructor, keeping its original ts, and given dt in
     * seconds; background count 2 with 5 stored returns the two newest.
     */
    public List<pre_didi_nlp_t> getPreDidiNlps(boolean inBackground) {
        Lock rLock = ddnlpLock.readLock();
        try {
            rLock.lock();
            int maxPreDidiNlpCount = inBackground ?
                    cacheParams.preDidiNlpBackgroundCount :
                    cacheParams.preDidiNlpForegroundCount;
            int limitSize = Math.min(maxPreDidiNlpCount, preDdnlpList.size());
            List<pre_didi_nlp_t> limitPreDidinlps = new LinkedList<>();
            if (limitSize <= 0) {
                return limitPreDidinlps;
            }
            for (int i = 0; i < limitSize; i++) {
                pre_didi_nlp_t pre30sDidiNlp = preDdnlpList.get(i);
                long currentTs = System.currentTimeMillis();
                long dt = (currentTs - pre30sDidiNlp.ts) / 1000;
                pre_didi_nlp_t newDidiNlp = new pre_didi_nlp_t(pre30sDidiNlp.lon, pre30sDidiNlp.lat,
                        pre30sDidiNlp.acy, pre30sDidiNlp.conf,
                        pre30sDidiNlp.elapse_time, pre30sDidiNlp.type,
                        pre30sDidiNlp.re_type, pre30sDidiNlp.ts);
                newDidiNlp.dt = dt;
                limitPreDidinlps.add(newDidiNlp);
            }
            return limitPreDidinlps;
        } finally {
            rLock.unlock();
        }
    }

    // 删除本地缓存信息
    public final synchronized void deleteAllLocalData() {
        // Overwrites, via saveString, the keys for the DDNLP, GPS, system NLP, cell, order POI and
        // WiFi lists; the in-memory lists are left as they are.
        log("deleteAllLocalData, t::" + Thread.currentThread());
        try {
            PoiStore store = StoreHelper.getStore(context);
            store.saveString(preDdnlpListKey, "");
            store.saveString(preGpsListKey, "");
            store.saveString(preSysNlpListKey, "");
            store.saveString(preCellListKey, "");
            store.saveString(orderPoiListKey, "");
            store.saveString(wifiLocListKey, "");
            log("deleteAllLocalData, ok");
        } catch (Exception e) {
            e.printStackTrace();
            log("deleteAllLocalData, e:" + e.getMessage());
        }
    }

    /**
     * Copy of the list made under the read lock; the gps_info_t elements are shared with the
     * cache.
     */
    public List<gps_info_t> getDriftLocList(){
        Lock rLock =driftLock.readLock();
        try {
            rLock.lock();
            return new ArrayList<>(driftLocList);
        } finally {
            rLock.unlock();
        }
    }
}
