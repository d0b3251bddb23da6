/*
 * Gson model that ties a list of product category codes, read from product_categorys into carType,
 * to the start point recommended for them. One response can therefore carry a different start
 * point for each product category.
 */
package com.sdk.poibase.model.startpoint;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.List;

public class CarTypeStartPointInfo implements Serializable {

    /**
     * product_categorys
     */
    @SerializedName("product_categorys")
    public List<Integer> carType;

    /**
     * start_point_info
     */
    @SerializedName("start_point_info")
    public RpcPoi startPointInfo;

    @Override
    public String toString() {
        return "CarTypeStartPointInfo{" +
                "carType=" + carType +
                ", startPointInfo=" + startPointInfo +
                '}';
    }
}
