/*
 * Declares the contract for a navigation map controller: attaching it to a DidiMap or MapView,
 * feeding it route geometry, spans and navigation config, driving a session through pause, resume,
 * stop and recalculation, and registering listeners for state, route, guide and status events. The
 * interface has no behaviour of its own, so every rule about what these calls do lives in
 * implementers. Through IBusinessFunction it also inherits that interface's methods.
 */
package com.didi.map.navigation;

import com.didi.map.navigation.listener.GuideListener;
import com.didi.map.hundredtwentytwovlosrb.hundredtwentytwotbrzim.NavigationListener;
import com.didi.map.hundredtwentytwovlosrb.hundredtwentytwotbrzim.RouteListener;
import com.didi.map.navigation.listener.StatusListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapStatus;
import com.didi.map.outer.model.Overlay;
import com.didi.map.outer.model.RouteSpan;
import com.didi.navi.outer.IBusinessFunction;
import com.didi.navi.outer.json.JsonConfig;
import com.didi.navi.outer.json.JsonResult;
import com.didi.navi.outer.navigation.GuideState;
import com.didi.navi.outer.navigation.NavConfig;
import com.didi.navi.outer.navigation.NavEvent;
import com.didi.navi.outer.navigation.NavigationParam;
import com.didi.navi.outer.navigation.RouteOptions;
import com.didi.navi.outer.navigation.TrafficInfo;

import java.util.List;

public interface NavigationMap extends IBusinessFunction {

    /**
     * Single-method callback that takes a float; its only consumer here is the last argument of
     * setSpansWithListener.
     */
    public static interface ZoomListener {
        void onZoom(float zoom);
    }

    /**
     * Callback that takes a boolean and the GuideState passed as cause; it is registered through
     * setStateListener.
     */
    public static interface StateListener {
        void onStateChanged(boolean zoom, GuideState cause);
    }

    int getPassedCount(int index);

    void zoomToFit();

    void setAutoZoom(boolean enabled);

    boolean isPaused();

    boolean isNavigating();

    long getDuration();

    void setNightMode(boolean enabled);

    MapStatus getCamera();

    /**
     * computeDistance, computeRouteDeviation and computeDeviationAt all take a LatLng list. The
     * latter two add RouteSpan data, and computeDeviationAt also adds an int index.
     */
    float computeDistance(List<LatLng> points);

    void destroy();

    void setLevel(int level);

    void setVisible(boolean visible);

    boolean isRerouting();

    void refresh();

    float computeRouteDeviation(List<LatLng> points, List<RouteSpan> spans);

    float computeDeviationAt(List<LatLng> points, List<RouteSpan> spans, int index);

    void setMode(int mode);

    void detachMapView(MapView view);

    void setCenter(LatLng center);

    void addOverlay(Overlay overlay);

    void setTag(String tag);

    void setRoute(List<LatLng> path);

    void setMarkersVisible(boolean visible);

    /**
     * setExtraData and setBytes share the same byte[] signature; only an implementation decides
     * how they differ.
     */
    void setExtraData(byte[] data);

    boolean isLegacyMode();

    long getLastUpdateTime();

    void setDebugMode(boolean enabled);

    int getIndexAt(int position);

    long getStartTime();

    void setRecordEnabled(boolean enabled);

    int getRouteCount();

    int getErrorCode();

    /**
     * clearRoutes and clearMarkers return a boolean, whereas clearTrackPoints returns nothing, so
     * callers can check the outcome of only the first two.
     */
    boolean clearRoutes();

    void stopNavigation();

    void setEnabled(boolean enabled);

    void recalculateRoute();

    boolean clearMarkers();

    void resumeNavigation();

    void startTracking();

    void setZoom(float zoom);

    void setSize(int width, int height);

    void setMargins(int left, int top, int right, int bottom);

    /**
     * Each kind of listener has its own setter that takes one listener; whether a later call
     * replaces an earlier one is left to the implementation.
     */
    void setStateListener(StateListener listener);

    void setRouteListener(RouteListener listener);

    void setNavigationListener(NavigationListener listener);

    void setGuideListener(GuideListener listener);

    void setStatusListener(StatusListener listener);

    /**
     * One of two attach overloads: this one also passes a starting center and zoom, while
     * attachMap takes only a boolean flag.
     */
    void attachMapAt(DidiMap map, LatLng center, float zoom);

    void attachMap(DidiMap map, boolean enabled);

    void setMapView(MapView view);

    void moveTo(LatLng current, float zoom);

    void removeOverlay(Overlay overlay);

    void setJsonConfig(JsonConfig config);

    void setJsonResult(JsonResult result);

    void setNavEvent(NavEvent event);

    void setGuideState(GuideState state, boolean enabled);

    void setRouteOptions(RouteOptions options);

    void setTrafficInfo(TrafficInfo info);

    void setNavigationParam(NavigationParam param);

    void setNavConfig(NavConfig config);

    void setRouteName(String name);

    void setWaypoints(List<LatLng> waypoints);

    /**
     * setSpans, setSpansWithIndex and setSpansWithListener extend one argument list step by step:
     * points and spans, then an index, then a ZoomListener.
     */
    void setSpans(List<LatLng> points, List<RouteSpan> spans);

    void setSpansWithIndex(List<LatLng> points, List<RouteSpan> spans, int index);

    void setSpansWithListener(List<LatLng> points, List<RouteSpan> spans, int index, ZoomListener listener);

    void setCompassVisible(boolean visible);

    void setFlags(boolean enabled, boolean zoom);

    void setBytes(byte[] data);

    boolean hasIndex(int pos);

    boolean containsPoint(LatLng point);

    void pauseNavigation();

    /**
     * Marked deprecated; isLegacyMode remains the matching read-side method.
     */
    @Deprecated
    void setLegacyMode(boolean enabled);

    boolean isDestroyed();

    void hideCompass();

    void reset();

    void updateMapStatus();

    void setRouteIndex(int pos);

    void setPoints(List<LatLng> points);

    void setAutoDestroy(boolean enabled);

    boolean isAutoZoom();

    void updateCurrentPosition();

    void setMapStyle(int style);

    void setTrackPoints(List<LatLng> points);

    void setTrackPointsVisible(boolean visible);

    LatLng getCurrentPosition();

    String getRouteName();

    void setRouteNameVisible(boolean visible);

    void clearTrackPoints();

    void showCompass();

    void setRouteDeviated(boolean deviated);

    GuideState getGuideState();

    void setRecalcEnabled(boolean enabled);

    boolean hasRoute(int index);

    void setAutoResume(boolean enabled);

    boolean isAutoResume();
}
