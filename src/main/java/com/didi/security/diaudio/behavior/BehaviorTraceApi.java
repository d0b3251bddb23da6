/*
 * Declares an RPC endpoint for uploading behavior trace data using the foundation RPC annotations.
 * Every call passes through BizAccessInterceptor. upload adds the SignerRpcInterceptor and
 * SecurityAccessWsgInterceptor interceptors, sends its body map as JSON and delivers the
 * deserialized string result on the main thread.
 */
package com.didi.security.diaudio.behavior;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.ResponseDeserializer;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.converter.JsonConverter;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.Interceptors;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ResultType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.RpcBase;

import java.util.Map;

@Interceptors(value = BizAccessInterceptor.class)
public interface BehaviorTraceApi extends RpcBase {

    /**
     * initParams become the JSON request body and commonParams are sent as request parameters; the
     * callback receives the converted response as a String.
     */
    @Interceptors(value = {SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @ResultType(value = ResponseDeserializer.class)
    @ResponseConverter(value = JsonConverter.class)
    @com.didichuxing.foundation.net.rpc.http.annotation.ContentType(value = "application/json")
    Object upload(@com.didichuxing.foundation.rpc.annotation.BodyMap(value = "") Map<String, Object> initParams,
                  @ParamMap(value = "") Map<String, Object> commonParams,
                  @CallbackThread(value = ThreadType.MAIN) RpcBase.Callback<String> callback);
}
