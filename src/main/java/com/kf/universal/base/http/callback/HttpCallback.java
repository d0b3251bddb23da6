/*
 * Turns RPC results into PayServiceCallback calls. onSuccess casts the result to BaseResponse and
 * hands it to handleResponse. On errno 0, handleResponse parses data into clazz and forwards it;
 * otherwise it forwards the server's errno and errmsg. Parse failures, thrown exceptions and
 * onFailure's IO errors all become Error(-1) with the localized network-failure text, so callers
 * see a single failure shape. With a null callback, results are only logged.
 */
package com.kf.universal.base.http.callback;

import android.content.Context;

import com.didichuxing.foundation.rpc.hundredtwentytwokrzqqhoo;
import com.google.gson.JsonElement;
import com.kf.universal.base.http.model.BaseResponse;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.pay.onecar.R;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * http返回处理中心
 *
 */

public class HttpCallback<T> implements hundredtwentytwokrzqqhoo.hundredtwentytwotbrzim_2 {

    private static final String TAG = "HttpCallback";
    /**
     * Target type for JsonUtil; the data payload is parsed into it on success.
     */
    private final Class<T> clazz;
    private final Context context;
    private final PayServiceCallback<T> callback;
    private String url = "";

    @Override
    public void onSuccess(Object o) {
        handleResponse((BaseResponse) o);
    }

    /** The RPC layer parses each answer into the envelope that handleResponse reads. */
    @Override
    public Type responseType() {
        return BaseResponse.class;
    }

    public HttpCallback(Context context, Class<T> clazz, PayServiceCallback<T> callback){
        this.clazz = clazz;
        this.context = context;
        this.callback = callback;
    }

    public void handleResponse(BaseResponse response){
        try {
            if(response.errno==0){
                JsonElement data = response.data;
                // A missing data field is parsed as an empty JSON object instead of the text null.
                String res = "{}";
                if(data!=null){
                    res = data.toString();
                }
                LogUtil.d(TAG, "success ["  + url + "] : " + res);
                if (callback != null) {
                    T t = JsonUtil.objectFromJson(res,clazz);
                    // A null parse result is reported as a network failure rather than passed to
                    // onSuccess.
                    if (t != null) {
                        callback.onSuccess(t);
                    } else {
                        callback.onFail(new Error(-1, context.getString(R.string.universal_net_failed)));
                    }
                }
            }else{
                LogUtil.d(TAG, "fail ["  + url + "] : " + response.errno + " - " + response.errmsg);
                if (callback != null) {
                    callback.onFail(new Error(response.errno, response.errmsg));
                }
            }
        } catch (Exception e) {
            // This also catches a null response and any exception thrown inside the caller's
            // onSuccess, so onFail can follow an onSuccess that has already started.
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(new Error(-1, context.getString(R.string.universal_net_failed)));
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        LogUtil.d(TAG, "fail ["  + url + "] : " + e.getMessage());
        if (callback != null) {
            callback.onFail(new Error(-1, context.getString(R.string.universal_net_failed)));
        }
    }
}
