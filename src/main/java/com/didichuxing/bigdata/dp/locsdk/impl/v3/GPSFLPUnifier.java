/*
 * Merges location fixes from FLP, the system GPS, or Bluetooth into one stream served by a
 * singleton. The first addListener starts the sources through initLocationSources, and removing
 * the last regular listener releases them. useFlp picks the FLP or GPS manager, and the Bluetooth
 * listener is attached only in GPS mode. Each source callback converts its fix to a DIDILocation,
 * stamps a receive tick and GPS extras, and stores it as lastLocation. It then dispatches the fix
 * to regular listeners, then absolute listeners, and feeds it back to the Bluetooth manager.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 统一GPS、FLP逻辑
 */
public class GPSFLPUnifier {

    /**
     * A Bluetooth fix is dropped when the previous stored fix also came from Bluetooth and is less
     * than this many ms older; e.g. last at 10,000 and new at 11,000 gives a 1,000 gap and is
     * dropped, while 11,300 gives 1,300 and passes.
     */
    public static final long BLUETOOTH_SKIP_INTERVAL_MS = 1200L;

    //监听器集合
    public CopyOnWriteArraySet<LocationUpdateInternalListener> listeners =
            new CopyOnWriteArraySet<>();
    /**
     * Absolute listeners get every dispatched fix after the regular listeners, but adding or
     * removing them never starts or stops the location sources.
     */
    public CopyOnWriteArraySet<LocationUpdateInternalListener> absoluteListeners =
            new CopyOnWriteArraySet<>();

    /**
     * 上下文
     */
    public Context context;

    /**
     * 蓝牙设备管理类
     */
    public BluetoothTransferManager bluetoothManager;

    /**
     * Gps辅助类
     */
    public GpsManager gpsManager;

    /**
     * FLP辅助类
     */
    public FLPManager flpManager;
    //是否使用蓝牙绝对位置
    public boolean useBluetoothAbsoluteLoc = ApolloProxy.getInstance().isUseBluetoothAbsoluteLoc();

    /**
     * Counts validity checks on a null location made while the system GPS fix is under 3 s old; it
     * is reset at 3 and in releaseLocationSources.
     */
    public int emptyLocationCount = 0;
    //定位模式，GPS 或者 FLP
    public boolean useFlp = Config.isUseFlp();
    //定位模式
    public Config.LocateMode locateMode = Config.getLocateMode();

    //上次上报的位置
    public GPSFLPLocationWrapper lastLocation = null;

    /**
     * Every callback here that carries a fix follows the same path: convert, return on a null
     * conversion, stamp extras, store as lastLocation, then dispatch.
     */
    public final FLPManager.FLPListener flpListener = new FLPManager.FLPListener() {
        @Override
        public void onFlpLocation(FLPLocation location) {
            DIDILocation target = DIDILocation.fromFlp(location);
            if (target == null) {
                return;
            }
            // The receive tick uses the monotonic elapsed-realtime clock, so it is not affected by
            // wall-clock changes.
            target.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK",
                    SystemClock.elapsedRealtime());
            attachGpsExtras(target);
            GPSFLPLocationWrapper wrapper = new GPSFLPLocationWrapper(target);
            // Stored before dispatch because notifyListeners feeds getLastLocation, which reads
            // this field, to the Bluetooth manager.
            lastLocation = wrapper;
            dispatch(lastLocation);
        }

