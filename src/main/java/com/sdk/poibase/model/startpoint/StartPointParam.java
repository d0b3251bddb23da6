/*
 * Request parameters for a start-point query. buildRequestParams starts from the inherited common
 * parameters and adds location accuracy, provider, network type, user and channel ids, local time,
 * request source, car type, current page and a confirmed flag. buildPreChooseParams separately
 * packs the product category and the pre-chosen start and destination points, each turned into a
 * JSON string by toJson.
 */
package com.sdk.poibase.model.startpoint;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPointParam extends CommonParam {
    public String wifiInfor;
    public String networkyType;
    public String userLocProvider;
    public float userLocAccuracy;
    public String passengerId;


    /**
     * 产品线
     */
    public String productCategory;

    /**
     * request_source_type
     */
    public String requestSourceType;

    /**
     * 当前页面
     */
    public String currentPage;

    /**
     * car_type
     */
    public String carType;

    /**
     * 当前页面选点结果
     */
    public RpcPoiBaseInfo startPoint;

    /**
     * 当前页面选点结果
     */
    public RpcPoiBaseInfo destPoint;

    /**
     * 用户确定起点，未有任何移动
     */
    public boolean confirmed;

    @Override
    public Map<String, Object> buildRequestParams(Context context) {
        // Later puts overwrite any same-named key from buildCommonParams, so the values set here
        // win.
        Map<String, Object> params = buildCommonParams(context);
        // Accuracy is always sent, as 0.0 when it was never set.
        params.put("user_loc_accuracy", userLocAccuracy);

        if (!TextUtils.isEmpty(userLocProvider) )
            params.put("user_loc_provider", userLocProvider);

        if (!TextUtils.isEmpty(networkyType) )
            params.put("networky_type", networkyType);

        if (!TextUtils.isEmpty(passengerId)) {
            params.put("passenger_id", passengerId);
        }

        // user_id falls back to passengerId when userId is empty, and if both are empty no user_id
        // is added here. Example: an empty userId and a passengerId of "p1" send both passenger_id
        // and user_id as "p1".
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        } else if (!TextUtils.isEmpty(passengerId)) {
            params.put("user_id", passengerId);
        }

        final String channelId = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            params.put("channel", channelId);
        }

        // Client clock in milliseconds since the epoch, read at build time, so each call sends a
        // new value.
        params.put("local_time", System.currentTimeMillis());

        if (!TextUtils.isEmpty(requestSourceType)) {
            params.put("request_source_type", requestSourceType);
        }

        if (!TextUtils.isEmpty(carType)) {
            params.put("car_type", carType);
        }

        if (!TextUtils.isEmpty(currentPage)) {
            params.put("current_page", currentPage);
        }
        // Sent as 1 or 0 rather than as a boolean.
        params.put("is_start_point_confirmed", confirmed ? 1 : 0);
        return params;
    }



    /**
     * 构建预选起终点相关的参数
     *
     */
    public HashMap<String, Object> buildPreChooseParams() {
        // All three keys are put on every call, even when productCategory is null, and a null
        // start or destination point becomes the string "{}".
        HashMap<String, Object> params = new HashMap<>();
        params.put("pre_product_category", productCategory);
        params.put("pre_choose_start_point", toJson(startPoint));
        params.put("pre_choose_destination_point", toJson(destPoint));
        return params;
    }

    /**
     * Copies a fixed set of base-info fields under their request keys, sending searchId as
     * req_search_id. A JSONException makes it return an empty string instead of partial JSON.
     */
    private String toJson(RpcPoiBaseInfo poi) {
        JSONObject object = new JSONObject();
        try {
            if (poi != null) {
                object.put("poi_id", poi.poi_id);
                object.put("displayname", poi.displayname);
                object.put("address", poi.address);
                object.put("addressAll", poi.addressAll);
                object.put("lat", poi.lat);
                object.put("lng", poi.lng);
                object.put("city_id", poi.city_id);
                object.put("city_name", poi.city_name);
                object.put("srctag", poi.srctag);
                object.put("coordinate_type", poi.coordinate_type);
                object.put("req_search_id", poi.searchId);
                object.put("walk_distance", poi.walkDistance);
                object.put("walk_time", poi.walkTime);
                object.put("confirm_pop_reason", poi.confirmPopReason);
                object.put("confirm_pop", poi.confirmPop);
                object.put("text_type", poi.textType);
                object.put("count_down_time", poi.countDownTime);
            }
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
