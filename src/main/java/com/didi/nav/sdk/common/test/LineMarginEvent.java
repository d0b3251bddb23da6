package com.didi.nav.sdk.common.test;

/** The margins of the route line area on the map, in pixels. */
public class LineMarginEvent {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public LineMarginEvent(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
