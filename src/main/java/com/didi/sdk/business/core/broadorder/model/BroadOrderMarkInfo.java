/*
 * Holds the visual mark shown with an order, as Gson reads it: a background image or gradient
 * color list, a mark image, a tips icon and tips popup text.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BroadOrderMarkInfo implements Serializable {

    @SerializedName("background_image_url")
    public String backgroundImageUrl;

    @SerializedName("background_colors")
    public List<String> backgroundGradientColors;

    @SerializedName("mark_image_url")
    public String markImageUrl;

    @SerializedName("mark_tips_icon_url")
    public String tipsIconUrl;

    @SerializedName("mark_tips_pop")
    public String markTipsPop;

    /**
     * Prints only the mark image and background image URLs, so the colors, tips icon and tips text
     * don't appear when this object is logged.
     */
    @Override
    public String toString() {
        return "BroadOrderMarkInfo{" +
                "markImageUrl='" + markImageUrl + '\'' +
                ", backgroundImageUrl='" + backgroundImageUrl + '\'' +
                '}';
    }
}
