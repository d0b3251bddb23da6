/*
 * Turns sign, cancel, poll and query requests into parameter maps and sends them through a
 * SignRpcApi proxy built once in the constructor. Each request starts from
 * ParamsUtils.getBaseParams and adds only the keys its arguments call for, and results come back
 * asynchronously through the caller's RpcBase.Callback. Channel CODE_194 is the only channel that
 * also gets sign_scene set to 1, in sign, cancelSign and pollSignStatus.
 */
package com.didi.payment.sign.sdk.server;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.HostUtils;
import com.didi.payment.base.utils.ParamsUtils;
import com.didi.payment.sign.sdk.open.hundredtwentytwoemcpvzgpa.ChannelIds;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcBase;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

public class SignManager implements SignOperations {
    //签约的应用id
    public static final String KEY_SIGN_CHANNEL_APPID = "sign_channel_appid";
    //动作类型
    public static final String KEY_ACTION_TYPE = "action_type";
    //签约场景
    public static final String KEY_SIGN_SCENE = "sign_scene";
    /**
     * Carries the caller's callbackParams string; like the app id and return URL, it is sent only
     * when non-empty.
     */
    public static final String KEY_CALLBACK_PARAMS = "callback_params";
    //跳转地址
    public static final String KEY_RETURN_URL = "return_url";

    private Context context;
    private SignRpcApi signApi;

    public static final String KEY_CHANNEL_ID = "channel_id";
    /**
     * Same string as KEY_SIGN_SCENE, so either constant writes the same map key.
     */
    public static final String KEY_SCENE = "sign_scene";
    public static final String KEY_BIND_TYPE = "bind_type";
    public static final String KEY_POLLING_TIMES = "polling_times";

    public SignManager(Context context) {
        this.context = context;
        // When HostUtils gives a null or empty host, the fixed fallback host below is used, so the
        // proxy is always created with a non-empty base.
        String host = HostUtils.getPayHost(context);
        if (TextUtils.isEmpty(host)) {
            host = "https://pay.example";
        }
        RpcServiceFactory factory = new RpcServiceFactory(context);
        signApi = factory.create(SignRpcApi.class, host);
    }

    private HashMap<String, Object> baseParams() {
        return ParamsUtils.getBaseParams(context);
    }

    @Override
    public void sign(int channelId, int bindType, String signAppId, String returnUrl, String callbackParams, RpcBase.Callback<SignResult> callback) {
        HashMap<String, Object> data = baseParams();
        data.put(KEY_BIND_TYPE, bindType);
        data.put(KEY_CHANNEL_ID, channelId);
        // TextUtils.isEmpty covers both null and "", so optional strings that are left out never
        // reach the map as empty values.
        if (!TextUtils.isEmpty(signAppId)) {
            data.put(KEY_SIGN_CHANNEL_APPID, signAppId);
        }
        if (!TextUtils.isEmpty(returnUrl)) {
            data.put(KEY_RETURN_URL, returnUrl);
        }
        // For example, sign(194, ...) sends sign_scene=1, while sign(133, ...) sends no sign_scene
        // key at all.
        if (channelId == ChannelIds.CODE_194) {
            //仅该渠道传签约场景
            data.put(KEY_SIGN_SCENE, 1);
        }
        if (!TextUtils.isEmpty(callbackParams)) {
            data.put(KEY_CALLBACK_PARAMS, callbackParams);
        }
        signApi.sign(data, callback);
    }

    @Override
    public void cancelSign(int channelId, int actionType, RpcBase.Callback<SignCancelResult> callback) {
        HashMap<String, Object> data = baseParams();
        data.put(KEY_CHANNEL_ID, channelId);
        // Only positive action types are sent; passing 0 or a negative value leaves action_type
        // out of the request.
        if (actionType > 0) {
            data.put(KEY_ACTION_TYPE, actionType);
        }
        if (channelId == ChannelIds.CODE_194) {
            //仅该渠道传签约场景
            data.put(KEY_SIGN_SCENE, 1);
        }
        signApi.cancelSign(data, callback);
    }

    @Override
    public void pollSignStatus(int channelId, int pollingTimes, int actionType, RpcBase.Callback<SignStatus> callback) {
        HashMap<String, Object> data = baseParams();
        data.put(KEY_CHANNEL_ID, channelId);
        // Unlike actionType, pollingTimes is always sent, even when it is 0.
        data.put(KEY_POLLING_TIMES, pollingTimes);
        if (actionType > 0) {
            data.put(KEY_ACTION_TYPE, actionType);
        }
        if (channelId == ChannelIds.CODE_194) {
            //仅该渠道传签约场景
            data.put(KEY_SIGN_SCENE, 1);
        }
        signApi.pollSignStatus(data, callback);
    }

    @Override
    public void querySignInfo(RpcBase.Callback<SignStatus> callback) {
        // Queries send only the base parameters, with no channel or scene key.
        HashMap<String, Object> data = baseParams();
        signApi.querySignInfo(data, callback);
    }
}
