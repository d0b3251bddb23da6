package com.sdk.poibase.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One POI of a backend answer: its base data, its extra data and the search it came from.
 */
public class RpcPoi implements Serializable {
    @SerializedName("base_info")
    public RpcPoiBaseInfo base_info;
    @SerializedName("extend_info")
    public RpcPoiExtendInfo extend_info;
    @SerializedName("searchId")
    public String searchId;

    public RpcPoi() {
    }

    public RpcPoi(RpcPoiBaseInfo baseInfo) {
        this.base_info = baseInfo;
    }

    public boolean hasBaseInfo() {
        return base_info != null;
    }

    /** Base data present with a position that is not 0,0. */
    public boolean isBaseInfoValid() {
        return base_info != null && !(base_info.lat == 0 && base_info.lng == 0);
    }

    /** A usable POI: valid base data that also has a name. */
    public boolean isValid() {
        return isBaseInfoValid() && !TextUtils.isEmpty(base_info.displayname);
    }

    @Override
    public String toString() {
        return "RpcPoi{base_info=" + base_info + ", searchId='" + searchId + "'}";
    }
}
