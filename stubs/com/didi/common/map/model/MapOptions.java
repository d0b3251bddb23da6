// Stand-in for the map SDK's MapOptions: the map renderer SDK is not served; display options of a map or marker.
package com.didi.common.map.model;

/** Options for a marker or the map: position, icon, title, visibility, z-index, rotation, alpha, zoom range. */
public class MapOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private boolean visible = true;
    private int zIndex;
    private float rotation;
    private float alpha = 1f;
    private float minZoom = 3f;
    private float maxZoom = 20f;

    public MapOptions position(LatLng position) { this.position = position; return this; }
    public MapOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MapOptions title(String title) { this.title = title; return this; }
    public MapOptions visible(boolean visible) { this.visible = visible; return this; }
    public MapOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public MapOptions rotation(float rotation) { this.rotation = rotation; return this; }
    public MapOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public MapOptions zoomRange(float min, float max) { this.minZoom = min; this.maxZoom = max; return this; }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public String getTitle() { return title; }
    public boolean isVisible() { return visible; }
    public int getZIndex() { return zIndex; }
    public float getRotation() { return rotation; }
    public float getAlpha() { return alpha; }
    public float getMinZoom() { return minZoom; }
    public float getMaxZoom() { return maxZoom; }
}