        @Override
        public void onDLocation(DLocation location) {
            DIDILocation target = DIDILocation.fromDLocation(location);
            if (target == null) {
                return;
            }
            target.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK",
                    SystemClock.elapsedRealtime());
            attachGpsExtras(target);
            GPSFLPLocationWrapper wrapper = new GPSFLPLocationWrapper(target);
            lastLocation = wrapper;
            dispatch(lastLocation);
 
        }

        // Status changes are ignored.
        @Override
        public void onStateChanged(int status) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // The system fix is wrapped with the current wall-clock time and tagged with the gps
            // trace source.
            DIDILocation target = DIDILocation.fromOsLocation(new OSLocationWrapper(location,
                    System.currentTimeMillis()), ETraceSource.gps, 0);
            if (target == null) {
                return;
            }
            target.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK",
                    SystemClock.elapsedRealtime());
            attachGpsExtras(target);
            GPSFLPLocationWrapper wrapper = new GPSFLPLocationWrapper(target);
            lastLocation = wrapper;
            dispatch(lastLocation);
        }
    };

    //Gps监听
    public GpsManager.GPSListener gpsListener =
            new GpsManager.GPSListener() {
                @Override
                public void onGpsLocation(OSLocationWrapper location) {
                    DIDILocation target = DIDILocation.fromOsWrapper(location);
                    if (target == null) {
                        return;
                    }
                    target.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK",
                            SystemClock.elapsedRealtime());
                    attachGpsExtras(target);
                    GPSFLPLocationWrapper wrapper = new GPSFLPLocationWrapper(target);
                    lastLocation = wrapper;
                    dispatch(lastLocation);
                }
            };

    public BluetoothTransferManager.BluetoothLocationListener bluetoothListener =
            new BluetoothTransferManager.BluetoothLocationListener() {
                @Override
                public void onBluetoothLocation(BluetoothLocation location) {
                    // This flag is read once from Apollo when the singleton is built.
                    if (!useBluetoothAbsoluteLoc) {
                        return;
                    }

                    if (null == location) {
                        return;
                    }

                    if (lastLocation != null) {
                        // This local shadows the field, so the field is reached through
                        // GPSFLPUnifier.this.
                        DIDILocation lastLocation = GPSFLPUnifier.this.lastLocation.getLocation();
                        if (lastLocation != null) {
                            // 上次位置来自蓝牙且时间间隔小于阈值时，丢弃本次蓝牙位置
                            if (DIDILocation.SOURCE_BLUETOOTH.equals(lastLocation.getProvider())
                                    && (location.getTimestamp() - lastLocation.getTime())
                                    < BLUETOOTH_SKIP_INTERVAL_MS) {
                                LogHelper.debug("[Bluetooth] dont need bluetooth location");
                                return;
                            }
                        }
                    }
                    DIDILocation target = DIDILocation.fromBluetooth(location);
                    if (target != null) {
                        target.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK",
                                SystemClock.elapsedRealtime());
                        attachGpsExtras(target);
                        GPSFLPLocationWrapper wrapper = new GPSFLPLocationWrapper(target);
                        lastLocation = wrapper;
                        dispatch(lastLocation);
                    }
                }
            };

    /**
     * Private, so the only instance is the one InstanceHolder creates on the first getInstance
     * call.
     */
    private GPSFLPUnifier() {
    }

    /**
     * 添加Gps信息到定位中去
     */
    public final void attachGpsExtras(DIDILocation target) {
        // Satellite count and signal level come from the GpsManager singleton whatever source
        // produced the fix, so FLP and Bluetooth fixes also carry the current GPS state.
        if (target != null) {
            //卫星数
            target.getExtras()
                    .putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM",
                            GpsManager.getInstance().getFixSatelliteNum());
            //信号级别
            target.getExtras()
                    .putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL", GpsManager.getInstance().getGpsSignalLevel());
        }
    }

    //获取单例
    public static GPSFLPUnifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //单例的内部类
    public static class InstanceHolder {

        public static final GPSFLPUnifier INSTANCE = new GPSFLPUnifier();

        private InstanceHolder() {
        }
    }

    /**
     * 通知监听绝对位置的监听器
     *
     * @param location 定位信息
     */
    public final void notifyAbsoluteListeners(DIDILocation location) {
        for (LocationUpdateInternalListener listener : absoluteListeners) {
            // The second argument is always 0L here, as in notifyListeners.
            listener.onLocationUpdated(location, 0L);
        }
    }

    /**
     * 获取最后的有效定位
     *
     * @return 最后的有效定位，无效时为空
     */
    public GPSFLPLocationWrapper getValidLastLocation() {
        // Returns null if nothing is stored, or if the stored fix fails isLocationValid; that
        // check can also bump emptyLocationCount and report GPS time gaps.
        if (lastLocation != null && isLocationValid(lastLocation.getLocation())) {
            return lastLocation;
        } else {
            return null;
        }
    }

    /// ************* 提供给外部的方法
    public synchronized void addListener(LocationUpdateInternalListener listener) {
        // Synchronized with removeListener so starting and releasing sources cannot interleave;
        // sources start only when the set is empty before this add.
        if (listeners.size() == 0) {
            initLocationSources();
        }
        listeners.add(listener);
    }

    public void applyUseFlp(boolean value) {
        // No-op when the mode is unchanged. Otherwise it moves the fix listener from one manager
        // to the other and detaches or reattaches the Bluetooth listener, while the Bluetooth
        // manager itself stays alive.
        if (useFlp != value) {
            LogHelper.debug("applyUseFlp useFlp:" + value + " mUseFlp:" + useFlp);
            if (value) {
                flpManager = FLPManager.getInstance();
                flpManager.setContext(context);
                flpManager.addListener(flpListener);
                if (gpsManager != null) {
                    gpsManager.removeListener(gpsListener);
                    gpsManager = null;
                }
                if (bluetoothManager != null) {
                    bluetoothManager.removeListener(bluetoothListener);
                }
            } else {
                gpsManager = GpsManager.getInstance();
                gpsManager.init(context);
                gpsManager.addListener(gpsListener);
                if (bluetoothManager != null) {
                    bluetoothManager.addListener(bluetoothListener);
                }
                if (flpManager != null) {
                    flpManager.removeListener(flpListener);
                    flpManager = null;
                }
            }
            // Set last so a later releaseLocationSources detaches the manager that is now
            // attached.
            useFlp = value;
        }
    }

    // 绝对位置监听触发函数
    public void addAbsoluteListener(LocationUpdateInternalListener listener) {
        // Does not call initLocationSources, so fixes arrive only while sources were started
        // through addListener or applyUseFlp.
        absoluteListeners.add(listener);
    }

    /** Applies the SDK's settings (locate mode, permission strategy) to the GPS source. */
    public void setConfig(Config config) {
        GpsManager.getInstance().applyConfig();
    }

    public void restartGpsIfNeeded() {
        // Acts only while a GPS or FLP manager is attached.
        if (gpsManager != null || flpManager != null) {
            GpsManager gps = GpsManager.getInstance();
            long curr = Utils.getElapsedRealtime();
            // Restarts only if both the last GPS time and the last location time are over 120,000
            // ms old, airplane mode is off, and the device is moving; e.g. curr 500,000 with last
            // GPS 350,000 gives a 150,000 gap, which qualifies.
            if ((curr - gps.getLastGpsTime()) > 120 * 1000 &&
                    (curr - gps.getLastLocationTime()) > 120 * 1000 &&
                    !Utils.isAirplaneModeOn(context)) {
                if (SensorMonitor.getInstance(context).isDeviceMoving()) {
                    LogHelper.info("restart gps");
                    gps.restart();
                }
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void removeAbsoluteListener(LocationUpdateInternalListener listener) {
        absoluteListeners.remove(listener);
    }

    /**
     * 定位结果分发
     *
     * @param wrapper 定位帧
     */
    public final void dispatch(GPSFLPLocationWrapper wrapper) {
        // A null wrapper is ignored, so no listener sees a null fix from here.
        if (wrapper == null) {
            return;
        }
        // Regular listeners are notified before absolute ones.
        notifyListeners(wrapper.getLocation());
        notifyAbsoluteListeners(wrapper.getLocation());
    }

    /**
     * 通知所有非绝对位置的监听器
     *
     * @param location 定位数据
     */
    public final void notifyListeners(DIDILocation location) {
        for (LocationUpdateInternalListener listener : listeners) {
            listener.onLocationUpdated(location, 0L);
        }
        // 通知蓝牙最新的定位
        if (bluetoothManager != null) {
            // Sends the stored lastLocation rather than the argument; the dispatch paths store the
            // fix first, so the two match there. It is skipped after releaseLocationSources nulls
            // the manager.
            bluetoothManager.onLocation(getLastLocation());
        }
    }

    //验证传进来的位置是否可靠
    public boolean isLocationValid(DIDILocation location) {
        //Gps的最新位置
        OSLocationWrapper gpsSystemLocation = GpsManager.getInstance().getLastOsLocation();
        // A null location is always invalid. It is only counted when the system GPS fix is under
        // 3000 ms old; on the third such call, a gap is reported with -1 as the app time and the
        // count restarts.
        if (location == null) {
            //兜底数据不可靠的情况，判断GPS是否正常
            if (gpsSystemLocation != null) {
                long gpsSystemLocationTime = gpsSystemLocation.getTime();
                //GPS数据在3秒内时计数，第3次时上报
                if (System.currentTimeMillis() - gpsSystemLocationTime
                        < 3000L) {
                    emptyLocationCount++;
                    if (emptyLocationCount == 3) {
                        //上报时间差
                        OmegaUtils.reportGpsTimeGap(gpsSystemLocationTime, -1L);
                        emptyLocationCount = 0;
                    }
                }
            }
            return false;
        }

        //GPS是否正常
        if (gpsSystemLocation != null) {
            long gpsSystemLocationTime = gpsSystemLocation.getTime();
            long appLocationTime = location.getLocationTime();
            // Reports when the system GPS fix is more than 3000 ms newer than the given location;
            // this does not change the result.
            if (gpsSystemLocationTime - appLocationTime > 3000) {
                OmegaUtils.reportGpsTimeGap(gpsSystemLocationTime, appLocationTime);
            }
        }

        //定位必须是30秒之内
        return System.currentTimeMillis() - location.getLocationTime()
                < 30000L;
    }

    /**
     * 初始化定位资源
     */
    public final void initLocationSources() {
        // Mode and FLP choice are re-read from Config at each start, replacing values from
        // construction or applyUseFlp.
        locateMode = Config.getLocateMode();
        useFlp = Config.isUseFlp();
        LogHelper.debug("use flp ab,config:" + ApolloProxy.getInstance().getFlpAb() + ","
                + useFlp);
        LogHelper.log("[Bluetooth] apollo : use bluetooth absolute loc = "
                + useBluetoothAbsoluteLoc, true);
        LogHelper.debug("[apollo] locsdk_allow_trace_ap : " + ApolloProxy.getInstance()
                .isAllowTraceAp());
        // The Bluetooth manager is initialized in both modes, but its fix listener is attached
        // only in GPS mode.
        bluetoothManager = BluetoothTransferManager.getInstance();
        bluetoothManager.initialize(context);
        if (useFlp) {
            flpManager = FLPManager.getInstance();
            flpManager.setContext(context);
            flpManager.addListener(flpListener);
        } else { 
            gpsManager = GpsManager.getInstance();
            gpsManager.init(context);
            gpsManager.addListener(gpsListener);
            //蓝牙使用
            bluetoothManager.addListener(bluetoothListener);
        }

        //初始化FilterJammerLocation的listener
        FilterJammerLocationStrategyInterceptor
                .getInstance(context).registerSlopeListener();

        // Started here and stopped in releaseLocationSources.
        com.didi.flp.v3.FlpTrace.Recorder.start();
    }

    /**
     * A remove that leaves the set empty calls releaseLocationSources, even if the listener was
     * absent; the null checks there skip managers that are already cleared.
     */
    public synchronized void removeListener(LocationUpdateInternalListener listener) {
        listeners.remove(listener);
        if (listeners.size() == 0) {
            releaseLocationSources();
        }
    }

    /**
     * 释放定位资源
     */
    public final void releaseLocationSources() {
        // Which manager is detached depends on the current useFlp, matching what
        // initLocationSources or applyUseFlp attached.
        if (useFlp) {
            if (flpManager != null) {
                flpManager.removeListener(flpListener);
                flpManager = null;
            }
        } else {
            if (gpsManager != null) {
                gpsManager.removeListener(gpsListener);
                gpsManager = null;
            }
        }

        //注销FilterJammerLocation的listener
        FilterJammerLocationStrategyInterceptor
                .getInstance(context).unregisterSlopeListener();

        if (bluetoothManager != null) {
            if (!useFlp) {
                bluetoothManager.removeListener(bluetoothListener);
            }
            // Destroyed and nulled, so notifyListeners skips Bluetooth feedback until the next
            // initLocationSources.
            bluetoothManager.destroy();
            bluetoothManager = null;
        }
        // Cleared so a new session starts counting from zero toward the third report.
        emptyLocationCount = 0;
        com.didi.flp.v3.FlpTrace.Recorder.stop();
    }

    /**
     * 设置定位模式,仅对GPS
     */
    public void setLocateMode(Config.LocateMode mode, long delay) {
        // In FLP mode the call is ignored, and the mode is not recorded either.
        if (useFlp) {
            return;
        }
        // A changed mode restarts the GPS manager, if one is attached, before the new mode is
        // stored.
        if (locateMode != mode) {
            if (gpsManager != null) {
                gpsManager.restart();
            }
            locateMode = mode;
        }
        // Runs on every call in SAVE_GPS_POWER mode, even when the mode is unchanged, so a new
        // delay can be applied.
        if (locateMode == Config.LocateMode.SAVE_GPS_POWER && gpsManager != null) {
            gpsManager.applySavePower(delay);
        }
    }

    /**
     * 获取最后的定位
     *
     * @return 最后的定位，无定位时返回空
     */
    public DIDILocation getLastLocation() {
        // Null until the first fix is stored.
        return lastLocation != null ? lastLocation.getLocation() : null;
    }
}
