package com.didichuxing.bigdata.dp.locsdk;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.GPSFLPUnifier;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.GpsManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.OSNLPManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

/** What the location SDK's tests share: a fresh SDK, a GPS fix, a listener that ignores all, and running the queued work. */
public final class LocSdkTests {

    private LocSdkTests() {
    }

    /** Fresh SDK singletons and a fresh locating thread for this test's Android environment. */
    public static void resetSdk() {
        DIDILocationManager.instance = null;
        DIDILocationManager.delegate = null;
        DIDILocationManagerImpl.instance = null;
        ThreadDispatcher.getInstance().stop();
        PermissionSwitchUtils.getInstance().resetPermissions();
        GpsManager.getInstance().reset();
        // a session another test left running keeps the unifier's sources: release them
        GPSFLPUnifier unifier = GPSFLPUnifier.getInstance();
        if (!unifier.listeners.isEmpty()) {
            unifier.listeners.clear();
            unifier.releaseLocationSources();
        }
        OSNLPManager.getInstance().stop();
        LocationStorage.getInstance().currentLocation = null;
    }

    public static Location gps(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    public static DIDILocationListener quietListener() {
        return new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
    }

    /** Runs what the locating thread and the main thread have queued. */
    public static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(ThreadDispatcher.getInstance().getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
