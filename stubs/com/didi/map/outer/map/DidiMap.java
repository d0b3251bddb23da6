// Stand-in for the map SDK's DidiMap: the map renderer is not served; a map that keeps its overlays, camera and settings.
package com.didi.map.outer.map;

import android.graphics.Rect;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapStatus;
import com.didi.map.outer.model.Overlay;
import com.didi.map.outer.model.RoutePolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the overlays drawn on it, the camera, the UI settings and the traffic/event icon states. */
public class DidiMap {

    public interface OnCameraChangeListener {
        void onCameraChange(MapStatus status);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(RoutePolyline polyline, LatLng latLng);
    }

    public interface MapGestureListener {
        boolean onDown(float x, float y);
    }

    /** A screen area (a view over the map) that camera fitting keeps clear, and its corner. */
    public static class ViewBounds {
        public static final int P_LEFT_TOP = 0;
        public static final int P_RIGHT_TOP = 1;
        public static final int P_LEFT_BOTTOM = 2;
        public static final int P_RIGHT_BOTTOM = 3;

        public final Rect rect;
        public final int position;

        public ViewBounds(Rect rect, int position) {
            this.rect = rect;
            this.position = position;
        }
    }

    public static class UiSettings {
        private boolean gesturesEnabled = true;
        private boolean compassEnabled = true;

        public void setGesturesEnabled(boolean enabled) { gesturesEnabled = enabled; }
        public boolean isGesturesEnabled() { return gesturesEnabled; }
        public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
        public boolean isCompassEnabled() { return compassEnabled; }
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private final List<MapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new CopyOnWriteArrayList<>();
    private final Map<Long, Boolean> blockBubbleStates = new HashMap<>();
    private final Map<String, Boolean> trafficIconStates = new HashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(39.908823, 116.397470);
    private float zoom = 16f;
    private float rotate;
    private float skew;
    private boolean trafficEnabled;
    private String language = "zh-CN";
    private int width;
    private int height;
    private String lifecycle = "created";

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
    public boolean isTrafficEnabled() { return trafficEnabled; }

    public void setMapLanguage(String language) { this.language = language; }
    /** The map router's language codes: 0 Chinese, 1 English, 2 traditional Chinese. */
    public void setMapLanguage(int language) { this.language = language == 1 ? "en" : language == 2 ? "zh-TW" : "zh-CN"; }
    public String getMapLanguage() { return language; }

    public void addMapGestureListener(MapGestureListener l) { if (l != null) gestureListeners.add(l); }
    public void removeMapGestureListener(MapGestureListener l) { gestureListeners.remove(l); }

    public void addOnCameraChangeListener(OnCameraChangeListener l) { if (l != null) cameraListeners.add(l); }
    public void removeOnCameraChangeListener(OnCameraChangeListener l) { cameraListeners.remove(l); }

    public MapStatus getCameraPosition() {
        return new MapStatus(target, zoom, rotate, skew);
    }

    public void moveCamera(LatLng target, float zoom) {
        if (target != null) this.target = target;
        if (!Float.isNaN(zoom)) this.zoom = zoom;
        MapStatus s = getCameraPosition();
        for (OnCameraChangeListener l : cameraListeners) l.onCameraChange(s);
    }

    public void setRotateAndSkew(float rotate, float skew) {
        this.rotate = rotate;
        this.skew = skew;
    }

    public void addOverlay(Overlay overlay) {
        if (overlay != null && !overlays.contains(overlay)) overlays.add(overlay);
    }

    public boolean removeOverlay(Overlay overlay) {
        if (overlay != null) overlay.remove();
        return overlays.remove(overlay);
    }

    public List<Overlay> getOverlays() { return Collections.unmodifiableList(new ArrayList<>(overlays)); }

    public void clear() {
        for (Overlay o : overlays) o.remove();
        overlays.clear();
    }

    public void updateBlockBubbleState(long eventId, boolean selected) { blockBubbleStates.put(eventId, selected); }
    public Boolean getBlockBubbleState(long eventId) { return blockBubbleStates.get(eventId); }

    public void updateTrafficIconState(String eventId, int eventType, boolean selected) {
        trafficIconStates.put(eventId + "#" + eventType, selected);
    }

    public Boolean getTrafficIconState(String eventId, int eventType) {
        return trafficIconStates.get(eventId + "#" + eventType);
    }

    /** Hands a touch to the gesture listeners; true when one of them took it. */
    public boolean dispatchDown(float x, float y) {
        for (MapGestureListener l : gestureListeners) {
            if (l.onDown(x, y)) return true;
        }
        return false;
    }

    public void onStart() { lifecycle = "started"; }
    public void onResume() { lifecycle = "resumed"; }
    public void onPause() { lifecycle = "paused"; }
    public void onStop() { lifecycle = "stopped"; }
    public void onDestroy() { lifecycle = "destroyed"; clear(); }
    public String getLifecycleState() { return lifecycle; }
}
