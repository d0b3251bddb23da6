/*
 * Draws the device's position and heading on a map through a PathDrawer, fed by the location SDK
 * and the orientation sensor. start registers this tracker's location listener and the orientation
 * callback, and stop unregisters both. Location fixes arrive through updateLocation and are
 * dropped unless running is set. refreshLocation seeds the drawer from the last known fix, and
 * clear removes what the drawer placed on the map.
 */
package com.didi.sdk.map.common.base.location;

import android.content.Context;
import android.os.AsyncTask;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.orientation.OrientationListener;
import com.didi.common.orientation.OrientationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;

public class LocationTracker implements OrientationListener {
    private Context appContext;
    private DIDILocationUpdateOption updateOption;
    private DIDILocationListener locationListener;
    private PathDrawer pathDrawer;
    private boolean running = false;

    /**
     * Manager lookups use the application context, while the PathDrawer is built with the passed
     * context and map. The module key is set on the default update option that start later passes
     * to the location manager.
     */
    public LocationTracker(Context context, Map map, DIDILocationListener locationListener) {
        appContext = context.getApplicationContext();
        pathDrawer = new PathDrawer(context, map);
        this.locationListener = locationListener;
        updateOption = DIDILocationManager.getInstance(appContext)
                .getDefaultLocationUpdateOption();
        updateOption.setModuleKey("departure_page_location");
    }

    /**
     * Starts at 0, so the first heading more than 5 degrees from 0 is applied.
     */
    private float lastHeading;

    @Override
    public void onOrientationChanged(float heading, float pitch, float roll) {
        // Only redraw the direction when the heading changed by more than 5 degrees
        if (pathDrawer != null && Math.abs(lastHeading - heading) > 5) {
            // lastHeading only advances when setDirection reports success, so a rejected heading
            // is tried again on the next event. For example, with lastHeading at 10, a heading of
            // 14 is skipped and 16 is applied.
            if (pathDrawer.setDirection(heading)) {
                lastHeading = heading;
            }
        }
    }

    public void updateLocation(DIDILocation location) {
        // This flag is set by start and cleared by stop, so fixes delivered after stop are
        // ignored.
        if (!running) return;
        if (pathDrawer != null && location != null) {
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            pathDrawer.updatePosition(latlng, location.getAccuracy());
        }
    }

    public void refreshLocation(final int code, final LocationErrorInfo callback) {
        DIDILocation location = DIDILocationManager.getInstance(appContext).getLastKnownLocation();
        // Only a non-null, valid last-known fix is used; otherwise the drawer keeps its current
        // position.
        if (location != null && location.isValid()) {
            if (pathDrawer != null) {
                pathDrawer.setInitialPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
    }

    public void start() {
        running = true;
        DIDILocationManager.getInstance(appContext).requestLocationUpdates(locationListener, updateOption);
        // Orientation registration runs on the shared serial executor, so it executes in order
        // with the removal queued by stop.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                OrientationManager.getInstance(appContext).addOrientationListener(LocationTracker.this);
            }
        });
    }

    public void stop() {
        // The flag is cleared before the listeners are removed, so any fix that arrives in between
        // is dropped by updateLocation.
        running = false;
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                OrientationManager.getInstance(appContext).removeOrientationListener(LocationTracker.this);
            }
        });
        DIDILocationManager.getInstance(appContext).removeLocationUpdates(locationListener);
    }

    public void clear() {
        if (pathDrawer != null) {
            pathDrawer.remove();
        }
    }


}
