/*
 * Declares the contract for a navigation controller on a map. It covers starting, pausing,
 * resuming and stopping navigation, loading routes from a request, JSON, raw bytes or Route
 * objects, drawing overlays and polylines, and moving the camera. Because it extends
 * IBusinessFunction, any implementation must also provide that interface's methods. No call order
 * or shared state is fixed here; both come from the implementing class, and listeners for
 * navigation state, data and messages are supplied through the setter methods.
 */
package com.didi.map.hundredtwentytwovlosrb;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.navigation.RouteRequest;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapStatus;
import com.didi.map.outer.model.Overlay;
import com.didi.map.outer.model.TrafficSpan;
import com.didi.navi.outer.IBusinessFunction;
import com.didi.navi.outer.json.RouteJson;
import com.didi.navi.outer.navigation.NavConfig;
import com.didi.navi.outer.navigation.Route;
import com.didi.navi.outer.navigation.MsgTracker;
import com.didi.navi.outer.navigation.NavStateListener;

import java.util.List;

/**
 * 中枢导航控制器
 */
public interface MapNavigator extends IBusinessFunction {

    void resumeNavigation();
    void setFollowMode(boolean enabled);
    void stopNavigation();
    void pauseNavigation();
    void clearRoute();
    void setRouteIds(List<String> routeIds);
    void setTrackingEnabled(boolean enabled);
    LatLng getCurrentPosition();
    float computeRouteDeviation(List<LatLng> goldenPoints, List<TrafficSpan> spans);
    void refreshRoute();
    void setNavigationMode(int mode);
    void attachMap(DidiMap map, boolean progressive);
    void bindMapView(MapView mapView);
    void addOverlay(Overlay overlay);
    void addPolyline(List<LatLng> routePoints);
    void setOverlayVisible(boolean visible);
    boolean hasLayer(String layer);
    void clearOverlays();
    void setAutoZoom(boolean enabled);
    long getStartTime();
    void setMultiRouteEnabled(boolean enabled);
    boolean isRouteLoaded();
    void recalculateRoute();
    int getRouteCount();
    void zoomToFit();
    /**
     * The only route method here that returns a Route, and the only one that takes a RouteRequest.
     */
    Route addRoute(RouteRequest request);
    void refreshMap();
    void setZoomLevel(int zoom);
    void setCenterOffset(int dx, int dy);
    void setViewPadding(int left, int right, int top, int bottom);
    void setCameraListener(DidiMap.OnCameraChangeListener cameraChangeListener);
    /**
     * Like setMapEnabled, this takes a DidiMap argument of its own instead of working only on the
     * map given to attachMap.
     */
    void moveCamera(DidiMap map, LatLng center, float zoom);
    void setMapEnabled(DidiMap map, boolean enabled);
    void setMapView(MapView mapView);
    /**
     * Marked deprecated, so callers compiling against it get a warning; setCenterWithDuration and
     * animateTo take the same center and zoom plus timing arguments.
     */
    @Deprecated
    void setCenter(LatLng center, float zoom);
    void setCenterWithDuration(LatLng center, float zoom, int durationMs);
    void animateTo(LatLng center, int durationMs, int delayMs, float zoom);
    void removeOverlay(Overlay overlay);
    /**
     * The listener type is written fully qualified because NavDataListener is not imported in this
     * file.
     */
    void setNavDataListener(com.didi.navi.outer.NavDataListener listener);
    void loadRouteJson(RouteJson routeJson);
    void setRoutes(Route currentRoute, List<Route> routes);
    void highlightRoute(Route route, boolean highlighted);
    void setNavStateListener(NavStateListener navStateListener);
    void setMsgTracker(MsgTracker msgTracker);
    void startNavigation(NavConfig navConfig);
    void setRouteTag(String tag);
    /**
     * A free-form key with an int value; this interface does not define which keys are accepted.
     */
    void setParam(String key, int value);
    void setRoutePoints(List<LatLng> routePoints);
    void setRouteSegments(List<LatLng> routePoints, List<TrafficSpan> trafficSpans);
    void setMapFollowing(boolean following);
    /**
     * Takes route data as a raw byte array, next to loadRouteJson and setRoutes, which take parsed
     * forms.
     */
    void loadData(byte[] routePayload);
    boolean isPointOnRoute(LatLng point);
    boolean isNavigating();
    MapStatus getMapStatus();
    void refreshTraffic();
    void setTrafficEnabled(boolean enabled);
    void resetView();
    float computeDistance(List<LatLng> pointList);
    void clearPolylines();
    void setLineWidth(int width);
    void setLayerVisible(String layer);
    void setLabelsVisible(boolean visible);
    void resetNavigation();
    boolean isSimulating();
    boolean isDestroyed();
    /**
     * Returns DoublePoint values, unlike getCurrentPosition and the point setters, which use
     * LatLng.
     */
    List<DoublePoint> getTrackPoints();
    void setTrackVisible(boolean visible);
    void setNightMode(boolean nightMode);
    boolean isNightMode();
}
