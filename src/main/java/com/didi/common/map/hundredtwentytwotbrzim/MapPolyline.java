package com.didi.common.map.hundredtwentytwotbrzim;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * Read and style access for one polyline; unlike MapOverlay, no method here declares a checked
 * exception.
 */
public interface MapPolyline {

    /**
     * get polyline vertex list
     * @return vertex list
     */
    List<LatLng> getPoints();

    /**
     * does polyline visible
     * @return if true, polyline visible,else invisible
     */
    boolean isPolylineVisible();

    /**
     * polyline unique ID
     * @return polyline id
     */
    String getId();

    /**
     * get the data attached to the polyline
     * @return data
     */
    Object getData();

    /**
     * get polyline style
     * @return style info
     */
    PolylineStyle getStyle();

    /**
     * set the polyline z-index
     * @param z the zindex smaller will be covered by bigger
     */
    void setZIndex(int z);

    /**
     * set the polyline style
     * @param polylineStyle style param you want to change
     */
    void setStyle(PolylineStyle polylineStyle) ;

    /**
     * set polyline visible
     * @param visible if true, visible,else invisible
     */
    void setVisible(boolean visible);

    /**
     * is the polyline clickable
     * @return if true,clickable, else not
     */
    boolean isClickable();

    /**
     * get the polyline z-index
     * @return the z index
     */
    int getZIndex();

}
