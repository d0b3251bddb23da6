package com.kf.universal.base.utils;

import android.content.Context;

import com.didi.payment.base.utils.ParamsUtils;
import com.kf.universal.base.holder.ParamsHolder;
import com.kf.universal.base.service.provider.ParamsProvider;

import java.util.HashMap;

/**
 * The public parameters of every universal-pay request: the pay base parameters (os, version,
 * language ...), what the host's ParamsProvider adds and its token.
 */
public class PayBaseParamUtil {

    private PayBaseParamUtil() {
    }

    /** A new map on each call, so callers may add their own fields. */
    public static HashMap<String, Object> getBaseParams(Context context) {
        HashMap<String, Object> params = ParamsUtils.getBaseParams(context);
        ParamsProvider provider = ParamsHolder.getProvider();
        if (provider != null) {
            HashMap<String, Object> hostParams = provider.getParams(context);
            if (hostParams != null) {
                params.putAll(hostParams);
            }
            String token = provider.getToken(context);
            if (token != null) {
                params.put("token", token);
            }
        }
        return params;
    }

    /** One public parameter as text (null when absent). */
    public static String getParamValue(Context context, String key) {
        Object value = getBaseParams(context).get(key);
        return value == null ? null : String.valueOf(value);
    }
}
