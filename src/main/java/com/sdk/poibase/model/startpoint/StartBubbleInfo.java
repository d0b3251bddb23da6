/*
 * Gson model of a start-point map bubble: an icon string plus top and bottom lines, each a
 * ContentAndColor read from bubble_top and bubble_bottom. toString quotes the icon and prints both
 * lines.
 */
package com.sdk.poibase.model.startpoint;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

public class StartBubbleInfo implements Serializable {

    /**
     * bubble_icon
     */
    @SerializedName("bubble_icon")
    public String bubbleIcon;

    /**
     * bubble_top
     */
    @SerializedName("bubble_top")
    public ContentAndColor bubbleTop;

    /**
     * bubble_bottom
     */
    @SerializedName("bubble_bottom")
    public ContentAndColor bubbleBottom;

    @Override
    public String toString() {
        return "StartBubbleInfo{" +
                "bubbleIcon='" + bubbleIcon + '\'' +
                ", bubbleTop=" + bubbleTop +
                ", bubbleBottom=" + bubbleBottom +
                '}';
    }
}
