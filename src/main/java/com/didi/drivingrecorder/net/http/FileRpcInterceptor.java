/*
 * Prepares file requests before they continue down the RPC chain. Common headers are always added.
 * When NetConfig.signEnabled is set, the SignParam path segment is cut out of the URL and a ts
 * query parameter holding the current millisecond time is appended. A sign header built from the
 * ts pair and the decoded segment is then attached. The rewritten URL passes through
 * NetConfig.processUrl and is set on the builder, and the built request goes to the chain's
 * hundredtwentytwotbrzim. The sign comes from SignUtils.getFileSign, which, unlike the getSign
 * calls in the other interceptors, takes no value from the request.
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

public class FileRpcInterceptor implements RpcInterceptor<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> {

    public final String signName = "sign";

    public final String tsPrefix = "ts=";

    @Override
    public hundredtwentytwocnjtatgl_2 intercept(RpcChain<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> rpcChain) throws IOException {
        hundredtwentytwowhzba_2.hundredtwentytwoemcpvzgpa_2 requestBuilder = rpcChain.getRequest().hundredtwentytwodhwtckfv();
        NetConfig.addCommonHeaders(requestBuilder);

        String urlString = rpcChain.getRequest().getUrl();
        if (NetConfig.signEnabled) {
            String pathSegmentStr = SignUtils.getSignParamSegment(urlString);
            if (!TextUtils.isEmpty(pathSegmentStr)) {
                urlString = urlString.replace("/" + pathSegmentStr, ""); // remove sign param from url
            }
            // The sign base is the segment with its "SignParam=" prefix removed and then
            // URL-decoded, so "SignParam=a%3D1" gives "a=1".
            String signBaseStr = pathSegmentStr.replace("SignParam=", "");
            signBaseStr = URLDecoder.decode(signBaseStr);
            String tsStr = tsPrefix + System.currentTimeMillis();
            if (!urlString.contains(tsPrefix)) {
                urlString = urlString.contains("?") ? (urlString + "&" + tsStr) : (urlString + "?" + tsStr); // add ts param to url
                String sign = SignUtils.getFileSign(tsStr, signBaseStr, NetConfig.signKey, NetConfig.appSource);
                LogUtil.d("xc", "FileRpcInterceptor getSign =" + sign);
                requestBuilder.hundredtwentytwoeqfixn(signName);
                NetConfig.addHeader(requestBuilder, signName, sign);
                urlString = NetConfig.processUrl(urlString);
                requestBuilder.hundredtwentytwodhwtckfv(urlString);
            }
        }

        LogUtil.d("xc", "FileRpcInterceptor end url=" + urlString);
        return rpcChain.hundredtwentytwotbrzim(requestBuilder.build());
    }
}
