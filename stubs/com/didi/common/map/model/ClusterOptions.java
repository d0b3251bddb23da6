// Stand-in for the map SDK's ClusterOptions: the map renderer SDK is not served; how close markers are merged.
package com.didi.common.map.model;

/** Marker clustering: markers closer than gridSize pixels are merged. */
public class ClusterOptions {
    public int gridSize = 60;
    public boolean enabled = true;

    public ClusterOptions gridSize(int gridSize) { this.gridSize = gridSize; return this; }
    public ClusterOptions enabled(boolean enabled) { this.enabled = enabled; return this; }
}
