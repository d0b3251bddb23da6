/*
 * Request parameters for a drop-off point lookup. buildParams extends the shared common map with
 * location quality, identity, source tags and the pre-chosen point's coordinates. buildExtraParams
 * serializes two POI base-info objects into JSON strings for separate extra fields.
 */
package com.sdk.poibase.model.dropoff;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DropOffPointParam extends CommonParam {

    public long localTime;  // 请求时间戳（长整型，毫秒级）

    public float userLocAccuracy;  // 乘客位置精度

    public String userLocProvider;  // 乘客位置提供商

    public String networkyType;  // 网络状态：wifi/**G/未知

    public String passengerId; // 乘客id

    public String channel; //渠道号

    public RpcPoiBaseInfo preChoosePoiInfor;

    public String requestSourceType;

    public String fromSrcTag;

    public RpcPoiBaseInfo dropOffInitialPoiInfor;

    public int departureTime;

    @Override
    public Map<String, Object> buildParams(Context context) {
        Map<String, Object> params = buildCommonParams(context);
        // Accuracy is always sent, including 0 when unset, while the string fields below are sent
        // only when non-empty.
        params.put("user_loc_accuracy", userLocAccuracy);//乘客位置精度

        if (!TextUtils.isEmpty(userLocProvider)) {
            params.put("user_loc_provider", userLocProvider);//乘客位置提供商
        }
        if (!TextUtils.isEmpty(networkyType)) {
            params.put("networky_type", networkyType);//网络状态：wifi/**G/未知
        }
        if (!TextUtils.isEmpty(passengerId)) {
            params.put("passenger_id", passengerId); // 乘客id
        }
        // The channel value is read from SystemUtil each time the map is built.
        String channelId = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            params.put("channel", channelId);
        }

        // The timestamp is taken from the clock in milliseconds at the moment the map is built.
        params.put("local_time", System.currentTimeMillis()); // 请求时间戳（长整型，毫秒级）

        if (!TextUtils.isEmpty(requestSourceType)) {
            params.put("request_source_type", requestSourceType);
        }
        if (!TextUtils.isEmpty(fromSrcTag)) {
            params.put("from_srctag", fromSrcTag);
        }

        // Coordinates are added only with a pre-chosen point; without one, neither key is put.
        if (preChoosePoiInfor != null) {
            params.put("select_lat", preChoosePoiInfor.lat);
            params.put("select_lng", preChoosePoiInfor.lng);
        }

        return params;
    }

    public HashMap<String, Object> buildExtraParams() {
        HashMap<String, Object> extraParam = new HashMap<>();
        // Both keys are always present: a null info gives the string "{}", and a serialization
        // failure gives an empty string.
        extraParam.put("pre_choose_dropoff_point", poiInfoToJson(preChoosePoiInfor));
        extraParam.put("click_poi_info", poiInfoToJson(dropOffInitialPoiInfor));
        return extraParam;
    }

    private String poiInfoToJson(RpcPoiBaseInfo baseInfo) {
        JSONObject param = new JSONObject();
        try {
            if (baseInfo != null) {
                // In Android's org.json, putting a null value removes the key, so null string
                // fields are left out of the JSON.
                param.put("poi_id", baseInfo.poi_id);
                param.put("displayname", baseInfo.displayname);
                param.put("address", baseInfo.address);
                param.put("addressAll", baseInfo.addressAll);
                param.put("lat", baseInfo.lat);
                param.put("lng", baseInfo.lng);
                param.put("city_id", baseInfo.city_id);
                param.put("city_name", baseInfo.city_name);

                param.put("srctag", baseInfo.srctag);
                param.put("coordinate_type", baseInfo.coordinate_type);
                param.put("req_search_id ", baseInfo.searchId);
                param.put("walk_distance", baseInfo.walkDistance);
                param.put("walk_time", baseInfo.walkTime);
                param.put("confirm_pop_reason", baseInfo.confirmPopReason);
                param.put("confirm_pop", baseInfo.confirmPop);
                param.put("text_type", baseInfo.textType);
                param.put("req_search_id", baseInfo.searchId);
                param.put("count_down_time", baseInfo.countDownTime);
                param.put("special_poi_tag", baseInfo.specialPoiTag);
            }
            return param.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
