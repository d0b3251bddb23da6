/*
 * Holds the left_bar and right_bar OptionalBar entries. Either one is null when its key is absent.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionalBarInfo implements Serializable {

    @SerializedName("left_bar")
    public OptionalBar leftBar;

    @SerializedName("right_bar")
    public OptionalBar rightBar;

    @Override
    public String toString() {
        return "OptionalBarInfo{" +
                "leftBar=" + leftBar +
                ", rightBar=" + rightBar +
                '}';
    }
}
