package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Overlay;
import com.didi.map.outer.model.RoutePolyline;

import navutil.Logger2;

/** Map helpers of the driver navigation. */
public final class DriverMapUtils {

    private DriverMapUtils() {
    }

    /** Centres the camera on the routes drawn on the map (the zoom is kept); no route, no move. */
    public static void setBestView(Context context, DidiMap map, int screenHeight, String tag, boolean animate, boolean force) {
        if (map == null) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        boolean any = false;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof RoutePolyline && overlay.isVisible()) {
                for (LatLng p : ((RoutePolyline) overlay).getPoints()) {
                    minLat = Math.min(minLat, p.latitude);
                    maxLat = Math.max(maxLat, p.latitude);
                    minLng = Math.min(minLng, p.longitude);
                    maxLng = Math.max(maxLng, p.longitude);
                    any = true;
                }
            }
        }
        Logger2.d(tag, "setBestView routes:" + any + ", screenHeight:" + screenHeight);
        if (any) {
            map.moveCamera(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), Float.NaN);
        }
    }
}
