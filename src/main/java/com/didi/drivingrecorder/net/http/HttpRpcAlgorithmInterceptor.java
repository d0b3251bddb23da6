/*
 * Rewrites and signs requests that carry a detectId. The SignParam path segment is cut from the
 * URL, URL-decoded and read as JSON for its detectId, which then travels as a query parameter.
 * With NetConfig.signEnabled set, the detectId rides inside the ts parameter, so SignUtils.getSign
 * covers both. Otherwise the detectId is appended on its own and no sign header is added. In both
 * cases the common headers come first, and the URL passes through NetConfig.processUrl before the
 * built request goes on down the chain.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.foundation.net.rpc.http.hundredtwentytwocnjtatgl_2;
import com.didichuxing.foundation.net.rpc.http.hundredtwentytwowhzba_2;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;

import util.LogUtil;

import netcore.NetConfig;
import netcore.SignUtils;

public class HttpRpcAlgorithmInterceptor implements RpcInterceptor<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> {

    public static final String TAG = "AlgorithmInterceptor";

    public static final String SIGN_KEY = "sign";

    public static final String TS_PREFIX = "ts=";
    public static final String DETECT_ID_PREFIX = "detectId=";

    @Override
    public hundredtwentytwocnjtatgl_2 intercept(RpcChain<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> rpcChain) throws IOException {
        hundredtwentytwowhzba_2.hundredtwentytwoemcpvzgpa_2 requestBuilder = rpcChain.getRequest().hundredtwentytwodhwtckfv();
        NetConfig.addCommonHeaders(requestBuilder);

        String urlString = rpcChain.getRequest().getUrl();
        String pathSegmentStr = SignUtils.getSignParamSegment(urlString);
        if (!TextUtils.isEmpty(pathSegmentStr)) {
            urlString = urlString.replace("/" + pathSegmentStr, ""); // remove sign param from url
        }
        String signBaseStr = pathSegmentStr.replace("SignParam=", "");
        signBaseStr = URLDecoder.decode(signBaseStr);

        // detectId taken from the sign params, if any
        int detectId = getDetectId(signBaseStr);
        // A detectId of 0 or less, including the -1 returned when parsing fails, adds no
        // parameter; a detectId of 7 gives "detectId=7".
        String detectIdStr = detectId <= 0 ? "" : DETECT_ID_PREFIX + detectId;

        if (NetConfig.signEnabled) {
            // With detectId 7 this yields "ts=<millis>&detectId=7", which is appended as one piece
            // and signed as one piece.
            String tsStr = TS_PREFIX + System.currentTimeMillis() + (!TextUtils.isEmpty(detectIdStr) ? "&" + detectIdStr : ""); // ts param, followed by detectId when present
            // If the URL already has "ts=", nothing is appended or signed, so in this branch the
            // detectId is then dropped as well.
            if (!urlString.contains(TS_PREFIX)) {
                urlString = urlString.contains("?") ? (urlString + "&" + tsStr) : (urlString + "?" + tsStr); // add tsStr param to url
                String sign = SignUtils.getSign(tsStr, signBaseStr, rpcChain.getRequest().hundredtwentytwocnjtatgl(),
                        NetConfig.signKey, NetConfig.appSource);
                LogUtil.d("xc", "HttpRpcInterceptor getSign =" + sign);
                requestBuilder.hundredtwentytwoeqfixn(SIGN_KEY);
                NetConfig.addHeader(requestBuilder, SIGN_KEY, sign);
                urlString = NetConfig.processUrl(urlString);
                requestBuilder.hundredtwentytwodhwtckfv(urlString);
            }
        } else {
            // A "detectId=" already in the URL takes precedence over the parsed value, so the
            // parameter is never added twice.
            if (!urlString.contains(DETECT_ID_PREFIX) && !TextUtils.isEmpty(detectIdStr)) {
                urlString = urlString.contains("?") ? (urlString + "&" + detectIdStr) : (urlString + "?" + detectIdStr); // add detectId param to url
            }
            // The sign key is still passed to the builder even though no sign is computed in this
            // branch.
            requestBuilder.hundredtwentytwoeqfixn(SIGN_KEY);
            urlString = NetConfig.processUrl(urlString);
            requestBuilder.hundredtwentytwodhwtckfv(urlString);
        }

        LogUtil.d("xc", "HttpRpcInterceptor end url=" + urlString);
        return rpcChain.hundredtwentytwotbrzim(requestBuilder.build());
    }


    /**
     * Target type for the decoded sign parameters; only detectId is read from it.
     */
    public static class AlgorithmCommonParams implements Serializable{
        private int detectId;

        public void setDetectId(int detectId) {
            this.detectId = detectId;
        }

        public int getDetectId() {
            return detectId;
        }
    }
    /**
     * Returns -1 for an empty string, for JSON that parses to null, and for any Throwable raised
     * during parsing. The Throwable is logged rather than rethrown, so a malformed segment never
     * fails the request.
     */
    public final int getDetectId(String commonParams) {
        try {
            if(TextUtils.isEmpty(commonParams)){
                return -1;
            } else {
                AlgorithmCommonParams mCommonParams = util.GsonUtil.fromJson(commonParams,AlgorithmCommonParams.class);
                if(mCommonParams != null){
                    return mCommonParams.getDetectId();
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "获取detectId异常:" + Log.getStackTraceString(e));
        }
        return -1;
    }
}
