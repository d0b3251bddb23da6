/*
 * Serializable destination with coordinates, icon, poi id, display name and an optional
 * ContourInfo outline.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DstInfo implements Serializable {

    /**
     * Primitive doubles, so missing lat or lng keys read as 0.0.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("icon")
    public String icon;
    @SerializedName("contour_info")
    public ContourInfo contourInfo;
    @SerializedName("poi_id")
    public String poiId;

    @SerializedName("displayname")
    public String displayName;

    @Override
    public String toString() {
        // Nested contourInfo is printed through ContourInfo.toString, which in turn prints its
        // FrameInfo.
        return "DstInfo{" + "poiId = " + poiId +
                "lat=" + lat +
                ", lng=" + lng +
                ", icon='" + icon + '\'' +
                ", contourInfo=" + contourInfo + ", displayName = " + displayName +
                '}';
    }
}
