/*
 * Signs requests whatever the value of NetConfig.signEnabled. After the common headers are added,
 * the SignParam segment is cut from the URL and a ts parameter holding the current millisecond
 * time is appended. SignUtils.getSign then builds a sign from the ts pair, the decoded segment and
 * a value taken from the original request, and it is attached as a header. The src pair is given
 * NetConfig.appSource, the URL goes through NetConfig.processUrl, and the built request continues
 * down the chain.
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

public class HttpEnforceSignRpcInterceptor implements RpcInterceptor<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> {

    public final String signName = "sign";

    public final String tsPrefix = "ts=";

    @Override
    public hundredtwentytwocnjtatgl_2 intercept(RpcChain<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> rpcChain) throws IOException {
        hundredtwentytwowhzba_2.hundredtwentytwoemcpvzgpa_2 requestBuilder = rpcChain.getRequest().hundredtwentytwodhwtckfv();
        NetConfig.addCommonHeaders(requestBuilder);

        String urlString = rpcChain.getRequest().getUrl();
        String pathSegmentStr = SignUtils.getSignParamSegment(urlString);

        if (!TextUtils.isEmpty(pathSegmentStr)) {
            urlString = urlString.replace("/" + pathSegmentStr, ""); // remove sign param from url
        }
        // For the segment "SignParam=a%3D1", stripping the prefix and URL-decoding gives the sign
        // base "a=1".
        String signBaseStr = pathSegmentStr.replace("SignParam=", "");
        signBaseStr = URLDecoder.decode(signBaseStr);
        String tsStr = tsPrefix + System.currentTimeMillis();
        // A URL that already holds "ts=" is neither signed nor given the stripped URL, so only the
        // common headers are added to it.
        if (!urlString.contains(tsPrefix)) {
            urlString = urlString.contains("?") ? (urlString + "&" + tsStr) : (urlString + "?" + tsStr); // add ts param to url
            String sign = SignUtils.getSign(tsStr, signBaseStr, rpcChain.getRequest().hundredtwentytwocnjtatgl(),
                    NetConfig.signKey, NetConfig.appSource);
            LogUtil.d("xc", "HttpRpcInterceptor getSign =" + sign);
            requestBuilder.hundredtwentytwoeqfixn(signName);
            NetConfig.addHeader(requestBuilder, signName, sign);

            // The signVersion 2.0 header is added only while the global flag is off, which marks
            // requests signed regardless of that flag.
            if (!NetConfig.signEnabled) {
                NetConfig.addHeader(requestBuilder, "signVersion", "2.0");
            }
            requestBuilder.hundredtwentytwoeqfixn("src");
            requestBuilder.hundredtwentytwourldfbox("src", NetConfig.appSource);
            urlString = NetConfig.processUrl(urlString);
            requestBuilder.hundredtwentytwodhwtckfv(urlString);
        }

        LogUtil.d("xc", "HttpRpcInterceptor end url=" + urlString);
        return rpcChain.hundredtwentytwotbrzim(requestBuilder.build());
    }
}
