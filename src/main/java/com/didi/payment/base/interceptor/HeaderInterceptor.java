package com.didi.payment.base.interceptor;

import com.didichuxing.foundation.net.rpc.http.HttpRequest;
import com.didichuxing.foundation.net.rpc.http.HttpResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Marks every pay request as sent by the pay SDK before passing it on.
 */
public class HeaderInterceptor implements RpcInterceptor<HttpRequest, HttpResponse> {

    public static final String HEADER_PAY_SDK = "X-Pay-Sdk";

    @Override
    public HttpResponse intercept(RpcChain<HttpRequest, HttpResponse> chain) throws IOException {
        HttpRequest request = chain.getRequest();
        Map<String, String> headers = new LinkedHashMap<>();
        if (request.getHeaders() != null) {
            headers.putAll(request.getHeaders());
        }
        headers.put(HEADER_PAY_SDK, "android");
        return chain.hundredtwentytwotbrzim(new HttpRequest(request.getUrl(), request.getMethod(),
                headers, request.getBody(), request.getContentType()));
    }
}
