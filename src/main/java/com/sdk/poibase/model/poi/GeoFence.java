package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An electronic fence around a drop-off area: its id and outline as lat,lng pairs.
 */
public class GeoFence implements Serializable {
    @SerializedName("fence_id")
    public String fenceId;
    @SerializedName("points")
    public List<double[]> points;
}
