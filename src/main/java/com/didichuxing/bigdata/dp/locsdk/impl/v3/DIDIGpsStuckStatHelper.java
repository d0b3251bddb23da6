/*
 * Reports jumps between consecutive fixes delivered by GPSFLPUnifier: when two fixes in a row are
 * more than 65 apart by distanceTo, reportStuck gets the distance, the time gap and both sources.
 * start subscribes the internal listener and posts a reset of lastLocation, and stop unsubscribes
 * it. Fix handling and that reset both run through ThreadDispatcher.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;

public class DIDIGpsStuckStatHelper {
    /**
     * Read once when the class loads; when false, start and stop do nothing and no fixes are
     * observed.
     */
    public static final boolean isGpsStuckStatEnabled = ApolloProxy.getInstance().isGpsStuckStatEnabled();
    public static final int distanceThreshold = 65;
    public DIDILocation lastLocation = null;
    public LocationUpdateInternalListener locationListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdated(final DIDILocation location, long curTime) {
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    processLocation(location);
                }
            });
        }

        @Override
        public void onLocationError(ErrInfo errInfo, long curTime) {
        }
    };

    public static DIDIGpsStuckStatHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void start() {
        if (!isGpsStuckStatEnabled) {
            return;
        }
        GPSFLPUnifier.getInstance().addListener(locationListener);
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Reset so the first fix after a restart is not compared with a fix from before
                // stop.
                clear();
            }
        });
    }

    public final void processLocation(DIDILocation location) {
        if (location == null) {
            return;
        }
        // A second switch checked at runtime; while it is off, lastLocation is not updated, so
        // after it turns back on the first fix is compared with an older one.
        if (!Config.isStuckStatEnabled()) {
            return;
        }
        if (lastLocation != null) {
            double distance = lastLocation.distanceTo(location);
            // Example: two fixes 70 apart and 1,000 ms apart are reported with distance 70 and
            // interval 1000; exactly 65 is not reported.
            if (distance > distanceThreshold) {
                OmegaUtils.reportStuck(distance, location.getTime() - lastLocation.getTime(), lastLocation.getSource(), location.getSource());
            }
        }
        // Updated whether or not a jump was reported, so each fix is compared only with the fix
        // just before it.
        lastLocation = location;
    }

    public void stop() {
        if (!isGpsStuckStatEnabled) {
            return;
        }
        GPSFLPUnifier.getInstance().removeListener(locationListener);
    }

    public final void clear() {
        lastLocation = null;
    }

    public static class InstanceHolder {
        public static final DIDIGpsStuckStatHelper instance = new DIDIGpsStuckStatHelper();

        private InstanceHolder() {
        }
    }
}
