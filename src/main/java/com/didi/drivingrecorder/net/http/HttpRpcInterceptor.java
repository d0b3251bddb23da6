/*
 * Adds the common headers to each request and strips the SignParam path segment from its URL. With
 * NetConfig.signEnabled set, it then appends a ts parameter holding the current millisecond time.
 * It also attaches a sign header computed by SignUtils.getSign from that ts pair, the decoded
 * segment and a value from the original request. Without signing, the segment is still removed and
 * the URL still passes through NetConfig.processUrl. Either way the rebuilt request goes on
 * through the chain's hundredtwentytwotbrzim.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.hundredtwentytwocnjtatgl_2;
import com.didichuxing.foundation.net.rpc.http.hundredtwentytwowhzba_2;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URLDecoder;

import util.LogUtil;

import netcore.NetConfig;
import netcore.SignUtils;

public class HttpRpcInterceptor implements RpcInterceptor<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> {

    public final String signName = "sign";

    public final String tsPrefix = "ts=";

    @Override
    public hundredtwentytwocnjtatgl_2 intercept(RpcChain<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> rpcChain) throws IOException {
        hundredtwentytwowhzba_2.hundredtwentytwoemcpvzgpa_2 requestBuilder = rpcChain.getRequest().hundredtwentytwodhwtckfv();
        NetConfig.addCommonHeaders(requestBuilder);

        String urlString = rpcChain.getRequest().getUrl();
        String pathSegmentStr = null;
        if (NetConfig.signEnabled) {
            pathSegmentStr = SignUtils.getSignParamSegment(urlString);
            if (!TextUtils.isEmpty(pathSegmentStr)) {
                urlString = urlString.replace("/" + pathSegmentStr, ""); // remove sign param from url
            }
            // The base is the segment minus "SignParam=", URL-decoded, so "SignParam=a%3D1" gives
            // "a=1".
            String signBaseStr = pathSegmentStr.replace("SignParam=", "");
            signBaseStr = URLDecoder.decode(signBaseStr);
            String tsStr = tsPrefix + System.currentTimeMillis();
            // When the URL already holds "ts=", signing and processUrl are skipped, and the
            // builder is never given the stripped URL.
            if (!urlString.contains(tsPrefix)) {
                urlString = urlString.contains("?") ? (urlString + "&" + tsStr) : (urlString + "?" + tsStr); // add ts param to url
                String sign = SignUtils.getSign(tsStr, signBaseStr, rpcChain.getRequest().hundredtwentytwocnjtatgl(),
                        NetConfig.signKey, NetConfig.appSource);
                LogUtil.d("xc", "HttpRpcInterceptor getSign =" + sign);
                requestBuilder.hundredtwentytwoeqfixn(signName);
                NetConfig.addHeader(requestBuilder, signName, sign);
                urlString = NetConfig.processUrl(urlString);
                requestBuilder.hundredtwentytwodhwtckfv(urlString);
            }
        } else {
            pathSegmentStr = SignUtils.getSignParamSegment(urlString);
            if (!TextUtils.isEmpty(pathSegmentStr)) {
                urlString = urlString.replace("/" + pathSegmentStr, ""); // remove sign param from url
            }
            // The sign name is passed to the builder here too, and processUrl runs on every
            // unsigned request, unlike in the signed branch.
            requestBuilder.hundredtwentytwoeqfixn(signName);
            urlString = NetConfig.processUrl(urlString);
            requestBuilder.hundredtwentytwodhwtckfv(urlString);
        }

        LogUtil.d("xc", "HttpRpcInterceptor end url=" + urlString);
        return rpcChain.hundredtwentytwotbrzim(requestBuilder.build());
    }
}
