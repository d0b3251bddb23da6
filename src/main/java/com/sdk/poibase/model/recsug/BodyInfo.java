/*
 * Serializable Gson model with a destination under dst_info. That destination may carry a guide
 * position and a parent poi, each with its own lat/lng.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BodyInfo implements Serializable{

    @SerializedName("dst_info")
    public DstInfo dst_info;

    /**
     * Nested destination record. guide_info and father_info stay null when the JSON leaves them
     * out.
     */
    public static class DstInfo implements Serializable{
        /**
         * lat and lng are primitive doubles, so keys missing from the JSON leave them at 0.0, not
         * null.
         */
        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;

        @SerializedName("poi_id")
        public String poi_id;

        @SerializedName("srctag")
        public String srctag;

        @SerializedName("displayname")
        public String displayname;

        @SerializedName("guide_info")
        public GuidePosition guide_info;

        @SerializedName("father_info")
        public FatherInfo father_info;
    }

    /**
     * 吸附点坐标
     */
    public static class GuidePosition implements Serializable{
        /**
         * Coordinates of the guide position that belongs to the destination.
         */
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
    }

    /**
     *父poi信息
     */
    public static class FatherInfo implements Serializable{
        /**
         * Coordinates, poi_id and srctag of the parent poi. The coordinates read 0.0 when absent.
         */
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
        @SerializedName("poi_id")
        public String poi_id;
        @SerializedName("srctag")
        public String srctag;
    }
}
