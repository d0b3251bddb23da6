package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A recommended pick-up fence around a place.
 */
public class FenceInfo implements Serializable {
    @SerializedName("fence_id")
    public String fenceId;
    @SerializedName("fence_name")
    public String fenceName;
}
