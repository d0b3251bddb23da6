/*
 * Serializable wrapper for the card_bottom object, parsed into ContentAndColor. toString relies on
 * its toString and prints "null" when the object is absent.
 */
package com.sdk.poibase.model.endInfor;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

public class EndBottomCardInfo implements Serializable {
    @SerializedName("card_bottom")
    public ContentAndColor cardBottom;

    @Override
    public String toString() {
        return "EndBottomCardInfo{"
                + "cardBottom=" + cardBottom
                + '}';
    }
}
