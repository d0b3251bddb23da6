/*
 * Declares the operations a map backend offers to shared map code: gestures, traffic, location,
 * compass, indoor and building layers, zoom and rotation, padding and centering, styles and
 * language, camera moves and animation, and per-marker listeners and info windows. It extends
 * MapOverlay, so it also carries visibility, removal, tag, id, z-index and clickability. Every
 * method declared here except setElementIcon can throw the checked MapNotExistApiException, so
 * calls through this type must catch it or pass it on.
 */
package com.didi.common.map.hundredtwentytwotbrzim;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapElement;
import com.didi.common.map.model.MapOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface MapDelegate extends MapOverlay {
    
    void setGesturesEnabled(boolean enable) throws MapNotExistApiException;
    
    void setTrafficEnabled(boolean enable) throws MapNotExistApiException;
    
    boolean isTrafficEnabled() throws MapNotExistApiException;
    
    void setMyLocationEnabled(boolean enabled) throws MapNotExistApiException;
    
    boolean isMyLocationEnabled() throws MapNotExistApiException;
    
    /**
     * Takes a Marker but returns a Map.OnMapClickListener, not void, so the caller gets a listener
     * object back from the add.
     */
    Map.OnMapClickListener addOverlay(Marker marker) throws MapNotExistApiException;
    
    void setZoom(float zoom) throws MapNotExistApiException;
    
    /**
     * Set zoom level and scroll to a certain point.
     * @param zoom zoom level
     */
    void setZoomWithPivot(float zoom, float toRight) throws MapNotExistApiException;
    
    void setMapType(int mapType) throws MapNotExistApiException;
    
    /**
     * Takes a screen-space PointF, and getCenterOffset below returns the same PointF type.
     */
    void setCenterOffset(PointF offset) throws MapNotExistApiException;
    
    /**
     * Sets the map style by its id.
     * @param styleId id of the style
     * @throws MapNotExistApiException 
     */
    void setMapStyleId(String styleId) throws MapNotExistApiException;    
    
    void setIndoorEnabled(boolean enable) throws MapNotExistApiException;
    
    InfoWindow getLocationInfo() throws MapNotExistApiException;

    void setCompassEnabled(boolean enabled) throws MapNotExistApiException;
    
    boolean isCompassEnabled() throws MapNotExistApiException;
    
    Rect getScreenRect() throws MapNotExistApiException;
    
    /**
     * Gives the bounds as a List of LatLng points rather than a single bounds object, so callers
     * work with individual points.
     */
    List<LatLng> getBoundsPoints() throws MapNotExistApiException;
    
    Rect getMapPadding() throws MapNotExistApiException;
    
    /**
     * Takes a Marker yet returns a Map.OnMarkerClickListener, not an InfoWindow; getInfoWindowAt
     * below is the method that returns an InfoWindow, picked by a Map.InfoWindowAdapter.Position.
     */
    Map.OnMarkerClickListener getInfoWindow(Marker marker)
            throws MapNotExistApiException;
    
    /**
     * The explicit public modifier changes nothing, because interface methods are public anyway.
     */
    public InfoWindow getInfoWindowAt(Map.InfoWindowAdapter.Position point) throws MapNotExistApiException;
    
    void setRotateAngle(float angle) throws MapNotExistApiException;
    
    /**
     * The Y angle comes first and the X angle second, so arguments must be passed in that order.
     */
    void setAngles(float angleY, float angleX) throws MapNotExistApiException;;
    
    void setMapPadding(int left, int bottom) throws MapNotExistApiException;
    
    /**
     * Needs a Context as well as the BitmapDescriptor, unlike setElementIcon below, which takes
     * only the element and the descriptor.
     */
    void setLocationIcon(Context context, BitmapDescriptor icon) throws MapNotExistApiException;

    void setCenterPoint(PointF pivot) throws MapNotExistApiException;

    /**
     * This setter and the four listener setters below each take a Marker as their second argument,
     * so every listener or adapter is supplied together with a specific marker.
     */
    void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, Marker marker)
            throws MapNotExistApiException;

    /**
     * The drag setter's parameter type is Map.IBusinessFunction rather than a drag-listener type,
     * so any IBusinessFunction can be passed here.
     */
    void setOnMarkerDragListener(Map.IBusinessFunction listener,
                                 Marker marker) throws MapNotExistApiException;

    void setOnMarkerClickListener(Map.OnMarkerClickListener listener,
                                  Marker marker) throws MapNotExistApiException;
    
    void setOnMapClickListener(Map.OnMapClickListener listener, Marker marker) throws MapNotExistApiException;
    
    void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener,
                                  Marker marker) throws MapNotExistApiException;
    
    void setCenter(LatLng map) throws MapNotExistApiException;
    
    /**
     * Sets map animation. 
     */
    void setAnimation(Animation animation) throws MapNotExistApiException;
    
    /**
     * Takes AnimationOptions, while setAnimation above takes an Animation object.
     */
    void animate(AnimationOptions options) throws MapNotExistApiException;
    
    /**
     * Sets the icon of a map element.
     */
    void setElementIcon(MapElement mapElement, BitmapDescriptor icon);
    
    void setMapOptions(MapOptions options) throws MapNotExistApiException;

    /**
     * @param update a CameraUpdate to position the map in a specific way.
     */
    void moveCamera(CameraUpdate update) throws MapNotExistApiException;

    void setCustomStyle(String customStyle) throws MapNotExistApiException;

    PointF getCenterOffset() throws MapNotExistApiException;

    /**
     * enable Map buildings
     */
    void setBuildingsEnabled(boolean enable) throws MapNotExistApiException;

    /**
     * the highest zoom level
     */
    void setMaxZoomLevel(int level) throws MapNotExistApiException;

    /**
     * set map language
     */
    void setMapLanguage(String lang) throws MapNotExistApiException;
    
    /**
     * set display logo
     */
    void setLogoEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isBuildingsEnabled() throws MapNotExistApiException;

    void clear() throws MapNotExistApiException;
}
