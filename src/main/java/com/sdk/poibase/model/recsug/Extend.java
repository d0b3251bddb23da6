/*
 * Wrapper whose single field holds the dolphin_destination_rec object. It is null when that key is
 * missing.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Extend implements Serializable {
    @SerializedName("dolphin_destination_rec")
    public DolphinDestinationRec dolphinDesRec;

    @Override
    public String toString() {
        return "Extend{" +
                "dolphinDesRec=" + dolphinDesRec +
                '}';
    }
}
