package com.sdk.address.waypoint.enetity;

import com.sdk.poibase.WayPointDataPair;

import java.io.Serializable;
import java.util.ArrayList;

/** The way point page's answer (intent extra "ExtraWayPointResult"): start, way points and end in order. */
public class WayPointResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<WayPointDataPair> results;
}
