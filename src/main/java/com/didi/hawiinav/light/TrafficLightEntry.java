/*
 * Pairs a countdown data record with an int index, both set at construction.
 */
package com.didi.hawiinav.light;

public class TrafficLightEntry {
    public int index;
    public TrafficLightCountdownData data;
    public TrafficLightEntry( TrafficLightCountdownData data, int index) {
        this.data = data;
        this.index = index;
    }
}
