/*
 * Sends analytics events through OmegaSDK and adds order context from PayParamsCache when params
 * are cached. Without cached params, the event goes out with the caller's map unchanged, which may
 * be null.
 */
package com.kf.universal.base.track;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

public class Tracker{

    public static void track(String eventName) {
        track(eventName, null);
    }

    /**
     * 埋点使用
     */
    public static void track(String eventName, Map<String, Object> map) {
        // Keys filled here overwrite caller values under the same keys, and the caller's own map
        // object is modified.
        UniversalPayParams params = PayParamsCache.instance.getParams();
        if (params != null) {
            if (map == null) {
                map = new HashMap<>();
            }

            map.put(TrackingKeys.ParamKeys.BUSINESS_ID, params.bid);
            map.put(TrackingKeys.ParamKeys.ORDER_ID, params.oid);
            map.put(TrackingKeys.ParamKeys.ORDER_STATUS, params.orderStatus);
            map.put(TrackingKeys.ParamKeys.CAR_LEVEL, params.carLevel);

            //如果是预付费，把source改为1
            map.put(TrackingKeys.ParamKeys.SOURCE, params.isPrepay ? 1 : params.source);
        }
        OmegaSDK.trackEvent(eventName, map);
    }

}
