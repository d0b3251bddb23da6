/*
 * Gson model of a start-point response: reverse-geocode results, recommended start points and
 * destinations, station and fence info, country and city data, per-product start points and a
 * searchId. The getters first copy searchId onto each POI they hand out, and onto its base info
 * when present, so returned POIs carry the id of the request that produced them.
 * getDefaultStartPoint prefers a recommended start point marked for absorbing and otherwise falls
 * back to the first reverse-geocode result.
 */
package com.sdk.poibase.model.startpoint;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class StartPointInfo extends HttpResultBase {
    @SerializedName("rgeo_result")
    public ArrayList<RpcPoi> result;

    /**
     * 推荐起点
     */
    @SerializedName("rec_start_points")
    public ArrayList<RpcPoi> recStartPoints;

    /**
     * 推荐终点
     */
    @SerializedName("rec_destination")
    public ArrayList<RpcPoi> recDestination;

    @SerializedName("station_info")
    public StationInfo stationInfo;

    /**
     * rec_start_fence_info
     */
    @SerializedName("rec_start_fence_info")
    public FenceInfo startFenceInfo;

    @SerializedName("search_id")
    public String searchId;

    @SerializedName("carpool_require_trace_id")
    public String carpollTraceId;

    /**
     * lang
     */
    @SerializedName("lang")
    public String language;

    /**
     * country_code
     */
    @SerializedName("country_code")
    public String countryCode;

    /**
     * canonical_country_code
     */
    @SerializedName("canonical_country_code")
    public String canonicalCountryCode;

    /**
     * country_id
     */
    @SerializedName("country_id")
    public int countryId = -1;

    /**
     * city
     */
    @SerializedName("city")
    public String city;

    /**
     * city_id
     */
    @SerializedName("city_id")
    public int cityId = -1;

    /**
     * poi_site
     * 根据不同车型返回不同的推荐点
     */
    @SerializedName("poi_site")
    public List<CarTypeStartPointInfo> allTypePointInfo;

    /**
     * main_scene_show_station_info
     */
    @SerializedName("main_scene_show_station_info")
    public int showStationInfo;

    /**
     * Stamps searchId onto each recommended start point in place and returns the same list; a null
     * or empty list comes back unchanged.
     */
    public ArrayList<RpcPoi> getRecStartPoints() {
        if (CollectionUtil.isEmpty(recStartPoints)){
            return recStartPoints;
        }
        for (RpcPoi recStartPoint : recStartPoints) {
            recStartPoint.searchId = searchId;
            if (recStartPoint.hasBaseInfo()) {
                recStartPoint.base_info.searchId = searchId;
            }
        }
        return recStartPoints;
    }

    /**
     * 优先返回吸附的推荐起点，否则返回第一个逆地理结果
     */
    public RpcPoi getDefaultStartPoint(){
        // Stays null unless a candidate is found, so a null return means no absorbing recommended
        // point and no reverse-geocode result.
        RpcPoi point = null;
        if (!CollectionUtil.isEmpty(recStartPoints)) {
            // Stamping happens before the absorb check, so points visited up to the match get
            // searchId, but points after the break do not.
            for (RpcPoi recStartPoint : recStartPoints) {
                recStartPoint.searchId = searchId;
                if (recStartPoint.hasBaseInfo()) {
                    recStartPoint.base_info.searchId = searchId;
                }
                // Example: with recommended points whose is_recommend_absorb values are 0, 1, 1,
                // the second is returned and the third is left unstamped.
                if (recStartPoint.hasBaseInfo() && recStartPoint.base_info.is_recommend_absorb == 1) {
                    point = recStartPoint;
                    break;
                }
            }
        }

        // The fallback reads result.get(0) directly rather than through getRgeoResults, so only
        // its top-level searchId is set below, and its base info keeps whatever searchId it had.
        if (point == null) {
            if (!CollectionUtil.isEmpty(result)) {
                point = result.get(0);
            }
        }

        if (point != null) {
            point.searchId = searchId;
        }
        return point;
    }

    /**
     * Applies the same in-place stamping as getRecStartPoints to the reverse-geocode list.
     */
    public ArrayList<RpcPoi> getRgeoResults() {
        if (CollectionUtil.isEmpty(result)){
            return result;
        }
        for (RpcPoi rpcPoi : result) {
            rpcPoi.searchId = searchId;
            if (rpcPoi.hasBaseInfo()) {
                rpcPoi.base_info.searchId = searchId;
            }
        }
        return result;
    }
}
