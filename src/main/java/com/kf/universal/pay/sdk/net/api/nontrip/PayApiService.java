/*
 * Declares the remote payment endpoints for non-trip orders as an RPC service interface. Each
 * method names its path and sends the given map as the request body. It decodes the reply with the
 * JSON deserializer and delivers the result to the callback on the main thread. The methods return
 * void, so results reach the caller only through the callback.
 */
package com.kf.universal.pay.sdk.net.api.nontrip;

import com.didichuxing.foundation.gson.JsonResponseDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.kf.universal.base.http.callback.HttpCallback;

import java.util.Map;

import sz.ApiRequestMethod;

/**
 * The interface holds no logic; each endpoint is defined solely by its annotations and arguments.
 */
public interface PayApiService extends RpcService {
    /**
     * As an interface field it is implicitly public static final; none of the declared methods
     * refers to it.
     */
    String VERSION = "0.1.0";

    /**
     * 获取预支付信息
     */
    @Path("prePay")
    @ApiRequestMethod
    @Deserialization(JsonResponseDeserializer.class)
    void prePay(@BodyParameter("") Map<String, Object> obj, @TargetThread(ThreadType.MAIN) HttpCallback callback);

    /**
     * 获取收银台信息
     */
    @Path("getPayInfo")
    @ApiRequestMethod
    @Deserialization(JsonResponseDeserializer.class)
    void getPayInfo(@BodyParameter("") Map<String, Object> obj, @TargetThread(ThreadType.MAIN) HttpCallback callback);

    /**
     * 获取支付结果
     */
    @Path("getPayStatus")
    @ApiRequestMethod
    @Deserialization(JsonResponseDeserializer.class)
    void getPayStatus(@BodyParameter("") Map<String, Object> obj, @TargetThread(ThreadType.MAIN) HttpCallback callback);

    /**
     * 切换支付信息
     */
    @Path("changePayInfo")
    @ApiRequestMethod
    @Deserialization(JsonResponseDeserializer.class)
    void changePayInfo(@BodyParameter("") Map<String, Object> obj, @TargetThread(ThreadType.MAIN) HttpCallback callback);

    /**
     * 获取账单详情
     */
    @Path("getBillDetail")
    @ApiRequestMethod
    @Deserialization(JsonResponseDeserializer.class)
    void getBillDetail(@BodyParameter("") Map<String, Object> obj, @TargetThread(ThreadType.MAIN) HttpCallback callback);
}
