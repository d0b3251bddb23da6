/*
 * Declares the remote endpoints for withholding sign, cancel, polling query and sign info, from
 * which the RPC factory builds a proxy. Each method takes the whole parameter map and a callback
 * typed to its response bean.
 */
package com.didi.payment.sign.sdk.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.gson.GsonResponseConverter;
import com.didichuxing.foundation.gson.GsonResponseParser;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.ResultType;
import com.didichuxing.foundation.rpc.RpcBase;

import java.util.Map;

/**
 * Class-level annotations apply to all four methods: the /web_wallet/passenger path, the 30000
 * timeout and HeaderInterceptor on every request.
 */
@RpcPath("/web_wallet/passenger")
@Timeout(30000L)
@Interception(HeaderInterceptor.class)
public interface SignRpcApi extends RpcBase {

    /**
     * GsonResponseParser and GsonResponseConverter turn the JSON response into the callback's bean
     * type, here SignResult.
     */
    @RpcPath("/withholdSign")
    @ResultType(GsonResponseParser.class)
    @ResponseConverter(GsonResponseConverter.class)
    Object sign(@ParamMap("") Map<String, Object> param,
                @CallbackThread(ThreadType.MAIN)
                RpcBase.Callback<SignResult> callback);

    @RpcPath("/withholdCancel")
    @ResultType(GsonResponseParser.class)
    @ResponseConverter(GsonResponseConverter.class)
    Object cancelSign(@ParamMap("") Map<String, Object> param,
                      @CallbackThread(ThreadType.MAIN)
                      RpcBase.Callback<SignCancelResult> callback);

    /**
     * Polling and sign-info queries both parse into SignStatus, so one callback type serves both.
     */
    @RpcPath("/withholdPollingQuery")
    @ResultType(GsonResponseParser.class)
    @ResponseConverter(GsonResponseConverter.class)
    Object pollSignStatus(@ParamMap("") Map<String, Object> param,
                          @CallbackThread(ThreadType.MAIN)
                          RpcBase.Callback<SignStatus> callback);

    @RpcPath("/withholdSignInfo")
    @ResultType(GsonResponseParser.class)
    @ResponseConverter(GsonResponseConverter.class)
    Object querySignInfo(@ParamMap("") Map<String, Object> param,
                         @CallbackThread(ThreadType.MAIN)
                         RpcBase.Callback<SignStatus> callback);
}
