/*
 * Declares the sign-related backend endpoints as an RpcBase interface, which RpcServiceFactory
 * turns into a client bound to a base URL. Every call passes through HeaderInterceptor and is
 * parsed from JSON by Gson into the callback's type. The callback is delivered on the main thread.
 * Each method takes a flat parameter map, and its path is resolved against the base URL chosen
 * when the client was created.
 */
package com.didi.payment.sign.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.gson.GsonResponseParser;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpMethod;
import com.didichuxing.foundation.rpc.RpcBase;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.Interceptor;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ResultType;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

@Interceptor(HeaderInterceptor.class)
@Timeout(value = 30000L)
public interface SignRpcApi extends RpcBase {

    /**
     * Resolved against the client's base URL, for example the pay host followed by this path.
     */
    @RpcPath("/web_wallet/passenger/hxz/withholdSignInfo")
    @ResponseConverter(GsonConverter.class)
    @ResultType(GsonResponseParser.class)
    Object querySignStatus(@ParamMap("") Map<String, Object> params,
                           @CallbackThread(ThreadType.MAIN) Callback<SignStatus> callback);

    @RpcPath("/web_wallet/passenger/setDefaultChannel")
    @ResponseConverter(GsonConverter.class)
    @ResultType(GsonResponseParser.class)
    Object setDefaultChannel(@ParamMap("") Map<String, Object> params,
                             @CallbackThread(ThreadType.MAIN) Callback<SignInfo> callback);

    @RpcPath("/web_wallet/passenger/external/card/query_list")
    @ResponseConverter(GsonConverter.class)
    @ResultType(GsonResponseParser.class)
    Object queryCardList(@ParamMap("") Map<String, Object> params,
                         @CallbackThread(ThreadType.MAIN) Callback<BankCardInfo> callback);

    /**
     * The response is parsed into BaseResponse, and the callback receives only that result.
     */
    @HttpMethod
    @RpcPath("/web_wallet/passenger/external/card/autopay/set")
    @ResponseConverter(GsonConverter.class)
    @ResultType(GsonResponseParser.class)
    Object setAutoPay(@ParamMap("") Map<String, Object> params,
                           @CallbackThread(ThreadType.MAIN) Callback<BaseResponse> callback);
}
