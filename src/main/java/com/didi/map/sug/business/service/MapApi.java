/*
 * Declares the POI HTTP calls for text search, reverse geocoding and recommendations. Each takes
 * one parameter map and delivers its Gson-converted result on the main thread.
 */
package com.didi.map.sug.business.service;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.map.sug.business.data.QueryAddress;
import com.didi.map.sug.business.data.QueryAddressRec;
import com.didi.map.sug.business.data.ReverseAddress;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.gson.GsonResponseParser;
import com.didichuxing.foundation.net.rpc.http.HttpResponseParser;
import com.didichuxing.foundation.rpc.RpcBase;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ResultType;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.didichuxing.foundation.rpc.annotation.RpcTransporter;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;
import java.util.Map;

/**
 * A base path, transporter and interceptor are declared once at interface level, next to each
 * method's own path.
 */
@RpcPath("/mapapi")
@RpcTransporter(value = RootCATransporter.class)
@com.didichuxing.foundation.rpc.annotation.RpcInterceptor(value = UrlRpcInterceptorV2.class)
public interface MapApi extends RpcBase {

    /**
     * Text search and reverse geocoding are POSTs parsed by GsonResponseParser.
     */
    @com.didichuxing.foundation.net.rpc.http.annotation.Post
    @RpcPath("/textsearch")
    @ResponseConverter(GsonConverter.class)
    @ResultType(GsonResponseParser.class)
    void textSearch(@ParamMap("") HashMap<String, Object> param, @CallbackThread(ThreadType.MAIN) Callback<QueryAddress> callback);

    @com.didichuxing.foundation.net.rpc.http.annotation.Post
    @RpcPath("/reversegeo")
    @ResponseConverter(GsonConverter.class)
    @ResultType(GsonResponseParser.class)
    void reverseGeo(@ParamMap("") HashMap<String, Object> param, @CallbackThread(ThreadType.MAIN) Callback<ReverseAddress> callback);

    /**
     * Unlike the other two calls, recommend is a GET, uses HttpResponseParser rather than
     * GsonResponseParser, and accepts any Map, not only a HashMap.
     */
    @com.didichuxing.foundation.net.rpc.http.annotation.Get
    @RpcPath("/recommend")
    @ResponseConverter(GsonConverter.class)
    @ResultType(HttpResponseParser.class)
    void recommend(@ParamMap("") Map<String, Object> param, @CallbackThread(ThreadType.MAIN) Callback<QueryAddressRec> callback);

    /**
     * Empty marker type; SugBusiness extends it, so any SugBusiness implementation is also an
     * ApiMarker.
     */
    interface ApiMarker {
    }
}
