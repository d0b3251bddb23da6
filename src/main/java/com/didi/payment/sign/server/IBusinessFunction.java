/*
 * Implements SignService by building a parameter map for each call and forwarding it, together
 * with the caller's callback, to one SignRpcApi client. The constructor creates that client once
 * and all three operations share it. Every request starts from the common parameters that
 * buildCommonParams gets from PayBaseParamUtil for the stored context, and then adds its own keys.
 * The context and signParams given to the constructor are kept for the object's whole lifetime.
 */
package com.didi.payment.sign.server;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.HostUtils;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcBase;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

/**
 * <p>
 *   1. 所有的功能直接放在这个类，子类层级尽量少
 */


public class IBusinessFunction implements SignService {

    /**
     * Wire names of the request fields the backend reads; renaming one changes what the server
     * receives.
     */
    private static final String CHECK_INSURANCE_KEY = "checkInsurance";
    private static final String CARD_CATEGORY_KEY = "cardCategory";
    private static final String CLOSE_KEY = "close";
    private static final String CHANNEL_ID_KEY = "channel_id";
    private static final String AUTH_KEY = "auth";
    private static final String CITY_ID_KEY = "fcityid";

    private Context context;
    private  KFSignParms signParams;
    private SignRpcApi rpcApi;

    /**
     * Falls back to HostConfig.PAY_HOST when HostUtils returns null or an empty host, so rpcApi
     * always gets a base URL.
     */
    public IBusinessFunction(Context context, KFSignParms signParams) {
        this.context = context;
        this.signParams = signParams;
        String baseUrl = HostUtils.getPayHost(context);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = HostConfig.PAY_HOST;
        }
        // The client is built once here, and querySignStatus, setDefaultChannel and setAutoPay all
        // send through it.
        rpcApi = new RpcServiceFactory(context).create(SignRpcApi.class, baseUrl);
    }
    private HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", signParams.token);
        map.put("terminal_id", "4000");
        map.put("appversion", SystemUtil.getVersionName(context));
        map.put("datatype", "1");
        map.put("ddfp", SystemUtil.getIMEI());
        map.put("suuid", com.didi.sdk.device.DeviceIdHelper.getSuuid());
        // The map built above is not returned; the common parameters come from the base util.
        return PayBaseParamUtil.getCommonParams(context);
    }

    @Override
    public  void querySignStatus(boolean withInsurance, int bindType, RpcBase.Callback<SignStatus> callback) {
        HashMap<String, Object> map = buildCommonParams();
        // The boolean is sent as an integer, so true becomes 1 and false becomes 0.
        map.put(CHECK_INSURANCE_KEY, withInsurance ? 1 : 0);
        // The trip city id is read from the base parameter store under "trip_city_id" and sent
        // under the fcityid key.
        map.put(CITY_ID_KEY, PayBaseParamUtil.getParam(context, "trip_city_id"));
        map.put("bind_type", bindType);
        rpcApi.querySignStatus(map, callback);
    }

    @Override
    public  void setDefaultChannel(int channelId, RpcBase.Callback<SignInfo> callback) {
        HashMap<String, Object> map = buildCommonParams();
        map.put(CHANNEL_ID_KEY, channelId);
        rpcApi.setDefaultChannel(map, callback);
    }

    @Override
    public  void setAutoPay(String cardCategory, boolean open, RpcBase.Callback<BaseResponse> callback) {
        HashMap<String, Object> map = buildCommonParams();
        map.put(CARD_CATEGORY_KEY, cardCategory);
        // The flag is inverted because the server expects a close flag: open=true sends close "0",
        // and open=false sends close "1".
        map.put(CLOSE_KEY, open ? "0" : "1");
        rpcApi.setAutoPay(map, callback);
    }
}
