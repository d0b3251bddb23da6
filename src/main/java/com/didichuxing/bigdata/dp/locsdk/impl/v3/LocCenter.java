package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One locating session of DIDILocationManagerImpl: starts the GPS and system network receivers,
 * keeps the registered listener wrappers and hands each the newest fix at its option's interval.
 * A GPS fix goes out as it arrives; a network fix goes out on the interval tick when no GPS fix
 * came within the interval. Without location permission each wrapper gets error 101 instead.
 */
public class LocCenter {
    /** The newest fix of any session, kept after the session is released. */
    private static volatile DIDILocation lastKnownLocation;

    private final Context context;
    private final boolean firstStart;
    private final boolean inDegrade;
    private final List<LocationListenerWrapper> wrappers = new CopyOnWriteArrayList<>();
    private volatile DIDILocation lastLocation;
    private volatile boolean started;
    private long lastNetTime;
    private long tickMs = DIDILocationUpdateOption.IntervalMode.NORMAL.getValue();

    private final GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onGpsLocation(OSLocationWrapper location) {
            onFix(DIDILocation.fromOSLocation(location, ETraceSource.gps, DIDILocation.COORDINATE_TYPE_WGS84));
        }
    };

    /** The session's strategy (LocationStrategyFactory's: DIDILocationStrategy, degraded DIDILocationDegradeStrategy). */
    private ILocationStrategy strategy;

    private final LocationUpdateInternalListener strategyListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdated(DIDILocation location, long nanoTime) {
            if (started) {
                onFix(location);
            }
        }

        @Override
        public void onLocationError(ErrInfo errInfo, long nanoTime) {
            if (started) {
                strategyCallback.onLocationError(errInfo.getErrNo(), errInfo);
            }
        }
    };

    private final LocConfessor.RetrieveLocationCallback strategyCallback = new LocConfessor.RetrieveLocationCallback() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            if (started) {
                onFix(location);
            }
        }

        @Override
        public void onLocationError(int errNo, ErrInfo errInfo) {
            if (!started) {
                return;
            }
            for (LocationListenerWrapper w : wrappers) {
                w.getListener().onLocationError(errNo, errInfo);
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (strategy != null) {
                // A normal session asks (GPS last fix, else the network) only when no fix came within the interval.
                DIDILocation lastFix = lastLocation;
                if (inDegrade || lastFix == null || System.currentTimeMillis() - lastFix.getLocalTime() >= tickMs) {
                    strategy.retrieveLocation(strategyCallback);
                }
                ThreadDispatcher.getInstance().postDelayed(this, tickMs);
                return;
            }
            OSLocationWrapper net = OSNLPManager.getInstance().getLastLocation();
            DIDILocation last = lastLocation;
            if (net != null && net.getLocation() != null && net.getTimestamp() != lastNetTime) {
                lastNetTime = net.getTimestamp();
                LocCacheManager.getInstance().addSysNlp(net.getLocation());
            }
            if (net != null && (last == null || net.getTimestamp() - last.getLocationTime() >= tickMs)) {
                onFix(DIDILocation.fromOSLocation(net, ETraceSource.nlp, DIDILocation.COORDINATE_TYPE_WGS84));
            }
            ThreadDispatcher.getInstance().postDelayed(this, tickMs);
        }
    };

    public LocCenter(Context context, boolean firstStart, boolean inDegrade) {
        this.context = context;
        this.firstStart = firstStart;
        this.inDegrade = inDegrade;
    }

    public static DIDILocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void startWithWrapper(LocationListenerWrapper wrapper) {
        // The permission may have been granted since the last session or this one's start: ask the
        // system again. A session that started without it starts when a wrapper joins with it.
        Utils.refreshPermissionState();
        addWrapper(wrapper);
        if (started) {
            return;
        }
        if (!Utils.isAppPermissionGranted(context)) {
            LogHelper.log("LocCenter: no location permission");
            return;
        }
        started = true;
        // The session locates through its strategy: the normal one pushes GPS (fused) fixes to
        // strategyListener; the degraded one is asked for a fix on every tick.
        GpsManager.getInstance().init(context);
        strategy = LocationStrategyFactory.getInstance().createStrategy(context, 0, inDegrade);
        strategy.init();
        strategy.registerListener(strategyListener);
        strategy.start();
        ThreadDispatcher.getInstance().postDelayed(tick, tickMs);
    }

    public void addWrapper(LocationListenerWrapper wrapper) {
        if (wrapper == null || wrappers.contains(wrapper)) {
            return;
        }
        wrappers.add(wrapper);
        long interval = wrapper.getOption() == null ? tickMs : wrapper.getOption().getIntervalMode().getValue();
        tickMs = Math.min(tickMs, Math.max(1000L, interval));
        if (!Utils.isAppPermissionGranted(context)) {
            final DIDILocationListener listener = wrapper.getListener();
            final ErrInfo err = new ErrInfo(ErrInfo.ERR_CODE_101);
            err.setErrMsg(ErrInfo.MSG_NO_PERMISSION_GRANT);
            err.setTimeStamp(System.currentTimeMillis());
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationError(ErrInfo.ERR_CODE_101, err);
                }
            });
        }
    }

    /** Whether the last fix came from the normal sources, not the engine's dead reckoning ("vdr"). */
    public static volatile boolean isNormalLoc = true;

    private void onFix(DIDILocation location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        lastKnownLocation = location;
        isNormalLoc = !DIDILocation.PROVIDER_H.equals(location.getProvider());
        LocNTPHelper.adjustDidiLocation(location);
        if (location.isGpsLocation()) {
            DIDISceneHelper.cacheGpsLocation(location);
        }
        LocationStorage.getInstance().updateCurrentLocation(location, location.getProvider());
        long now = System.currentTimeMillis();
        for (LocationListenerWrapper w : wrappers) {
            long interval = w.getOption() == null ? 0 : w.getOption().getIntervalMode().getValue();
            if (w.getLastLocation() != null && now - w.getUpdateTime() < interval) {
                continue;
            }
            w.setLastLocation(location);
            w.setUpdateTime(now);
            w.getListener().onLocationChanged(location);
        }
    }

    public void removeWrapperByListener(DIDILocationListener listener) {
        for (LocationListenerWrapper w : wrappers) {
            if (w.getListener() == listener) {
                wrappers.remove(w);
            }
        }
    }

    public int getWrapperCount() {
        return wrappers.size();
    }

    public List<LocationListenerWrapper> removeAllWrappers() {
        List<LocationListenerWrapper> removed = new ArrayList<>(wrappers);
        wrappers.clear();
        return removed;
    }

    public DIDILocation getLastLocation() {
        return lastLocation;
    }

    public void release() {
        started = false;
        wrappers.clear();
        GpsManager.getInstance().removeListener(gpsListener);
        OSNLPManager.getInstance().stop();
        ThreadDispatcher.getInstance().remove(tick);
        if (strategy != null) {
            strategy.destroy();
            strategy = null;
        }
    }

    public String getDebugString() {
        DIDILocation last = lastLocation;
        return "LocCenter{firstStart=" + firstStart + ", degrade=" + inDegrade + ", wrappers=" + wrappers.size()
                + ", last=" + (last == null ? "none" : last.getLatitude() + "," + last.getLongitude()) + "}";
    }
}
