package com.didi.sdk.map.common.base.location;

import android.content.Context;
import android.graphics.Color;

import com.didi.common.map.Map;
import com.didi.common.map.hundredtwentytwotbrzim.MapPolyline;
import com.didi.common.map.hundredtwentytwotbrzim.PolylineStyle;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the device's position on a map: a marker at the fix, turned to the heading, and a ring of
 * the fix's accuracy radius around it. Nothing is drawn until the first position; a destroyed map
 * draws nothing.
 */
public class PathDrawer {

    private static final double EARTH_RADIUS_M = 6371000.0;
    private static final int RING_SEGMENTS = 36;
    private static final int RING_COLOR = Color.argb(0x66, 0x21, 0x96, 0xF3);

    private final Map map;
    private Marker positionMarker;
    private MapPolyline accuracyRing;

    /** The context is the caller's; the drawing needs only the map. */
    public PathDrawer(Context context, Map map) {
        this.map = map;
    }

    /** A first position (e.g. the last known fix); ignored once a position is drawn. */
    public synchronized void setInitialPosition(LatLng latLng) {
        if (positionMarker == null && latLng != null) {
            drawMarker(latLng);
        }
    }

    /** Moves the marker to the fix and redraws the accuracy ring (none for an accuracy of 0 or less). */
    public synchronized void updatePosition(LatLng latLng, float accuracy) {
        if (latLng == null || !drawMarker(latLng)) {
            return;
        }
        if (accuracyRing != null) {
            map.removePolyline(accuracyRing);
            accuracyRing = null;
        }
        if (accuracy > 0) {
            try {
                accuracyRing = map.addPolyline(ring(latLng, accuracy), new PolylineStyle(RING_COLOR, 2f));
            } catch (MapNotExistApiException e) {
                accuracyRing = null;
            }
        }
    }

    /** Turns the marker to the heading (degrees clockwise from north); false while no position is drawn. */
    public synchronized boolean setDirection(float heading) {
        if (positionMarker == null) {
            return false;
        }
        positionMarker.setRotation(heading);
        return true;
    }

    /** Takes the marker and the ring off the map. */
    public synchronized void remove() {
        if (accuracyRing != null) {
            map.removePolyline(accuracyRing);
            accuracyRing = null;
        }
        if (positionMarker != null) {
            try {
                map.removeMarker(positionMarker);
            } catch (MapNotExistApiException ignored) {
                // the map is gone and its markers with it
            }
            positionMarker = null;
        }
    }

    private boolean drawMarker(LatLng latLng) {
        try {
            if (positionMarker == null) {
                Marker marker = new Marker(latLng);
                map.addMarker(marker);
                positionMarker = marker;
            } else {
                positionMarker.setPosition(latLng);
            }
            return true;
        } catch (MapNotExistApiException e) {
            return false;
        }
    }

    /** The closed ring of points radiusM metres from the centre. */
    private static List<LatLng> ring(LatLng center, float radiusM) {
        List<LatLng> points = new ArrayList<>(RING_SEGMENTS + 1);
        double dLat = Math.toDegrees(radiusM / EARTH_RADIUS_M);
        double dLng = dLat / Math.cos(Math.toRadians(center.latitude));
        for (int i = 0; i <= RING_SEGMENTS; i++) {
            double a = 2 * Math.PI * i / RING_SEGMENTS;
            points.add(new LatLng(center.latitude + dLat * Math.cos(a), center.longitude + dLng * Math.sin(a)));
        }
        return points;
    }
}
