/*
 * Sends analytics events through OmegaSDK. General events are enriched with the user's id and city
 * from the common parameters. Bind-failure events are chosen by bind type and carry the error
 * message.
 */
package com.didi.payment.sign.track;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class SignTracker {

    public static void trackEvent(Context context, String eventName) {
        trackEvent(context, eventName, new HashMap<String, Object>());
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> paramMap) {
        Map<String, Object> infoMap = PayBaseParamUtil.getCommonParams(context);

        // The caller's map is changed in place, with the common uid stored under passenger_id.
        paramMap.put(SignEvents.ParamKeys.passengerId, infoMap.get("uid"));
        paramMap.put(SignEvents.ParamKeys.cityId, infoMap.get("city_id"));

        OmegaSDK.trackEvent(eventName, paramMap);
    }

    /**
     * 绑卡失败看板
     */
    public static void trackBindError(int bindType, String errMsg) {

        String eventId = null;
        // Types 133 and 194 both select wechatBindError and 134 selects alipayBindError. For
        // example, 194 sends the WeChat event.
        switch (bindType) {
            case 133:
                eventId = SignEvents.EventNames.wechatBindError;
                break;
            case 134:
                eventId = SignEvents.EventNames.alipayBindError;
                break;
            case 194:
                eventId = SignEvents.EventNames.wechatBindError;
                break;
        }

        // Any other bind type leaves eventId null, so no event is sent.
        if (!TextUtils.isEmpty(eventId)) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("errMsg", errMsg);

            OmegaSDK.trackEvent(eventId, "", paramMap);
        }

    }
}
