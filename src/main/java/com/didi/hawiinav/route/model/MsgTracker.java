/*
 * Plain data holder for one tracked message: its type and subtype, start and end offsets and
 * points, text, priority, distance, duration and timestamp. Mode and priority codes are int
 * constants, and priority rises from PRIORITY_NONE (0) to PRIORITY_HIGHEST (4).
 */
package com.didi.hawiinav.route.model;

import com.didi.map.core.point.GeoPoint;

public class MsgTracker {
    public static final int MODE_NONE = 0x0;
    public static final int MODE_ACTIVE = 0x1;

    public static final int PRIORITY_NONE = 0x0;
    public static final int PRIORITY_LOW = 0x1;
    public static final int PRIORITY_MEDIUM = 0x2;
    public static final int PRIORITY_HIGH = 0x3;
    public static final int PRIORITY_HIGHEST = 0x4;

    public int type;
    public int startOffset;
    public int endOffset;
    public int subType;
    public long timestamp;
    public int index;
    public String message;
    public int priority;
    public int distance;
    public int duration;
    public GeoPoint startPoint;
    public GeoPoint endPoint;
}
