// Stand-in for the map SDK's Marker: the map renderer SDK is not served; a marker the map keeps in memory.
package com.didi.common.map.model;

/** A marker on the map: an id, a position, an icon and its display state. */
public class Marker {
    private static int nextId = 1;

    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private boolean visible = true;
    private int zIndex;
    private float rotation;
    private float alpha = 1f;
    private Object tag;

    public Marker(LatLng position) {
        this(null, position);
    }

    public Marker(String id, LatLng position) {
        synchronized (Marker.class) {
            this.id = id != null ? id : "marker_" + (nextId++);
        }
        this.position = position;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    /** Applies the options that are set (non-null position/icon; visibility, z-index, rotation, alpha). */
    public void apply(MapOptions options) {
        if (options == null) return;
        if (options.getPosition() != null) position = options.getPosition();
        if (options.getIcon() != null) icon = options.getIcon();
        if (options.getTitle() != null) title = options.getTitle();
        visible = options.isVisible();
        zIndex = options.getZIndex();
        rotation = options.getRotation();
        alpha = options.getAlpha();
    }
}
