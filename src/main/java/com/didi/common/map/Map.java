package com.didi.common.map;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.didi.common.map.hundredtwentytwotbrzim.MapDelegate;
import com.didi.common.map.hundredtwentytwotbrzim.MapMarkerGroup;
import com.didi.common.map.hundredtwentytwotbrzim.MapPolyline;
import com.didi.common.map.hundredtwentytwotbrzim.MapProjection;
import com.didi.common.map.hundredtwentytwotbrzim.MapZoomOverlay;
import com.didi.common.map.hundredtwentytwotbrzim.PolylineStyle;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.ClusterOptions;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapElement;
import com.didi.common.map.model.MapOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One map: it keeps its markers, polylines, camera (target, zoom, rotation, tilt), padding and
 * settings, and projects between coordinates and screen pixels (Web Mercator, 256 px tiles).
 * The map engine itself draws nothing here; every call after {@link #destroy()} throws
 * MapNotExistApiException.
 */
public class Map implements MapDelegate, MapMarkerGroup, MapProjection, MapZoomOverlay {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** Business hook that a marker's drag reports to. */
    public interface IBusinessFunction {
        void onMarkerDrag(Marker marker);
    }

    public interface InfoWindowAdapter {
        enum Position { TOP, BOTTOM, LEFT, RIGHT }

        View getInfoWindow(Marker marker);

        Position getPosition();
    }

    private static final double TILE_SIZE = 256.0;
    private static int nextId = 1;

    private final String id;
    private final MapVendor vendor;
    private final java.util.Map<String, Marker> markers = new LinkedHashMap<>();
    private final java.util.Map<String, Polyline> polylines = new LinkedHashMap<>();
    private final java.util.Map<String, InfoWindowAdapter> infoWindowAdapters = new LinkedHashMap<>();
    private final java.util.Map<String, OnMarkerClickListener> markerClickListeners = new LinkedHashMap<>();
    private final java.util.Map<String, OnInfoWindowClickListener> infoWindowClickListeners = new LinkedHashMap<>();
    private final java.util.Map<String, IBusinessFunction> dragListeners = new LinkedHashMap<>();
    private final java.util.Map<InfoWindowAdapter.Position, InfoWindow> shownInfoWindows = new LinkedHashMap<>();
    private OnMapClickListener mapClickListener;

    private int width;
    private int height;
    private final float density;
    private LatLng center = new LatLng(39.908823, 116.397470);
    private float zoom = 16f;
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private float rotateAngle;
    private float angleX;
    private float angleY;
    private PointF centerOffset = new PointF(0.5f, 0.5f);
    private final Rect padding = new Rect();
    private boolean destroyed;
    private boolean visible = true;
    private boolean gestures = true;
    private boolean traffic;
    private boolean myLocation;
    private boolean compass;
    private boolean indoor;
    private boolean buildings = true;
    private boolean logo = true;
    private boolean clusterEnabled;
    private boolean groupEnabled = true;
    private ClusterOptions clusterOptions;
    private int mapType;
    private int zIndex;
    private String styleId;
    private String customStyle;
    private String language;
    private BitmapDescriptor locationIcon;
    private Animation animation;
    private double zoomStep = 1.0;
    private float zoomFactor = 1f;
    private Object tag;

    public Map(Context context, MapVendor vendor) {
        synchronized (Map.class) {
            this.id = "map_" + (nextId++);
        }
        this.vendor = vendor != null ? vendor : MapVendor.DIDI;
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.density = dm.density > 0 ? dm.density : 1f;
        this.width = dm.widthPixels > 0 ? dm.widthPixels : 1080;
        this.height = dm.heightPixels > 0 ? dm.heightPixels : 1920;
    }

    public MapVendor getMapVendor() {
        return vendor;
    }

    /** The screen size the map is laid out at. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Releases the map; every later call throws MapNotExistApiException. */
    public void destroy() {
        destroyed = true;
        markers.clear();
        polylines.clear();
    }

    private void check() throws MapNotExistApiException {
        if (destroyed) {
            throw new MapNotExistApiException("map " + id + " is destroyed");
        }
    }

    // ---- camera ----

    public LatLng getCenter() {
        return center;
    }

    public float getZoom() {
        return zoom;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    @Override
    public void setCenter(LatLng latLng) throws MapNotExistApiException {
        check();
        if (latLng != null) {
            center = latLng;
        }
    }

    @Override
    public void setZoom(float zoom) throws MapNotExistApiException {
        check();
        this.zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    /** Zooms so that the point at the given screen fraction from the left keeps its place. */
    @Override
    public void setZoomWithPivot(float zoom, float toRight) throws MapNotExistApiException {
        check();
        PointF pivot = new PointF(width * toRight, height * centerOffset.y);
        LatLng fixed = fromScreenLocation(pivot);
        setZoom(zoom);
        PointF moved = toScreenLocation(fixed);
        PointF c = screenCenter();
        center = fromScreenLocation(new PointF(c.x + (moved.x - pivot.x), c.y + (moved.y - pivot.y)));
    }

    @Override
    public void moveCamera(CameraUpdate update) throws MapNotExistApiException {
        check();
        if (update == null) {
            return;
        }
        if (update.target != null) {
            center = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            setZoom(update.zoom);
        }
        if (!Float.isNaN(update.bearing)) {
            rotateAngle = update.bearing;
        }
        if (!Float.isNaN(update.tilt)) {
            angleX = update.tilt;
        }
    }

    @Override
    public void setAnimation(Animation animation) throws MapNotExistApiException {
        check();
        this.animation = animation;
    }

    /** Without an engine to draw frames, the camera lands on the animation's end state at once. */
    @Override
    public void animate(AnimationOptions options) throws MapNotExistApiException {
        check();
        if (options != null) {
            if (options.animation != null) {
                animation = options.animation;
            }
            moveCamera(options.target);
        }
    }

    @Override
    public void setRotateAngle(float angle) throws MapNotExistApiException {
        check();
        rotateAngle = ((angle % 360f) + 360f) % 360f;
    }

    @Override
    public void setAngles(float angleY, float angleX) throws MapNotExistApiException {
        check();
        this.angleY = angleY;
        this.angleX = angleX;
    }

    @Override
    public void setCenterOffset(PointF offset) throws MapNotExistApiException {
        check();
        if (offset != null) {
            centerOffset = new PointF(offset.x, offset.y);
        }
    }

    @Override
    public PointF getCenterOffset() throws MapNotExistApiException {
        check();
        return new PointF(centerOffset.x, centerOffset.y);
    }

    @Override
    public void setCenterPoint(PointF pivot) throws MapNotExistApiException {
        check();
        if (pivot != null && width > 0 && height > 0) {
            centerOffset = new PointF(pivot.x / width, pivot.y / height);
        }
    }

    @Override
    public void setMapPadding(int left, int bottom) throws MapNotExistApiException {
        check();
        padding.left = left;
        padding.bottom = bottom;
    }

    @Override
    public Rect getMapPadding() throws MapNotExistApiException {
        check();
        return new Rect(padding);
    }

    @Override
    public Rect getScreenRect() throws MapNotExistApiException {
        check();
        return new Rect(0, 0, width, height);
    }

    @Override
    public List<LatLng> getBoundsPoints() throws MapNotExistApiException {
        VisibleRegion r = getVisibleRegion();
        List<LatLng> list = new ArrayList<>();
        list.add(r.farLeft);
        list.add(r.farRight);
        list.add(r.nearRight);
        list.add(r.nearLeft);
        return list;
    }

    // ---- projection ----

    private double worldSize(double zoom) {
        return TILE_SIZE * density * Math.pow(2, zoom);
    }

    private double[] toWorld(LatLng p, double size) {
        double x = (p.longitude + 180.0) / 360.0 * size;
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private LatLng fromWorld(double x, double y, double size) {
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    private PointF screenCenter() {
        return new PointF(width * centerOffset.x, height * centerOffset.y);
    }

    /** Metres that one screen pixel spans at the equator at the given zoom. */
    @Override
    public double scaleToPixels(double zoom) throws MapNotExistApiException {
        check();
        return 2 * Math.PI * 6378137.0 / worldSize(zoom);
    }

    @Override
    public PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException {
        check();
        double size = worldSize(zoom);
        double[] c = toWorld(center, size);
        double[] p = toWorld(latLng, size);
        PointF sc = screenCenter();
        return new PointF((float) (sc.x + p[0] - c[0]), (float) (sc.y + p[1] - c[1]));
    }

    @Override
    public LatLng fromScreenLocation(PointF point) throws MapNotExistApiException {
        check();
        double size = worldSize(zoom);
        double[] c = toWorld(center, size);
        PointF sc = screenCenter();
        return fromWorld(c[0] + point.x - sc.x, c[1] + point.y - sc.y, size);
    }

    @Override
    public VisibleRegion getVisibleRegion() throws MapNotExistApiException {
        return new VisibleRegion(fromScreenLocation(new PointF(0, height)),
                fromScreenLocation(new PointF(width, height)),
                fromScreenLocation(new PointF(0, 0)),
                fromScreenLocation(new PointF(width, 0)));
    }

    // ---- markers ----

    @Override
    public void addMarker(Marker marker) throws MapNotExistApiException {
        check();
        if (marker != null) {
            markers.put(marker.getId(), marker);
        }
    }

    @Override
    public void addMarkers(List<Marker> list) throws MapNotExistApiException {
        if (list != null) {
            for (Marker m : list) {
                addMarker(m);
            }
        }
    }

    /** Adds the marker and answers the map's click listener. */
    @Override
    public OnMapClickListener addOverlay(Marker marker) throws MapNotExistApiException {
        addMarker(marker);
        return mapClickListener;
    }

    @Override
    public boolean containsMarker(Marker marker) throws MapNotExistApiException {
        check();
        return marker != null && markers.get(marker.getId()) == marker;
    }

    @Override
    public boolean containsId(String id) throws MapNotExistApiException {
        check();
        return markers.containsKey(id);
    }

    @Override
    public List<String> getMarkerIds() throws MapNotExistApiException {
        check();
        return new ArrayList<>(markers.keySet());
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers.values()));
    }

    public Marker getMarker(String id) {
        return markers.get(id);
    }

    @Override
    public void removeMarkerById(String id) throws MapNotExistApiException {
        check();
        markers.remove(id);
        forgetMarker(id);
    }

    @Override
    public boolean removeMarker(Marker marker) throws MapNotExistApiException {
        check();
        if (marker == null || markers.remove(marker.getId()) == null) {
            return false;
        }
        forgetMarker(marker.getId());
        return true;
    }

    private void forgetMarker(String id) {
        infoWindowAdapters.remove(id);
        markerClickListeners.remove(id);
        infoWindowClickListeners.remove(id);
        dragListeners.remove(id);
    }

    @Override
    public boolean updateMarker(Marker marker, MapOptions options) throws MapNotExistApiException {
        check();
        if (!containsMarker(marker) || options == null) {
            return false;
        }
        marker.apply(options);
        return true;
    }

    @Override
    public boolean updateMarkerById(String id, MapOptions options) throws MapNotExistApiException {
        check();
        Marker m = markers.get(id);
        return m != null && updateMarker(m, options);
    }

    @Override
    public boolean setMarkerVisible(Marker marker, boolean visible) throws MapNotExistApiException {
        check();
        if (!containsMarker(marker)) {
            return false;
        }
        marker.setVisible(visible);
        return true;
    }

    @Override
    public boolean setMarkerVisibleById(String id, boolean visible) throws MapNotExistApiException {
        check();
        Marker m = markers.get(id);
        if (m == null) {
            return false;
        }
        m.setVisible(visible);
        return true;
    }

    @Override
    public boolean hideMarkerById(String id) throws MapNotExistApiException {
        return setMarkerVisibleById(id, false);
    }

    @Override
    public void setClusterEnabled(boolean enable) throws MapNotExistApiException {
        check();
        clusterEnabled = enable;
    }

    @Override
    public void setGroupEnabled(boolean enabled) throws MapNotExistApiException {
        check();
        groupEnabled = enabled;
        for (Marker m : markers.values()) {
            m.setVisible(enabled);
        }
    }

    // ---- polylines ----

    /** Adds a polyline through the given points. */
    public MapPolyline addPolyline(List<LatLng> points, PolylineStyle style) throws MapNotExistApiException {
        check();
        Polyline line = new Polyline(points, style);
        polylines.put(line.getId(), line);
        return line;
    }

    public boolean removePolyline(MapPolyline line) {
        return line != null && polylines.remove(line.getId()) != null;
    }

    public List<MapPolyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<MapPolyline>(polylines.values()));
    }

    private static class Polyline implements MapPolyline {
        private static int nextLineId = 1;
        private final String id;
        private final List<LatLng> points;
        private PolylineStyle style;
        private boolean visible = true;
        private int zIndex;
        private Object data;

        Polyline(List<LatLng> points, PolylineStyle style) {
            synchronized (Polyline.class) {
                this.id = "polyline_" + (nextLineId++);
            }
            this.points = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
            this.style = style;
        }

        @Override public List<LatLng> getPoints() { return Collections.unmodifiableList(points); }
        @Override public boolean isPolylineVisible() { return visible; }
        @Override public String getId() { return id; }
        @Override public Object getData() { return data; }
        @Override public PolylineStyle getStyle() { return style; }
        @Override public void setZIndex(int z) { zIndex = z; }
        @Override public void setStyle(PolylineStyle polylineStyle) { style = polylineStyle; }
        @Override public void setVisible(boolean v) { visible = v; }
        @Override public boolean isClickable() { return visible; }
        @Override public int getZIndex() { return zIndex; }
    }

    // ---- listeners and info windows ----

    @Override
    public void setOnMapClickListener(OnMapClickListener listener, Marker marker) throws MapNotExistApiException {
        check();
        mapClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener, Marker marker) throws MapNotExistApiException {
        check();
        if (marker != null) {
            markerClickListeners.put(marker.getId(), listener);
        }
    }

    @Override
    public OnMarkerClickListener getInfoWindow(Marker marker) throws MapNotExistApiException {
        check();
        return marker == null ? null : markerClickListeners.get(marker.getId());
    }

    @Override
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener, Marker marker) throws MapNotExistApiException {
        check();
        if (marker != null) {
            infoWindowClickListeners.put(marker.getId(), listener);
        }
    }

    @Override
    public void setOnMarkerDragListener(IBusinessFunction listener, Marker marker) throws MapNotExistApiException {
        check();
        if (marker != null) {
            dragListeners.put(marker.getId(), listener);
        }
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter adapter, Marker marker) throws MapNotExistApiException {
        check();
        if (marker != null) {
            infoWindowAdapters.put(marker.getId(), adapter);
        }
    }

    /** Shows the marker's info window (made by its adapter) at the adapter's position. */
    public InfoWindow showInfoWindow(Marker marker) throws MapNotExistApiException {
        check();
        InfoWindowAdapter adapter = marker == null ? null : infoWindowAdapters.get(marker.getId());
        if (adapter == null) {
            return null;
        }
        InfoWindow w = new InfoWindow(marker, adapter.getInfoWindow(marker));
        shownInfoWindows.put(adapter.getPosition(), w);
        return w;
    }

    @Override
    public InfoWindow getInfoWindowAt(InfoWindowAdapter.Position point) throws MapNotExistApiException {
        check();
        return shownInfoWindows.get(point);
    }

    @Override
    public InfoWindow getLocationInfo() throws MapNotExistApiException {
        check();
        return shownInfoWindows.get(InfoWindowAdapter.Position.TOP);
    }

    /** A tap on the map: the topmost visible marker within 24 dp takes it, else the map listener. */
    public void performClick(PointF point) throws MapNotExistApiException {
        check();
        Marker hit = null;
        float best = 24 * density;
        for (Marker m : markers.values()) {
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            PointF p = toScreenLocation(m.getPosition());
            float d = (float) Math.hypot(p.x - point.x, p.y - point.y);
            if (d <= 24 * density && (hit == null || m.getZIndex() > hit.getZIndex()
                    || (m.getZIndex() == hit.getZIndex() && d <= best))) {
                hit = m;
                best = d;
            }
        }
        if (hit != null) {
            OnMarkerClickListener l = markerClickListeners.get(hit.getId());
            if (l != null && l.onMarkerClick(hit)) {
                return;
            }
            showInfoWindow(hit);
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreenLocation(point));
        }
    }

    // ---- settings ----

    @Override public void setGesturesEnabled(boolean enable) throws MapNotExistApiException { check(); gestures = enable; }
    public boolean isGesturesEnabled() { return gestures; }
    @Override public void setTrafficEnabled(boolean enable) throws MapNotExistApiException { check(); traffic = enable; }
    @Override public boolean isTrafficEnabled() throws MapNotExistApiException { check(); return traffic; }
    @Override public void setMyLocationEnabled(boolean enabled) throws MapNotExistApiException { check(); myLocation = enabled; }
    @Override public boolean isMyLocationEnabled() throws MapNotExistApiException { check(); return myLocation; }
    @Override public void setMapType(int mapType) throws MapNotExistApiException { check(); this.mapType = mapType; }
    public int getMapType() { return mapType; }
    @Override public void setMapStyleId(String styleId) throws MapNotExistApiException { check(); this.styleId = styleId; }
    @Override public void setIndoorEnabled(boolean enable) throws MapNotExistApiException { check(); indoor = enable; }
    @Override public void setCompassEnabled(boolean enabled) throws MapNotExistApiException { check(); compass = enabled; }
    @Override public boolean isCompassEnabled() throws MapNotExistApiException { check(); return compass; }
    @Override public void setLocationIcon(Context context, BitmapDescriptor icon) throws MapNotExistApiException { check(); locationIcon = icon; }
    @Override public void setElementIcon(MapElement mapElement, BitmapDescriptor icon) { if (mapElement != null) mapElement.setIcon(icon); }
    @Override public void setCustomStyle(String customStyle) throws MapNotExistApiException { check(); this.customStyle = customStyle; }
    @Override public void setBuildingsEnabled(boolean enable) throws MapNotExistApiException { check(); buildings = enable; }
    @Override public boolean isBuildingsEnabled() throws MapNotExistApiException { check(); return buildings; }
    @Override public void setMapLanguage(String lang) throws MapNotExistApiException { check(); language = lang; }
    @Override public void setLogoEnabled(boolean enabled) throws MapNotExistApiException { check(); logo = enabled; }

    @Override
    public void setMapOptions(MapOptions options) throws MapNotExistApiException {
        check();
        if (options != null) {
            minZoom = options.getMinZoom();
            maxZoom = options.getMaxZoom();
            setZoom(zoom);
            if (options.getPosition() != null) {
                center = options.getPosition();
            }
        }
    }

    @Override
    public void setMaxZoomLevel(int level) throws MapNotExistApiException {
        check();
        maxZoom = level;
        if (zoom > maxZoom) zoom = maxZoom;
    }

    @Override
    public void setMinZoomLevel(int level) throws MapNotExistApiException {
        check();
        minZoom = level;
        if (zoom < minZoom) zoom = minZoom;
    }

    @Override public void setZoomStep(double step) throws MapNotExistApiException { check(); zoomStep = step; }
    @Override public void setZoomFactor(float factor) throws MapNotExistApiException { check(); zoomFactor = factor; }
    @Override public void setZoomCenter(LatLng latLng) throws MapNotExistApiException { setCenter(latLng); }
    @Override public void setClusterOptions(ClusterOptions options) throws MapNotExistApiException { check(); clusterOptions = options; }

    @Override
    public void clear() throws MapNotExistApiException {
        check();
        markers.clear();
        polylines.clear();
        shownInfoWindows.clear();
        infoWindowAdapters.clear();
        markerClickListeners.clear();
        infoWindowClickListeners.clear();
        dragListeners.clear();
    }

    // ---- overlay ----

    @Override public boolean isVisible() throws MapNotExistApiException { check(); return visible; }
    @Override public void setVisible(boolean visible) throws MapNotExistApiException { check(); this.visible = visible; }
    @Override public void remove() throws MapNotExistApiException { check(); clear(); }
    @Override public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    @Override public String getId() throws MapNotExistApiException { check(); return id; }
    @Override public void setZIndex(int index) throws MapNotExistApiException { check(); zIndex = index; }
    @Override public int getZIndex() throws MapNotExistApiException { check(); return zIndex; }
    @Override public boolean isClickable() throws MapNotExistApiException { check(); return gestures; }
}
