/*
 * Declares the city-list HTTP calls for the RPC framework: each is a POST to its own path, takes
 * one parameter map, converts the response with Gson into CityInfo and calls back on the main
 * thread.
 */
package com.didi.map.sug.business.service;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.map.sug.business.data.CityInfo;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.gson.GsonResponseParser;
import com.didichuxing.foundation.rpc.RpcBase;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ResultType;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.didichuxing.foundation.rpc.annotation.RpcTransporter;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

/**
 * The interceptor and transporter are declared once for the whole interface rather than per
 * method, so changing them affects every city call.
 */
@com.didichuxing.foundation.rpc.annotation.RpcInterceptor(value = UrlRpcInterceptorV2.class)
@RpcTransporter(value = RootCATransporter.class)
public interface CityRpc extends RpcBase {

    @com.didichuxing.foundation.net.rpc.http.annotation.Post
    @RpcPath("/api/v2/getCities")
    @ResultType(GsonResponseParser.class)
    @ResponseConverter(GsonConverter.class)
    void getCities(@ParamMap("") HashMap<String, Object> params, @CallbackThread(value = ThreadType.MAIN) Callback<CityInfo> callback);

    /**
     * CityListBusiness uses this call when HostConfig is online and getCities when it is offline.
     */
    @com.didichuxing.foundation.net.rpc.http.annotation.Post
    @RpcPath("/biz-api/v1/driver/dGetCityList/index")
    @ResultType(GsonResponseParser.class)
    @ResponseConverter(GsonConverter.class)
    void getDriverCityList(@ParamMap("") HashMap<String, Object> params, @CallbackThread(value = ThreadType.MAIN) Callback<CityInfo> callback);

    @com.didichuxing.foundation.net.rpc.http.annotation.Post
    @RpcPath("/geo/cities")
    @ResultType(GsonResponseParser.class)
    @ResponseConverter(GsonConverter.class)
    void getGeoCities(@ParamMap("") HashMap<String, Object> params, @CallbackThread(value = ThreadType.MAIN) Callback<CityInfo> callback);
}
