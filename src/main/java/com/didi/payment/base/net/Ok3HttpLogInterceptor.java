/*
 * An OkHttp interceptor that lets each call complete and then reports the request URL and HTTP
 * status code to StatisticsTracker under the event name "pay_request_statistics". The response is
 * returned unchanged.
 */
package com.didi.payment.base.net;

import tracking.StatisticsTracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Ok3HttpLogInterceptor implements Interceptor {

    //上报一个事件对应一个函数。调用StatisticsTracker统一度量的上报函数。
    public final void reportRequest (Request request, Response response){
        // Reporting is skipped when either side is null.
        if(request != null && response != null){
            final Map<String, Object> statistics = new HashMap<>();
            statistics.put("url", request.url().toString());
            statistics.put("status", response.code());
            // 统一度量上报方式
            StatisticsTracker.getInstance().track("pay_request_statistics", statistics);
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // If proceed throws an IOException it propagates and nothing is reported.
        Response response = chain.proceed(chain.request());
        // 以防抛出异常影响正常业务逻辑
        try {
            reportRequest(request,response);
        }catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }

}
