package com.kf.universal.pay.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.kf.universal.base.http.api.ApiUrl;
import com.kf.universal.base.http.callback.HttpCallback;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.sdk.method.model.PayBillInfo;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.net.api.nontrip.PayApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付页的请求：收银台信息、预支付、支付状态、切换支付信息、账单详情。
 * 子类给出各请求的请求体（行程订单与预支付订单的字段不同），请求发往 host + basePath。
 */
public abstract class AbsUniversalPayHttp {

    private static final Gson GSON = new Gson();

    protected final Context context;
    protected final UniversalPayParams params;
    protected final PayApiService service;

    public String couponId;
    public String timesCardId;
    public String goodsId;
    public int userSelect;
    public int cartAction;
    public List<String> payChannelList = new ArrayList<>();
    public List<String> cartOutTradeIds;

    public AbsUniversalPayHttp(Context context, UniversalPayParams params, String basePath) {
        this.context = context;
        this.params = params;
        String host = TextUtils.isEmpty(params.host) ? ApiUrl.PAY_HOST : params.host;
        service = new RpcServiceFactory(context).create(PayApiService.class, host + basePath);
    }

    /**
     * 选中的支付渠道，逗号分隔
     */
    public String getPayChannels() {
        return TextUtils.join(",", payChannelList);
    }

    public Object getPayStatusParams() {
        return buildPayStatusRequest();
    }

    public Object getPrePayParams(String brandCouponId, String timesCardId) {
        return buildPrepayRequest(brandCouponId, timesCardId);
    }

    public Object getPayInfoParams() {
        return buildNonTripRequest();
    }

    public Object getChangePayInfoParams(String brandCouponId, int changeType) {
        return buildChangeRequest(brandCouponId, changeType);
    }

    public Object buildPayStatusRequest() {
        return null;
    }

    public Object buildPrepayRequest(String passengerType, String passengerName) {
        return null;
    }

    public Object buildNonTripRequest() {
        return null;
    }

    public Object buildChangeRequest(String selectId, int changeType) {
        return null;
    }

    public void getPayInfo(PayServiceCallback<PayInfo> callback) {
        service.getPayInfo(toMap(getPayInfoParams()), new HttpCallback<>(context, PayInfo.class, callback));
    }

    public void prepay(String brandCouponId, PayServiceCallback<PrepayInfo> callback) {
        service.prePay(toMap(getPrePayParams(brandCouponId, timesCardId)), new HttpCallback<>(context, PrepayInfo.class, callback));
    }

    public void getPayStatus(PayServiceCallback<PayStatusModel> callback) {
        service.getPayStatus(toMap(getPayStatusParams()), new HttpCallback<>(context, PayStatusModel.class, callback));
    }

    public void changePayInfo(String brandCouponId, int changeType, PayServiceCallback<PayInfo> callback) {
        service.changePayInfo(toMap(getChangePayInfoParams(brandCouponId, changeType)), new HttpCallback<>(context, PayInfo.class, callback));
    }

    public void getBillDetail(PayServiceCallback<PayBillInfo> callback) {
        service.getBillDetail(toMap(getPayInfoParams()), new HttpCallback<>(context, PayBillInfo.class, callback));
    }

    /**
     * 请求体按字段名展开成表单参数，空字段不发送
     */
    private static Map<String, Object> toMap(Object request) {
        if (request == null) {
            return new HashMap<>();
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(request).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                map.put(entry.getKey(), value.getAsString());
            } else {
                map.put(entry.getKey(), GSON.fromJson(value, Object.class));
            }
        }
        return map;
    }
}
