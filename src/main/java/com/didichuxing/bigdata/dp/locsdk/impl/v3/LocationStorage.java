/*
 * Keeps the SDK's shared location state in one process-wide instance: the latest fix, a bounded
 * history of recent distinct fixes, a cached reverse-geocode result and one order's start and end
 * points. New fixes enter through updateCurrentLocation, which swaps the current fix and
 * broadcasts it locally, then feeds the history, the geo-address and monitor managers and
 * LocCacheManager. Reverse-geocode results go to a lazily built GeoAddressManager when
 * geoAddressConfig exists, and are held here otherwise. Order points stored by setOrderStartEnd
 * reach LocCacheManager only when updateOrderState later names the same order in state 3, 4 or 5.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.geo.GeoAddressManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.monitor.LocMonitorManager;
import com.peltelin.driver.util.SystemServiceUtils;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 该类用于存储外部需要的信息
 */
public class LocationStorage {
    /**
     * Written by updateCurrentLocation and read without locks; volatile makes the newest reference
     * visible to other threads.
     */
    public volatile DIDILocation currentLocation = null;
    /**
     * Used only while no GeoAddressManager exists; it seeds the manager once one is built.
     */
    public volatile ReverseGeoResult reverseGeoResult = null;

    public final int recentCapacity = 20;
    /**
     * Holds at most recentCapacity fixes with the oldest at the head; the capacity is fixed, so
     * updateCurrentLocation removes the head before offering when full.
     */
    public Queue<DIDILocation> recentLocations = new ArrayBlockingQueue<>(recentCapacity);

    public static final String ACTION_UPDATE_CURRENT_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.ACTION_UPDATE_CURRENT_LOCATION";
    // 定位信息地址
    public static final String INTENT_EXTRA_DATA_LOCATION = "com.didichuxing.bigdata.dp.locsdk.LocationStorage.INTENT_EXTRA_DATA_LOCATION";

    public static LocationStorage getInstance() {
        return LocationStorage.SingletonHolder.instance;
    }

    public List<DIDILocation> getRecentLocations(int number) {
        // Snapshots the queue into a mutable list, so later updates do not change the returned
        // list.
        List<DIDILocation> result = new ArrayList<>(Arrays.asList(recentLocations.toArray(new DIDILocation[0])));
        // 打印recentLocations信息
        logRecentLocations(result);
        int n = result.size();
        if (n > 0) {
            // Returns the newest number entries, or all of them when number is at least the size;
            // for example, n = 20 and number = 5 give subList(15, 20).
            return result.subList(n - (number >= n ? n : number), n);
        }
        return result;
    }

    public void updateCurrentLocation(@NonNull DIDILocation NewLocation, String location_type) {

        // Kept before the swap so the previous fix can be cached, reported and compared with the
        // new one.
        DIDILocation lastLocation = currentLocation;

        currentLocation = NewLocation;
        // 使用LocalBroadcastManager将currentLocation更新通知到内部
        broadcastLocation(currentLocation);
        // These run for every update, including duplicates skipped below; lastLocation is null on
        // the first update.
        DIDISceneHelper.cacheGpsLocation(lastLocation);
        OmegaUtils.reportLocationChange(lastLocation, currentLocation, location_type);

        // A fix with the same latitude, longitude, accuracy and type as the previous one is
        // broadcast, but it is not added to history or passed on.
        if (lastLocation != null) {
            // 与上次定位完全相同时不再记录
            if (Double.compare(lastLocation.getLatitude(), NewLocation.getLatitude()) == 0 &&
                    Double.compare(lastLocation.getLongitude(), NewLocation.getLongitude()) == 0 &&
                    Float.compare(lastLocation.getAccuracy(), NewLocation.getAccuracy()) == 0 &&
                    lastLocation.getLocType() == NewLocation.getLocType()
            ) {
                return;
            }
        }

        if (recentLocations == null) {
            recentLocations = new ArrayBlockingQueue<>(recentCapacity);
        }

        // Drops the oldest entry so offer succeeds; without this, offer returns false and the new
        // fix is lost once 20 are stored.
        if (recentLocations.size() == recentCapacity) {
            recentLocations.remove();
        }

        recentLocations.offer(NewLocation);

        LogHelper.log("updateCurrentLocation => " + NewLocation.getLatitude()
                + "," + NewLocation.getLongitude()
                + "," + NewLocation.getLocType());

        // The manager only exists after initGeoAddressManager has built it, so earlier fixes skip
        // this step.
        if (geoAddressManager != null) {
            geoAddressManager.updateLocation(NewLocation);
        }

        // Requires init to have run first, because locMonitorManager is only created there.
        locMonitorManager.onLocation(NewLocation);

        LocCacheManager.getInstance().addPreGps(NewLocation);
    }


