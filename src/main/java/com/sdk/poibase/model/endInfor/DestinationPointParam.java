/*
 * Request parameters for a destination-point query. toRequestMap starts from toCommonMap, then
 * adds location accuracy, the optional provider, network, id, source and mode values, the channel,
 * the current time and a default map type. buildPreChoosePoints separately turns the pre-chosen
 * start and destination base infos into JSON strings under their request keys.
 */
package com.sdk.poibase.model.endInfor;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationPointParam extends CommonParam {


    public static final String SEARCH_TYPE_O = "o";
    public static final String SEARCH_TYPE_N = "n";


    public long localTime;   //定位时间戳

    public float userLocAccuracy;

    public String userLocProvider;

    public String networkyType;

    public String passengerId; //用户id,实际意义和userid一样

    public String channel;

    public RpcPoiBaseInfo preChooseStartPoi;//起点位置

    public RpcPoiBaseInfo preChooseDestationPoi;//终点位置

    public int departureTime;  //距离出发时间

    public String requestSourceType;

    public String mode;

    public Map<String, Object> toRequestMap(Context context) {
        Map<String, Object> map = toCommonMap(context);
        map.put("api_version", "1.0.1");
        // Always sent; it is 0.0 when never assigned, because that is the float default.
        map.put("user_loc_accuracy", userLocAccuracy);
        if (!TextUtils.isEmpty(userLocProvider)) {
            map.put("user_loc_provider", userLocProvider);
        }
        if (!TextUtils.isEmpty(networkyType)) {
            map.put("networky_type", networkyType);
        }
        if (!TextUtils.isEmpty(passengerId)) {
            map.put("passenger_id", passengerId);
        }
        // user_id prefers the inherited userId and falls back to passengerId; when both are empty,
        // this step adds nothing.
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        } else if (!TextUtils.isEmpty(passengerId)) {
            map.put("user_id", passengerId);
        }
        // This local variable shadows the channel field: the value sent comes from
        // SystemUtil.getChannelId, not from the field.
        String channel = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channel)) {
            map.put("channel", channel);
        }

        // local_time is the clock at the moment the map is built, not the localTime field.
        map.put("local_time", System.currentTimeMillis());

        if (!TextUtils.isEmpty(requestSourceType)) {
            map.put("request_source_type", requestSourceType);
        }

        if (!TextUtils.isEmpty(mode)) {
            map.put("mode", mode);
        }

        // "dmap" is written only when mapType is empty; otherwise this method writes no map_type
        // key of its own.
        if (TextUtils.isEmpty(mapType)) {
            map.put("map_type", "dmap");
        }

        return map;
    }

    public HashMap<String, Object> buildPreChoosePoints() {
        // A null point is left out, so both points being null gives an empty map. Each value is a
        // JSON string, not a nested object.
        HashMap<String, Object> points = new HashMap<>();
        if (preChooseStartPoi != null) {
            points.put("pre_choose_start_point", infoToJson(preChooseStartPoi));
        }
        if (preChooseDestationPoi != null) {
            points.put("pre_choose_destination_point", infoToJson(preChooseDestationPoi));
        }
        return points;
    }

    /**
     * 将对象转化为json
     *
     * @param poibaseinfo 地图点基础信息
     */
    private String infoToJson(RpcPoiBaseInfo poibaseinfo) {
        // Android's JSONObject.put removes the key when the value is null, so null fields are
        // simply absent from the output.
        JSONObject json = new JSONObject();
        try {
            if (poibaseinfo != null) {
                json.put("poi_id", poibaseinfo.poi_id);
                json.put("displayname", poibaseinfo.displayname);
                json.put("address", poibaseinfo.address);
                json.put("addressAll", poibaseinfo.addressAll);
                json.put("lat", poibaseinfo.lat);
                json.put("lng", poibaseinfo.lng);
                json.put("city_id", poibaseinfo.city_id);
                json.put("city_name", poibaseinfo.city_name);
                json.put("srctag", poibaseinfo.srctag);
                json.put("coordinate_type", poibaseinfo.coordinate_type);
                json.put("req_search_id ", poibaseinfo.searchId);
                json.put("walk_distance", poibaseinfo.walkDistance);
                json.put("walk_time", poibaseinfo.walkTime);
                json.put("confirm_pop_reason", poibaseinfo.confirmPopReason);
                json.put("confirm_pop", poibaseinfo.confirmPop);
                json.put("text_type", poibaseinfo.textType);
                json.put("req_search_id", poibaseinfo.searchId);
                json.put("count_down_time", poibaseinfo.countDownTime);
                json.put("special_poi_tag", poibaseinfo.specialPoiTag);
            }
        } catch (JSONException e) {
            // If any put throws, the whole result becomes an empty string rather than partial
            // JSON.
            return "";
        }

        return json.toString();
    }

}
