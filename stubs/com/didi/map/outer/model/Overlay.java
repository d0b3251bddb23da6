// Stand-in for the map SDK's Overlay: the map/navigation engine SDK is not served; something drawn on a map that the map keeps.
package com.didi.map.outer.model;

public class Overlay {
    private static int nextId = 1;
    private final String id;
    private boolean visible = true;
    private int zIndex;
    private boolean removed;
    private Object tag;

    public Overlay() {
        synchronized (Overlay.class) {
            id = "overlay_" + (nextId++);
        }
    }

    public String getId() { return id; }
    public boolean isVisible() { return visible && !removed; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void remove() { removed = true; }
    public boolean isRemoved() { return removed; }
}
