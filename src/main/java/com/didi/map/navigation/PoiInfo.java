/*
 * Mutable record of a title, address, tag and timestamp, passed to RouteCallback.request.
 */
package com.didi.map.navigation;

public class PoiInfo {
    public String title;
    public String address;
    public String tag;
    public long timestamp;
}
