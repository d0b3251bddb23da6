package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base data of one POI as the backend sends it (field names are the wire names).
 */
public class RpcPoiBaseInfo implements Serializable, Cloneable {
    @SerializedName("poi_id")
    public String poi_id;
    @SerializedName("displayname")
    public String displayname;
    @SerializedName("address")
    public String address;
    @SerializedName("addressAll")
    public String addressAll;
    @SerializedName("fullname")
    public String fullname;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("city_id")
    public int city_id;
    @SerializedName("city_name")
    public String city_name;
    @SerializedName("countryId")
    public int countryId;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("srctag")
    public String srctag;
    @SerializedName("coordinate_type")
    public String coordinate_type;
    @SerializedName("searchId")
    public String searchId;
    @SerializedName("is_recommend_absorb")
    public int is_recommend_absorb;
    @SerializedName("poi_tag")
    public List<RpcPoiBaseInfoTag> poi_tag;
    @SerializedName("walk_distance")
    public int walkDistance;
    @SerializedName("walk_time")
    public int walkTime;
    @SerializedName("confirm_pop_reason")
    public String confirmPopReason;
    @SerializedName("confirm_pop")
    public int confirmPop;
    @SerializedName("text_type")
    public int textType;
    @SerializedName("count_down_time")
    public int countDownTime;
    @SerializedName("special_poi_tag")
    public String specialPoiTag;

    /** The city this address lies in. */
    public com.sdk.poibase.model.city.RpcCity getCity() {
        com.sdk.poibase.model.city.RpcCity city = new com.sdk.poibase.model.city.RpcCity();
        city.cityId = city_id;
        city.name = city_name;
        city.lat = lat;
        city.lng = lng;
        return city;
    }

    /**
     * Copy whose tag list is a new list, so the copy can be changed without touching this one.
     */
    public RpcPoiBaseInfo copy() {
        try {
            RpcPoiBaseInfo info = (RpcPoiBaseInfo) super.clone();
            if (poi_tag != null) {
                info.poi_tag = new ArrayList<>(poi_tag);
            }
            return info;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public RpcPoiBaseInfo clone() {
        return copy();
    }

    /** Two infos are the same place when id, name and coordinates match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RpcPoiBaseInfo)) {
            return false;
        }
        RpcPoiBaseInfo that = (RpcPoiBaseInfo) o;
        return Double.compare(that.lat, lat) == 0
                && Double.compare(that.lng, lng) == 0
                && eq(poi_id, that.poi_id)
                && eq(displayname, that.displayname);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int h = poi_id == null ? 0 : poi_id.hashCode();
        h = 31 * h + (displayname == null ? 0 : displayname.hashCode());
        long bits = Double.doubleToLongBits(lat) * 31 + Double.doubleToLongBits(lng);
        return 31 * h + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "RpcPoiBaseInfo{poi_id='" + poi_id + "', displayname='" + displayname
                + "', address='" + address + "', lat=" + lat + ", lng=" + lng
                + ", city_id=" + city_id + ", srctag='" + srctag + "', searchId='" + searchId + "'}";
    }
}
