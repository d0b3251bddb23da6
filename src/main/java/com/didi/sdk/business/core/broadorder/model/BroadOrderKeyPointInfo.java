/*
 * Describes one entry of the order's "card" list: four position text slots, a style number and an
 * icon URL, all read by Gson.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BroadOrderKeyPointInfo implements Serializable{

    /**
     * The empty-string defaults stay in place when a position key is missing, because Gson runs
     * the implicit no-arg constructor and these initializers.
     */
    @SerializedName("pos1")
    public String position1 = "";
    @SerializedName("pos2")
    public String position2 = "";
    @SerializedName("pos3")
    public String position3 = "";
    @SerializedName("pos4")
    public String position4 = "";

    @SerializedName("style")
    public int style;

    @SerializedName("icon_url")
    public String mIconUrl;

    /**
     * A missing "style" key leaves style at 0, which equals STYLE_ZERO.
     */
    public static final int STYLE_ZERO = 0;
    public static final int STYLE_ONE = 1;

    @Override
    public String toString() {
        return "CardsInfo{" +
                "position1='" + position1 + '\'' +
                ", position2='" + position2 + '\'' +
                ", position3='" + position3 + '\'' +
                ", position4='" + position4 + '\'' +
                ", style=" + style +
                ", mIconUrl='" + mIconUrl + '\'' +
                '}';
    }
}
