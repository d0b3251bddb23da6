/*
 * Groups markers into a collection that is itself an overlay. Markers go in one at a time or as a
 * list. They can be looked up, updated, shown, hidden or removed either by Marker object or by
 * String id. There are also switches for clustering and for the whole group.
 */
package com.didi.common.map.hundredtwentytwotbrzim;

import com.didi.common.map.model.MapOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface MapMarkerGroup extends MapOverlay {

    void setClusterEnabled(boolean enable) throws MapNotExistApiException;

    boolean containsMarker(Marker marker) throws MapNotExistApiException;

    boolean containsId(String id) throws MapNotExistApiException ;

    List<String> getMarkerIds() throws MapNotExistApiException ;

    void addMarker(Marker marker) throws MapNotExistApiException;

    void removeMarkerById(String id) throws MapNotExistApiException;

    void addMarkers(List<Marker> markers) throws MapNotExistApiException;

    /**
     * The update, visibility, remove and hide methods return a boolean, while addMarker,
     * addMarkers and removeMarkerById return void, so only the boolean methods report an outcome
     * to the caller.
     */
    boolean updateMarker(Marker marker, MapOptions options) throws MapNotExistApiException;

    boolean setMarkerVisible(Marker marker, boolean visible) throws MapNotExistApiException;

    boolean updateMarkerById(String id, MapOptions options) throws MapNotExistApiException;

    boolean setMarkerVisibleById(String id, boolean visible) throws MapNotExistApiException;

    void setGroupEnabled(boolean enabled) throws MapNotExistApiException;

    boolean removeMarker(Marker marker) throws MapNotExistApiException;

    boolean hideMarkerById(String id) throws MapNotExistApiException;
}
