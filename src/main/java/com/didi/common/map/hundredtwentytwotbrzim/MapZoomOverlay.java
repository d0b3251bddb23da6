/*
 * Gives an overlay zoom settings (minimum and maximum levels as ints, a double step, a float
 * factor and a LatLng center) plus cluster options, with MapOverlay supplying the shared members.
 */
package com.didi.common.map.hundredtwentytwotbrzim;

import com.didi.common.map.model.ClusterOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * A class that implements both this interface and MapDelegate meets both setMaxZoomLevel(int)
 * declarations with one method, because their signatures and throws clauses match.
 */
public interface MapZoomOverlay extends MapOverlay {
    /**
     * minimum zoom level
     */
    void setMinZoomLevel(int level) throws MapNotExistApiException;

    void setZoomStep(double step) throws MapNotExistApiException;

    /**
     * @param factor zoom factor
     */
    void setZoomFactor(float factor) throws MapNotExistApiException;

    void setZoomCenter(LatLng mapOption) throws MapNotExistApiException;

    void setClusterOptions(ClusterOptions clusterOptions) throws MapNotExistApiException;

    /**
     * the highest zoom level
     */
    void setMaxZoomLevel(int level) throws MapNotExistApiException;
}
