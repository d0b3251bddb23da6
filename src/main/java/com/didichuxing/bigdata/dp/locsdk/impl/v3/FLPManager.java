/*
 * Singleton that runs a fused-location provider while at least one FLPListener is registered. It
 * feeds the provider GPS fixes, extended GPS info, Bluetooth-relayed locations, pushed Wi-Fi
 * locations and order state, and passes its output back to listeners on the main dispatcher.
 * Adding the first listener calls startProviders, which wires the callbacks and registers with
 * GpsManager, BluetoothTransferManager, BizManager and the stability checker. Removing the last
 * listener calls stopProviders, which undoes that and nulls the references. Each provider location
 * update triggers requestLocationFromNet on the FLP dispatcher, whose results return through the
 * ProviderStatus captured from the status callback.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.ddtaxi.common.tracesdk.TraceSdkHelper;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.check.LocationStabilityCheckManager;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import flp.FlpLocationCallback;
import flp.FlpLogListener;
import flp.FlpProvider;
import flp.FlpStatusHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public class FLPManager implements BizStateListener {

    /**
     * CODE_0 to CODE_2 are the first three codes returned by toStateCode, and later states use the
     * literals 3 to 6. CODE_NONE means no state has been seen yet, or no provider is running.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_NONE = -1;

    /**
     * CopyOnWriteArraySet lets the notify loops iterate on the main dispatcher while add and
     * remove run under this object's monitor. Adding the same listener twice keeps a single entry.
     */
    public CopyOnWriteArraySet<FLPListener> listeners = new CopyOnWriteArraySet<>();

    public Context context;
    public FlpProvider flpProvider;
    public GpsManager gpsManager;

    /**
     * Set only by the provider's status callback. Network results have nowhere to go until it
     * arrives, so the net-dispatcher tasks check it for null.
     */
    public FlpStatusHolder.ProviderStatus providerStatus;
    /**
     * Written on the FLP dispatcher just before each network request and handed back with that
     * request's results as their event time.
     */
    public long lastEventTime;
    public long lastRequestTime;
    /**
     * Previous GPS fix, kept to measure the gap to the next fix.
     */
    public OSLocationWrapper lastLocation = null;
    /**
     * These are static so the static getters above work without the instance. All three are
     * overwritten in onBizStateChanged.
     */
    public static int lastStateCode = CODE_NONE;
    public static String lastStateText = "";
    public static String orderId = "";

    public BluetoothTransferManager bluetoothManager;

    /**
     * The holder class is initialized on the first getInstance call, so INSTANCE is built once and
     * lazily.
     */
    public static class InstanceHolder {
        public static final FLPManager INSTANCE = new FLPManager();

        private InstanceHolder() {
        }
    }

    private FLPManager() {
    }

    public static FLPManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static String getLastStateCodeString() {
        return String.valueOf(lastStateCode);
    }

    public static String getOrderId() {
        return orderId;
    }

    public static String getLastStateText() {
        return lastStateText;
    }

    /**
     * 监听flp
     */
    public synchronized void addListener(FLPListener listener) {
        // Emptiness is checked before the add, so providers start only when the count goes from
        // zero to one.
        if (listeners.isEmpty()) {
            startProviders(); //开始监听
            LogHelper.info("requestListenFLP start");
        }
        listeners.add(listener);
    }

    /**
     * 移除flp监听
     */
    public synchronized void removeListener(FLPListener listener) {
        listeners.remove(listener);
        // A remove that leaves the set empty calls stopProviders even if the providers were
        // already stopped. The null checks there skip managers that are already released.
        if (listeners.isEmpty()) { //停止监听flp provider
            stopProviders();
            LogHelper.info("removeListenFLP stop");
        }
    }

    /**
     * Must be set before the first addListener. Otherwise startProviders does nothing, yet the
     * listener is still added and later adds will not retry the start.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each reference is nulled after it is unregistered. The null checks in the listeners,
     * pushDidiLocation and setNaviStopInfo rely on this to drop input that arrives after a stop.
     */
    private void stopProviders() {
        LogHelper.debug("FLPManager stop mFLPProvider=" + flpProvider + " mGpsManager=" + gpsManager);
        ThreadDispatcher.getFlpDispatcher().stop();
        if (gpsManager != null) {
            gpsManager.removeGpsListener(gpsListener); //gps
            gpsManager.removeExtendInfoListener(gpsExtendInfoListener);
            gpsManager = null;
        }
        if (flpProvider != null) {
            flpProvider.stop(); //flp
            flpProvider = null;
        }
        if (bluetoothManager != null) {
            bluetoothManager.removeListener(bluetoothLocationListener); //bluetooth
            bluetoothManager = null;
        }
        BizManager.getInstance().removeListener(this); //订单状态
        LocationStabilityCheckManager.INSTANCE.stop(); //稳定性检测
    }

    /**
     * Converts the location to Wi-Fi form for the provider. The location is dropped while
     * providers are stopped.
     */
    public void pushDidiLocation(DIDILocation location) {
        if (flpProvider != null) {
            DidiWifiLocation didiWifiLocation = location.toWifiLocation();
            flpProvider.pushWifiLocation(didiWifiLocation);
        }
    }

    //设置停靠点状态
    public void setNaviStopInfo(int stopInfo) {
        if (flpProvider != null) {
            flpProvider.setNaviStop(stopInfo);
        } else {
            LogHelper.info("FLPManager::setNaviStopInfo mFLPProvider is null");
        }
    }

    /**
     * The FLP dispatcher is started first because the status callback posts work to it. All
     * callbacks and the trace config are set before flpProvider.start(), and the GPS, Bluetooth
     * and order-state feeds are attached after it.
     */
    public final void startProviders() {
        if (context != null) {
            ThreadDispatcher.getFlpDispatcher().start();
            flpProvider = FlpProvider.getInstance(context.getApplicationContext());
            flpProvider.setLogListener(new FlpLogListener() {
                @Override
                public void log(String msg) {
                    LogHelper.debug(msg);
                }

                @Override
                public void onInfo(String msg) {
                    LogHelper.info(msg);
                }

                @Override
                public void onUpload(String msg) {
                    UgcLogUploadManager.getInstance().addLog(msg);
                }
            });
            flpProvider.setLocationCallback(new FlpLocationCallback() {
                @Override
                public void onLocationChanged(final Location location) {
                    // Timestamps are corrected by LocNTPHelper on the provider's thread. Delivery
                    // is then posted, so FLPListener methods run on the main dispatcher.
                    LocNTPHelper.adjustLocation(location);
                    DIDILocationLowConfidenceHelper.getInstance().setLowConfidenceStatus(false); //关闭低置信度状态
                    ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyLocation(location);
                        }
                    });
                }

                @Override
                public void onFlpLocation(final FLPLocation location) {
                    LocNTPHelper.adjustFlpLocation(location);
                    // Only inertial results leave the low-confidence flag as it is. For example, a
                    // provider of "gps", or a null provider under Objects.equals, clears the flag.
                    if (!Objects.equals(location.getProvider(), "inertial")) {
                        DIDILocationLowConfidenceHelper.getInstance().setLowConfidenceStatus(false); //关闭低置信度状态
                    }
                    ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyFlpLocation(location);
                        }
                    });
                }

                @Override
                public void onDLocation(final DLocation location) {
                    LocNTPHelper.adjustDLocation(location);
                    // This is the same rule as for FLPLocation, but keyed on the DLocation source
                    // "flp-inertial".
                    if (!Objects.equals(location.getSource(), "flp-inertial")) {
                        DIDILocationLowConfidenceHelper.getInstance().setLowConfidenceStatus(false); //关闭低置信度状态
                    }
                    ThreadDispatcher.getMainDispatcher().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDLocation(location);
                        }
                    });
                }

                // Provider state changes are not forwarded, so FLPListener.onStateChanged is never
                // called from this class.
                @Override
                public void onStateChanged(int state) {
                }
            });

            flpProvider.setStatusCallback(new FlpStatusHolder.StatusListener() {
                @Override
                public void onProviderStatus(FlpStatusHolder.ProviderStatus status) {
                    providerStatus = status;
                }

                @Override
                public void onLocationUpdate(final long time, final Location location) {
                    // The network request runs on the FLP dispatcher rather than the callback
                    // thread. The event time is stored first so the results are tagged with it.
                    ThreadDispatcher.getFlpDispatcher().post(new Runnable() {
                        @Override
                        public void run() {
                            lastEventTime = time;
                            requestLocationFromNet(location);
                        }
                    });
                }

            });
            flpProvider.setTraceConfig(TraceSdkHelper.getTraceConfig(context));
            flpProvider.start();

            gpsManager = GpsManager.getInstance();
            gpsManager.init(context);
            gpsManager.addGpsListener(gpsListener);
            gpsManager.addExtendInfoListener(gpsExtendInfoListener);

            //start bluetooth manager.
            bluetoothManager = BluetoothTransferManager.getInstance();
            bluetoothManager.addListener(bluetoothLocationListener);

            BizManager.getInstance().addListener(this); //监听订单状态

            LocationStabilityCheckManager.INSTANCE.start(); //稳定性检测
        }

    }

    /**
     * Pushes each GPS fix, together with the manager's current position and GPS state, into the
     * provider.
     */
    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onGpsLocation(OSLocationWrapper location) {
            if (flpProvider != null) {
                // gpsManager can be nulled by stopProviders between checks, so it is read once
                // into a local and both the position and state calls use that copy.
                GpsManager gps = gpsManager;
                if (gps != null) {
                    flpProvider.setGpsPosition(gps.getLatitude(), gps.getLongitude());
                }
                flpProvider.setGpsLocation(location.getLocation());
                if (gps != null) {
                    flpProvider.setGpsState(gps.getGpsState());
                }

                // The check is skipped for the first fix and when the timeout is 0 or less. For
                // example, with a 30 s timeout and fixes at 100000 and 135000 ms, the gap of 35000
                // exceeds 30000, so the stop info is re-read and sent.
                if (lastLocation != null) {
                    if (ApolloProxy.getTimeoutSeconds() > 0) {
                        long gapTimeMills = location.getTime() - lastLocation.getTime();
                        if (gapTimeMills > ApolloProxy.getTimeoutSeconds() * 1000L) {
                            flpProvider.setNaviStopInfo(PermissionSwitchUtils.getInstance().getStopInfo(context));
                        }
                    }
                }
            }
            // Updated even while stopped, so the first fix after a restart is compared with the
            // last fix received before the stop.
            lastLocation = location;
        }
    };

    public GpsManager.GpsExtendInfoListener gpsExtendInfoListener = new GpsManager.GpsExtendInfoListener() {
        @Override
        public void onExtendInfo(String extendInfo, long timeNano) {
            if (flpProvider != null) {
                flpProvider.setExtendInfo(timeNano, extendInfo);
            }
        }

        @Override
        public void onReset() {

        }
    };

    public BluetoothTransferManager.BluetoothLocationListener bluetoothLocationListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override
        public void onBluetoothLocation(BluetoothLocation location) {
            if (flpProvider != null && bluetoothLocationListener != null) {
                Location l = location.toLocation();
                Bundle extras = new Bundle();
                // Extras carry the Bluetooth fix's local elapsed realtime and source byte under
                // fixed keys. setExtras replaces any extras already on the location.
                extras.putLong("didi_bt_loc_elapsed_realtime", location.getLocalElapsedRealtime());
                extras.putByte("didi_bt_loc_source", location.getSource());
                l.setExtras(extras);
                flpProvider.pushLocation(l);
            }
        }
    };


    // 请求网络侧定位
    public final void requestLocationFromNet(Location location) {
        if (location == null) {
            return;
        }

        DIDINLPRequester requester = new DIDINLPRequester(context);
        // Taken before the network call, so every NetLocation in one response carries the same
        // request-start timestamp.
        lastRequestTime = System.currentTimeMillis();
        LocationServiceRequest req = requester.getRequest();
        boolean needHttp = req.valid_flag == ValidFlagEnum.wifi.ordinal() || req.valid_flag == ValidFlagEnum.mixed.ordinal();
        if (needHttp) {
            final List<NetLocation> netLocations = new ArrayList<NetLocation>();
            final ErrInfo err = new ErrInfo();
            requester.setLocation(location, 1);
            LocationServiceResponse resp = requester.getResponse(err); //请求网络
            if (resp == null || resp.locations == null) {
                return;
            }
            for (location_info_t info : resp.locations) {
                netLocations.add(convertLocation(info, lastRequestTime));
            }
            ThreadDispatcher.getNetDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    // The null check runs on the net dispatcher because the provider status may
                    // not have arrived yet.
                    if (providerStatus != null) {
                        providerStatus.onProviderLocations(lastEventTime, netLocations);
                    }
                }
            });
        } else {
            ThreadDispatcher.getNetDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    if (providerStatus != null) {
                        providerStatus.setStatus(0);
                    }
                }
            });
        }
    }

    /**
     * Copies accuracy, confidence and the lat_gcj/lon_gcj coordinates. The timestamp is the
     * caller-supplied request time, not a time taken from the fix.
     */
    public final NetLocation convertLocation(location_info_t info, long timeStamp) {
        NetLocation netLocation = new NetLocation();
        netLocation.setTimeStamp(timeStamp);
        netLocation.setAccuracy(info.accuracy);
        netLocation.setConfidence(info.confidence);
        netLocation.setLat(info.lat_gcj);
        netLocation.setLon(info.lon_gcj);
        return netLocation;
    }

    public int getProviderStatusCode() {
        // Returns CODE_NONE while providers are stopped.
        return flpProvider != null ? flpProvider.getStatusCode() : CODE_NONE;
    }


    @Override
    public void onBizStateChanged(BizState state, final String orderId, final String stateText) {
        final int code = toStateCode(state);
        lastStateCode = code;
        lastStateText = stateText;
        FLPManager.orderId = orderId == null ? "" : orderId;
        DIDISceneHelper.setOrderStatus(code); //给出orderStatus

        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
            @Override
            public void run() {
                if (flpProvider != null && code != Integer.MIN_VALUE) {
                    flpProvider.setBizState(code, orderId, stateText);
                }
            }
        });
        LocationStabilityCheckManager.INSTANCE.setState(code);

        LocationStorage.getInstance().updateOrderState(stateText, code);
    }

    /**
     * For example, ORDER_ONTRIP maps to 4. Any BizState not listed maps to Integer.MIN_VALUE, and
     * a null state throws NullPointerException at the switch.
     */
    public final int toStateCode(BizState state) {
        switch (state) {
            case USER_DRIVER_START_OFF:
                return CODE_0;
            case USER_DRIVER_END_OFF:
                return CODE_1;
            case ORDER_PICKUP:
                return CODE_2;
            case ORDER_WAIT:
                return 3;
            case ORDER_ONTRIP:
                return 4;
            case ORDER_COMPLETE:
                return 5;
            case ORDER_CANCEL:
                return 6;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Every method is invoked on the main dispatcher.
     */
    public interface FLPListener {

        void onFlpLocation(FLPLocation location);

        void onDLocation(DLocation dLocation);

        void onStateChanged(int state);

        void onLocationChanged(Location location);

    }

    /**
     * Iterates a snapshot of the set, so a listener removed during the loop still gets this event.
     */
    public final void notifyLocation(Location location) {
        for (FLPListener l : listeners) {
            l.onLocationChanged(location);
        }
    }

    public final void notifyFlpLocation(FLPLocation location) {
        for (FLPListener l : listeners) {
            l.onFlpLocation(location);
        }
    }

    public final void notifyDLocation(DLocation location) {
        for (FLPListener l : listeners) {
            l.onDLocation(location);
        }
    }


}
