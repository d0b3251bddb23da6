/*
 * Passes every HTTP request on through the interceptor chain unchanged, after checking its URL for
 * a "wsgenv" marker and reporting event 3001 when the marker is missing; the report is made before
 * the request proceeds.
 */
package com.didichuxing.diface.core;

import com.didichuxing.diface.gauze.report.ReportManager;
import com.didichuxing.foundation.net.rpc.http.HttpResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRequest;
import com.didichuxing.foundation.rpc.Interceptor;
import com.didichuxing.foundation.rpc.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SecurityCheckWsgenvInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return interceptHttp(chain);
    }

    public HttpResponse interceptHttp(Chain<HttpRequest, HttpResponse> chain) throws IOException {
        return chain.proceed(checkSecurity(chain.request()));
    }

    // Reports requests whose URL lacks the "wsgenv" marker; the request itself is passed on unchanged.
    private HttpRequest checkSecurity(HttpRequest rawRequest) {
        // Any failure here, such as a null URL, is swallowed so the request still proceeds.
        try {
            String path = rawRequest.getUrl();
            if (!path.contains("wsgenv")) {
                // A URL with no "?" makes indexOf return -1, so substring throws and nothing is
                // reported.
                path = path.substring(0, path.indexOf("?"));

                Map<String, Object> param = new HashMap<>();
                param.put("collectUrl", path.substring(path.lastIndexOf("/") + 1));
                // Only the query-free path is tested for "mask", which chooses the reporter.
                if (path.contains("mask")) {
                    ReportManager.getInstance().report("3001", param);
                } else {
                    DiFaceCore.getInstance().report("3001", param);
                }
            }
        } catch (Throwable ignored) {
        }
        return rawRequest;
    }

}
