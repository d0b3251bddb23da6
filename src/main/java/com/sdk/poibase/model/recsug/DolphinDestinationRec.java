/*
 * Groups a destination (this package's DstInfo) with its left and right option bars, which Gson
 * reads from dst_info and optional_bar_info. Either part is null when its key is absent.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DolphinDestinationRec implements Serializable {

    @SerializedName("dst_info")
    public DstInfo dstInfo;

    @SerializedName("optional_bar_info")
    public OptionalBarInfo optionalBarInfo;

    @Override
    public String toString() {
        return "DolphinDestinationRec{" +
                "dstInfo=" + dstInfo +
                ", optionalBarInfo=" + optionalBarInfo +
                '}';
    }
}
