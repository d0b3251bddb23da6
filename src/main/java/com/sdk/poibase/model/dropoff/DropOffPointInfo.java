/*
 * Response model for a drop-off point lookup, filled from JSON through Gson field names. Its
 * getters return the recommended and result POI lists after stamping the response's searchId onto
 * each POI, and onto its base info when that base info is valid.
 */
package com.sdk.poibase.model.dropoff;

import com.didi.sdk.util.collection.CollectionUtil;
import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;

import java.util.ArrayList;

public class DropOffPointInfo extends HttpResultBase {

    @SerializedName("search_id")
    public String searchId;

    @SerializedName("city")
    public String city;

    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result; //推荐点

    @SerializedName("rec_end_points")
    public ArrayList<RpcPoi> recEndPoints; // 下车点结束推荐

    @SerializedName("global_recommend_absorb")
    public int globalRecommendAbsorb; //是否在围栏里

    @SerializedName("hit_end_fence_info")
    public FenceInfo dropOffFenceInfoArray;

    @SerializedName("location_tags")
    public ArrayList<String> geofenceTags; //某一点命中多个围栏返回数组

    @SerializedName("geofence")
    public GeoFence geoFence;//电子围栏

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("country_id")
    public int countryId = -1;

    @SerializedName("city_id")
    public int cityId = -1;

    @SerializedName("lang")
    public String language;

    public ArrayList<RpcPoi> getRecEndPoints() {
        // A null or empty list is returned unchanged; otherwise the same list object is returned
        // with searchId set on each entry.
        if (CollectionUtil.isEmpty(recEndPoints)) {
            return recEndPoints;
        }
        for (RpcPoi rpc : recEndPoints) {
            rpc.searchId = searchId;
            if (rpc.isBaseInfoValid()) {
                rpc.base_info.searchId = searchId;
            }
        }
        return recEndPoints;
    }

    public RpcPoi getRecommendAbsorbPoi() {
        RpcPoi recommendAbsorbPoi = null;
        if (!CollectionUtil.isEmpty(recEndPoints)) {
            for (RpcPoi rpc : recEndPoints) {
                rpc.searchId = searchId;
                if (rpc.isBaseInfoValid()) {
                    rpc.base_info.searchId = searchId;
                }
                // Picks the first valid recommended point whose is_recommend_absorb is 1, and the
                // loop stops there, so points after it are not stamped.
                if (rpc.isBaseInfoValid() && rpc.base_info.is_recommend_absorb == 1) {
                    recommendAbsorbPoi = rpc;
                    break;
                }
            }
        }
        // Fallback is the first result POI, used as it is even if its base info is invalid; only
        // its top-level searchId gets set below.
        if (recommendAbsorbPoi == null && !CollectionUtil.isEmpty(result)) {
            recommendAbsorbPoi = result.get(0);
        }
        if (recommendAbsorbPoi != null) {
            recommendAbsorbPoi.searchId = searchId;
        }
        // Null when no recommended point matches and result is null or empty.
        return recommendAbsorbPoi;
    }

    public ArrayList<RpcPoi> getResultPois() {
        if (CollectionUtil.isEmpty(result)) {
            return result;
        }
        for (RpcPoi rpc : result) {
            rpc.searchId = searchId;
            if (rpc.isBaseInfoValid()) {
                rpc.base_info.searchId = searchId;
            }
        }
        return result;
    }
}
