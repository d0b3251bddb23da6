package com.didi.common.map.hundredtwentytwotbrzim;

/** How a polyline is drawn: ARGB colour, width in pixels, and whether it is dotted. */
public class PolylineStyle {
    public int color;
    public float width;
    public boolean dotted;

    public PolylineStyle(int color, float width) {
        this.color = color;
        this.width = width;
    }

    public PolylineStyle(int color, float width, boolean dotted) {
        this(color, width);
        this.dotted = dotted;
    }
}
