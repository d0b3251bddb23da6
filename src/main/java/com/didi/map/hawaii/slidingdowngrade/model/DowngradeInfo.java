/*
 * Plain mutable holder that pairs a float distance, a LatLng and a name.
 */
package com.didi.map.hawaii.slidingdowngrade.model;

import com.didi.map.outer.model.LatLng;

public class DowngradeInfo {
    public float distance;
    public LatLng latLng;
    public String name;
}
