package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Handles what WeChat sends the app's WeChat entry activity (a request, e.g. opening the app from a
 * mini program, or the answer to one of the app's requests). Handlers are found through
 * java.util.ServiceLoader (META-INF/services).
 */
public interface WeChatBaseHandler {
    void onReq(BaseReq baseReq, Activity activity);

    void onResp(BaseResp baseResp, Activity activity);
}
