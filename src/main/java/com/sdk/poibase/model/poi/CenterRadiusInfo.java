/*
 * Gson-mapped holder for a center point, read from center_pos, and an integer radius read from
 * radius.
 */
package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

public class CenterRadiusInfo {

    @SerializedName("center_pos")
    public  RpcPoi centerPos;
    /**
     * 半径
     */
    @SerializedName("radius")
    public int radius;
}