    /**
     * Returns null when Utils.isLocatePermitted reports true. A location older than 30 seconds (30
     * * 1000 ms) gets setStale(true) and is still returned.
     */
    public DIDILocation getCurrentLocation() {
        if (Utils.isLocatePermitted(context)) {
            return null;
        }
        if (currentLocation != null) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - currentLocation.getTimestamp() > 30 * 1000) {
                currentLocation.setStale(true);
            }
        }
        return currentLocation;
    }

    /**
     * Logs each location as latitude,longitude,altitude,type,timestamp, with entries separated by
     * semicolons.
     */
    public final void logRecentLocations(List<DIDILocation> recentLocations) {
        StringBuilder stringBuilder = new StringBuilder();
        for (DIDILocation location : recentLocations) {
            stringBuilder.append(location.getLatitude()).append(",").
                    append(location.getLongitude()).append(",").
                    append(location.getAltitude()).append(",").
                    append(location.getLocType()).append(",").
                    append(location.getTimestamp()).append(";");
        }
        LogHelper.log("getRecentLocations => " + stringBuilder.toString());
    }


    public Context context;

    public GeoAddressManager geoAddressManager;
    public LocMonitorManager locMonitorManager;
    public int[] geoAddressConfig;

    public LocationManager locationManager;

    /**
     * Replaces the context taken in the constructor with the application context and creates the
     * monitor manager.
     */
    public void init(@NonNull Context context) {

        this.context = context.getApplicationContext();
        locMonitorManager = new LocMonitorManager(this.context);
    }

    /**
     * Passes the stored order's start and end to LocCacheManager only when the cache toggle is
     * open, orderId matches the one given to setOrderStartEnd, and orderState is 3, 4 or 5; every
     * other case only logs.
     */
    public void updateOrderState(String orderId, int orderState) {
        if (!ApolloProxy.getLocCacheToggle().isOpen) {
            LogHelper.log("updateOrderState fail: isOpen = false"
                    + " orderId:" + orderId
                    + " orderState:" + orderState
            );
            return;
        }

        if (TextUtils.isEmpty(orderId)) {
            LogHelper.log("updateOrderState fail: orderId isEmpty");
            return;
        }


        // Reads the field once into a local, so the checks and uses below see the same object.
        OrderPoi orderPoi = this.orderPoi;

        if (orderPoi == null) {
            LogHelper.log("updateOrderState fail: mOrderPoi == null "
                    + " orderId:" + orderId
                    + " orderState:" + orderState
            );
            return;
        }

        if (orderPoi.orderId.equals(orderId)) {
            // 仅在这些订单状态下记录订单起终点
            if (orderState == 3
                    || orderState == 4
                    || orderState == 5
            ) {
                LocCacheManager.getInstance().addOrderPoi(
                        orderPoi.start,
                        orderPoi.end
                );
                LogHelper.log("updateOrderPoiLocation success"
                        + " start:" + orderPoi.start.toString()
                        + " end:" + orderPoi.end.toString()
                );
            } else {
                LogHelper.log("updateOrderPoiLocation fail"
                        + " orderId:" + orderId
                        + " orderState:" + orderState
                );
            }
        } else {
            LogHelper.log("updateOrderState fail: orderId!=mOrderPoi.orderId");
        }
    }

    public static class OrderPoi {
        public String orderId = null;
        public RpcPoiBaseInfo start = null;
        public RpcPoiBaseInfo end = null;
    }

    public OrderPoi orderPoi = null;

    /**
     * The instance is created when this holder class is first initialized, which the JVM does
     * once.
     */
    public static class SingletonHolder {
        public static LocationStorage instance = new LocationStorage();

        private SingletonHolder() {
        }
    }

    private LocationStorage() {
        context = DIDILocationManagerImpl.getAppContext();
        // A null config means initGeoAddressManager never creates a GeoAddressManager.
        geoAddressConfig = ApolloProxy.getInstance().getGeoAddressConfig();
    }


    public final void broadcastLocation(DIDILocation location) {
        Intent intent = new Intent(ACTION_UPDATE_CURRENT_LOCATION);
        intent.putExtra(INTENT_EXTRA_DATA_LOCATION, location);
        // 发送广播至内部组件
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Passes a Wi-Fi fix to LocCacheManager only when the cache toggle is open.
     */
    public void updateWifiLoc(DIDILocation location) {
        if (!ApolloProxy.getLocCacheToggle().isOpen) {
            LogHelper.log("updateWifiLoc fail: isOpen = false"
                    + " didiLocation:" + location.toString()
            );
            return;
        }
        LogHelper.log("updateWifiLoc success: didiLocation:" + location.toString());
        LocCacheManager.getInstance().addWifiLoc(location);
    }

    /**
     * Returns null when the permission helper reports true or the provider is empty; the
     * LocationManager is looked up once and then reused.
     */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation(@NonNull String provider) {
        if (Utils.isLocatePermitted(context)) {
            return null;
        }
        if (TextUtils.isEmpty(provider)) {
            return null;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) SystemServiceUtils.getSystemService(context, Context.LOCATION_SERVICE);
        }
        return locationManager.getLastKnownLocation(provider);
    }

    /**
     * Tries to build the manager first, and falls back to the locally held result only when none
     * can be created.
     */
    @Nullable
    public ReverseGeoResult getReverseGeoResult() {
        if (Utils.isLocatePermitted(context)) {
            return null;
        }
        initGeoAddressManager();

        if (geoAddressManager != null) {
            return geoAddressManager.getReverseGeoResult();
        }
        return reverseGeoResult;
    }

    /**
     * Replaces any earlier order with this orderId and its points; nothing is stored when the
     * toggle is off, orderId is empty, or either point is null.
     */
    public void setOrderStartEnd(String orderId, RpcPoiBaseInfo start, RpcPoiBaseInfo end,
                                 List<RpcPoiBaseInfo> list) {
        if (!ApolloProxy.getLocCacheToggle().isOpen) {
            LogHelper.log("setOrderStartEnd fail: isOpen = false orderId:" + orderId);
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            LogHelper.log("setOrderStartEnd fail: orderId isEmpty");
            return;
        }

        if (start == null || end == null) {
            LogHelper.log("setOrderStartEnd fail: start == null || end == null");
            return;
        }
        if (orderPoi == null) {
            orderPoi = new OrderPoi();
        }
        orderPoi.orderId = orderId;
        // Stores clones from start and end rather than the caller's own objects.
        orderPoi.start = start.clone();
        orderPoi.end = end.clone();
        LogHelper.log("setOrderStartEnd success:"
                + " start:" + orderPoi.start.toString()
                + " end:" + orderPoi.end.toString()
        );
    }

    /**
     * Builds the manager at most once and only when a config exists; a result held earlier is
     * handed over, tagged LocationStorage-init.
     */
    public final void initGeoAddressManager() {
        if (geoAddressManager == null && geoAddressConfig != null) {
            geoAddressManager = new GeoAddressManager(DIDILocationManagerImpl.getAppContext(), geoAddressConfig);
            if (reverseGeoResult != null) {
                geoAddressManager.updateReverseGeoResult(reverseGeoResult, "LocationStorage-init");
            }
        }
    }

    /**
     * Routes the result to the manager when one can be built; otherwise it keeps the result here
     * for getReverseGeoResult and for seeding the manager later.
     */
    public void updateReverseGeoResult(@NonNull ReverseGeoResult geoResult, @NonNull String type) {
        initGeoAddressManager();
        if (geoAddressManager != null) {
            geoAddressManager.updateReverseGeoResult(geoResult, type);
        } else {
            this.reverseGeoResult = geoResult;
        }
    }
}
