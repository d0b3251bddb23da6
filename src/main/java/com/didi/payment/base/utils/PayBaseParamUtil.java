package com.didi.payment.base.utils;

import android.content.Context;

import com.didi.payment.base.proxy.PayBaseProxy;

import java.util.HashMap;

/**
 * The common parameters of the wallet's requests: the pay base parameters and what the
 * {@link PayBaseProxy} delegate of the open flow adds (token, device, terminal ...).
 */
public final class PayBaseParamUtil {

    private PayBaseParamUtil() {
    }

    /** A new map on each call, so callers may add their own fields. */
    public static HashMap<String, Object> getCommonParams(Context context) {
        HashMap<String, Object> params = ParamsUtils.getBaseParams(context);
        PayBaseProxy.Delegate delegate = PayBaseProxy.getDelegate();
        if (delegate != null) {
            HashMap<String, Object> own = delegate.getParams(context);
            if (own != null) {
                params.putAll(own);
            }
        }
        return params;
    }

    /** One common parameter, null when absent. */
    public static Object getParam(Context context, String key) {
        return getCommonParams(context).get(key);
    }
}
