/*
 * Gson model of the text on a start-point bottom card: a top line, a bottom line and a
 * recommendation line. Each is a ContentAndColor read from card_top, card_bottom and
 * start_recommend_text, and toString prints all three.
 */
package com.sdk.poibase.model.startpoint;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

public class StartBottomCardInfo implements Serializable {

    /**
     * card_top
     */
    @SerializedName("card_top")
    public ContentAndColor cardTop;

    /**
     * card_bottom
     */
    @SerializedName("card_bottom")
    public ContentAndColor cardBottom;

    /**
     * start_recommend_text
     */
    @SerializedName("start_recommend_text")
    public ContentAndColor startRecommendText;

    @Override
    public String toString() {
        return "StartBottomCardInfo{" +
                "cardTop=" + cardTop +
                ", cardBottom=" + cardBottom +
                ", startRecommendText=" + startRecommendText +
                '}';
    }
}
