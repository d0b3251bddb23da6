package com.sdk.address.waypoint;

/** The way point page's listener of its header. */
public interface PoiSelectListener extends PoiSelectHeaderViewListener {
}
