/*
 * Converts between geographic LatLng coordinates and screen PointF positions in both directions,
 * reports the visible region, and maps a zoom value to a double through scaleToPixels. It extends
 * MapComponent, and every method it declares can throw MapNotExistApiException.
 */
package com.didi.common.map.hundredtwentytwotbrzim;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * Map Projection
 * 
 */
public interface MapProjection extends MapComponent {
    double scaleToPixels(double zoom) throws MapNotExistApiException;

    PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException;

    LatLng fromScreenLocation(PointF point) throws MapNotExistApiException;

    /**
     * @return Visible area of the map
     */
    VisibleRegion getVisibleRegion() throws MapNotExistApiException;
}
