package com.sdk.poibase.model.station;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.gson.GsonResponseParser;
import com.didichuxing.foundation.rpc.RpcBase;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.RpcInterceptor;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.didichuxing.foundation.rpc.annotation.RpcTransport;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ResultType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.model.commute.CommuteResult;

import java.util.Map;

/**
 * Station service definition.
 */
@RpcPath(value = "/poiservice")
@RpcTransport(transporter = RootCATransporter.class)
@RpcInterceptor(value = UrlRpcInterceptorV2.class)
public interface StationService extends RpcBase {

    /**
     * 获取机场列表
     */
    @RpcPath(value = "/getairport")
    @ResponseConverter(value = GsonConverter.class)
    @ResultType(value = GsonResponseParser.class)
    void getAirport(@ParamMap(value = "") Map<String, Object> param, @CallbackThread(value = ThreadType.MAIN) final Callback<AirportList> callback);

    /**
     *  设置通勤地址
     */
    @RpcPath(value = "/travel_assistant/setcommute")
    @ResponseConverter(value = GsonConverter.class)
    @ResultType(value = GsonResponseParser.class)
    void setCommute(@ParamMap(value = "") Map<String, Object> param, @CallbackThread(value = ThreadType.MAIN) final Callback<CommuteResult> callback);

    /**
     *  获取通勤地址
     */
    @RpcPath(value = "/travel_assistant/homecominfo")
    @ResponseConverter(value = GsonConverter.class)
    @ResultType(value = GsonResponseParser.class)
    void getHomeCommuteInfo(@ParamMap(value = "") Map<String, Object> param, @CallbackThread(value = ThreadType.MAIN) final Callback<CommuteResult> callback);


}
