package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.List;

/**
 * One station of a station answer with its pick-up POIs; defaultelected "1" marks the default one.
 */
public class StationV2FunctionAreaList implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("defaultelected")
    public String defaultelected;
    @SerializedName("pois")
    public List<RpcPoi> pois;

    public List<RpcPoi> getPois() {
        return pois;
    }
}
