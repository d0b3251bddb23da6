/*
 * Gson response for a destination-point lookup, carrying candidate points, fence snap points, a
 * chosen destination point, and city, fence and park details. Each getter copies the
 * response-level searchId onto the returned RpcPoi objects, and onto their base_info when present,
 * before returning them. This changes the parsed objects in place, so repeated calls are harmless.
 * getRecommendAbsorbPoint prefers a flagged fence point and otherwise uses the first candidate.
 */
package com.sdk.poibase.model.endInfor;

import com.didi.sdk.util.collection.CollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;

public class DestinationPointInfo extends HttpResultBase {

    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result; //候选点（不一定命中）
    @SerializedName("search_id")
    public String searchId;
    @SerializedName("city")
    public String city;
    @SerializedName("country_code")
    public String countryCode;
    /**
     * Stays -1 when the key is absent, which is how a missing id can be told apart from 0.
     */
    @SerializedName("country_id")
    public int countryId = -1;
    @SerializedName("city_id")
    public int cityId = -1;
    @SerializedName("lang")
    public String language;
    @SerializedName("hit_end_fence_info")
    public FenceInfo dropOffFenceInfoArray;
    @SerializedName("rec_end_points")
    public ArrayList<RpcPoi> recEndPoints; //围栏吸附点列表（不一定命中）
    /**
     * Private, so the only way to read it is getDestinationPoint, which stamps the searchId first.
     */
    @SerializedName("destination_point")
    private RpcPoi destinationPoint; // 目的地围栏点
    @SerializedName("location_tags")
    public ArrayList<String> geofenceTags; //地理围栏命中信息
    @SerializedName("park_info")
    public DestationParkInfor parkInfor;

    public ArrayList<RpcPoi> getRecEndPoints() {
        // A null or empty list is returned as it is, so callers may get null.
        if (CollectionUtil.isEmpty(recEndPoints)) {
            return recEndPoints;
        }
        for (RpcPoi poi : recEndPoints) {
            //外层添加的searchId 逐个添加到RpcPoi以及其内部的 RpcPoiBaseInfo
            poi.searchId = searchId;
            if (poi.hasBaseInfo()) {
                poi.base_info.searchId = searchId;
            }
        }
        return recEndPoints;
    }

    //返回围栏/非围栏目的地poi
    public RpcPoi getDestinationPoint() {
        if (destinationPoint != null) {
            destinationPoint.searchId = searchId;
            if (destinationPoint.hasBaseInfo()) {
                destinationPoint.base_info.searchId = searchId;
            }
        }
        return destinationPoint;
    }

    /**
     * 获取推荐吸附的目的地Poi, 可能是围栏吸附点列表中的Poi,也可能是候选点列表中的第一个
     */
    public RpcPoi getRecommendAbsorbPoint() {
        // The first fence point with base_info.is_recommend_absorb == 1 wins. For [A(0), B(1),
        // C(1)] the result is B, and the loop stops there, so C is not stamped.
        RpcPoi recEndPoi = null;
        if (!CollectionUtil.isEmpty(recEndPoints)) {
            //外层添加的searchId 逐个添加到RpcPoi以及其内部的 RpcPoiBaseInfo
            for (RpcPoi poi : recEndPoints) {
                poi.searchId = searchId;
                if (poi.hasBaseInfo()) {
                    poi.base_info.searchId = searchId;
                }
                if (poi.hasBaseInfo() && poi.base_info.is_recommend_absorb == 1) {
                    recEndPoi = poi;
                    break;
                }
            }
        }
        // Fallback when no fence point is flagged: result.get(0). Only its outer searchId is set
        // below, not its base_info.searchId.
        if (recEndPoi == null && !CollectionUtil.isEmpty(result)) {
            //result 无论有无searchId, 都添加到poi的searchId中方便后续使用
            recEndPoi = result.get(0);
        }
        if (recEndPoi != null) {
            recEndPoi.searchId = searchId;
        }
        return recEndPoi;
    }

    public ArrayList<RpcPoi> getResultPoints() {
        if (CollectionUtil.isEmpty(result)) {
            return result;
        }
        for (RpcPoi poi : result) {
            //外层添加的searchId 逐个添加到RpcPoi以及其内部的 RpcPoiBaseInfo
            poi.searchId = searchId;
            if (poi.hasBaseInfo()) {
                poi.base_info.searchId = searchId;
            }
        }
        return result;
    }

    public RpcPoi getFirstResultPoint() {
        // Calls getResultPoints to stamp every candidate first, then returns the first one, or
        // null when the list is null or empty.
        if (!CollectionUtil.isEmpty(getResultPoints())) {
            return result.get(0);
        }
        return null;
    }
}
