/*
 * Samples GPS fixes for statistics while a configured percentage is positive. start2 and stop
 * register and unregister the GPS listener and start and stop the location thread. For each fix
 * that OmegaUtils.isEnabled(statPercent) lets through, work is posted to the location thread. That
 * work builds a DIDINLPRequester from the latest system network fix and a converted copy of the
 * GPS position. lastGpsLocation carries the previous fix from one callback to the next.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;

public class DIDINLPStatRequester implements GpsManager.GPSListener {

    /**
     * Read once when the class loads, so a later config change does not affect start2 or stop.
     */
    public static final int statPercent = ApolloProxy.getConfig().getStatPercent();

    public Context context;
    public volatile OSLocationWrapper lastGpsLocation = null;

    public DIDINLPStatRequester(Context context) {
        // Keeps the application context rather than the caller's context.
        this.context = context.getApplicationContext();
    }

    public void start2() {
        int percent = statPercent;
        LogHelper.logDebug("DIDINLPStatRequester start percent=" + percent);
        if (percent > 0) {
            ThreadDispatcher.getLocationThread().start();
            GpsManager.getInstance().registerGpsListener(context, this);
        }
    }

    @Override
    public void onLocationChanged(final OSLocationWrapper gps) {
        if (OmegaUtils.isEnabled(statPercent)) {
            // Taken before lastGpsLocation is updated below, so d describes the previous fix; it
            // uses timestamp 0 and a null location when there is no previous fix.
            final OSLocationWrapper lastLocation = lastGpsLocation;
            final DIDILocation d = DIDILocation.create(
                lastLocation != null ? lastLocation.getLocation() : null,
                "gps",
                Utils.getMode(),
                lastLocation != null ? lastLocation.getTimestamp() : 0L);
            ThreadDispatcher.getLocationThread().post(new Runnable() {
                @Override
                public void run() {
                    OSLocationWrapper nlpLocation = OSNLPManager.getInstance().getLastLocation();
                    processLocation(gps.getLocation(), d, nlpLocation != null ? nlpLocation.getLocation() : null);
                }
            });
        }
        // Updated for every fix, whether or not it was sampled.
        lastGpsLocation = gps;
    }

    public void stop() {
        int percent = statPercent;
        LogHelper.logDebug("DIDINLPStatRequester stop percent=" + percent);
        if (percent > 0) {
            ThreadDispatcher.getLocationThread().stop();
            GpsManager.getInstance().unregisterGpsListener(context, this);
        }
    }

    /**
     * Returns early when location is disabled in Config or when the scan marks the request
     * invalid.
     */
    public final void processLocation(Location loc, DIDILocation d, Location nlpLocation) {
        if (Config.isLocationDisabled()) {
            return;
        }
        DIDINLPRequester requester = new DIDINLPRequester(context);
        if (requester.getRequest().valid_flag == ValidFlagEnum.invalid.ordinal()) {
            return;
        }

        requester.setGpsLocation(nlpLocation);
        // Works on a copy so the caller's GPS Location is not changed; the converted longitude and
        // latitude are written to the copy before it is added with 1.
        Location googleLoc = new Location(loc);
        // converts the coordinates; result holds longitude then latitude
        double[] doubles = coords.CoordinateConverter.convert(googleLoc.getLongitude(), googleLoc.getLatitude(), googleLoc.getAltitude());
        googleLoc.setLongitude(doubles[0]);
        googleLoc.setLatitude(doubles[1]);
        requester.addLocation(googleLoc, 1);
        requester.setErrInfo(new ErrInfo());
    }
}
