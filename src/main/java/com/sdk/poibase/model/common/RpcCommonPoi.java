package com.sdk.poibase.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A common address (home, company) as the common-address requests send and return it.
 */
public class RpcCommonPoi implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;
    @SerializedName("displayname")
    public String displayName;
    @SerializedName("address")
    public String address;
    @SerializedName("addressDetail")
    public String addressDetail;
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;
    @SerializedName("city_id")
    public int cityId;
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("poi_id")
    public String poi_id;
    @SerializedName("countryID")
    public int countryID;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("searchId")
    public String searchId;
    @SerializedName("srctag")
    public String srcTag;

    @Override
    public String toString() {
        return "RpcCommonPoi{name='" + name + "', type=" + type + ", displayName='" + displayName
                + "', lat=" + latitude + ", lng=" + longitude + ", poi_id='" + poi_id + "'}";
    }
}
