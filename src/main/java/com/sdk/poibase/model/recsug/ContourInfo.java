/*
 * Serializable model that pairs a contour string with a background color and a FrameInfo border.
 * toString nests the frame's own toString.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContourInfo implements Serializable {
    /**
     * Has no SerializedName, so its JSON key is the field name contour.
     */
    public String contour;
    @SerializedName("background_color")
    public String backgroundColor;

    @SerializedName("frame_info")
    public FrameInfo frameInfo;

    @Override
    public String toString() {
        return "ContourInfo{" +
                "contour='" + contour + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", frameInfo=" + frameInfo +
                '}';
    }
}
