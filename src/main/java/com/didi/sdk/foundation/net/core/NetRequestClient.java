package com.didi.sdk.foundation.net.core;

import android.content.Context;

import com.didi.sdk.foundation.net.NetRequestLogInterceptor;
import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;
import com.didichuxing.foundation.net.rpc.http.HttpRequest;
import com.didichuxing.foundation.net.rpc.http.HttpResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.JsonFormSerializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The request client: turns (type, url, headers, params, body) into an HTTP call on the network layer's
 * transport and hands the answer to the callback. The returned handle is the call, which
 * {@link #cancel} stops.
 */
public class NetRequestClient {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Context context;
    private final OkHttpClient client;

    public NetRequestClient(Context context) {
        this(context, HttpRpcClient.okHttpClient().newBuilder()
                .addInterceptor(BackgroundNetInterceptor.INSTANCE)
                .addInterceptor(NetRequestLogInterceptor.INSTANCE)
                .build());
    }

    public NetRequestClient(Context context, OkHttpClient client) {
        this.context = context;
        this.client = client;
    }

    public Context getContext() {
        return context;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Sends the request asynchronously; returns the call (the request handle), or null when the
     * URL can't be parsed (the callback then gets onFailure at once).
     */
    public Object request(NetRequestType type, String url, Map<String, Object> headers,
                          Map<String, Object> params, Object body, Callback callback) {
        Request request;
        try {
            request = buildRequest(type == null ? NetRequestType.getDefault() : type, url, headers, params, body);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFailure(new HttpRequest(url, String.valueOf(type), null, null, null),
                        new IOException("bad request url: " + url, e));
            }
            return null;
        }
        Call call = client.newCall(request);
        if (callback != null) {
            call.enqueue(callback);
        } else {
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                }

                @Override
                public void onResponse(Call c, okhttp3.Response response) {
                    response.close();
                }
            });
        }
        return call;
    }

    /** Cancels a request by the handle {@link #request} returned; other objects are ignored. */
    public void cancel(Object requestHandle) {
        if (requestHandle instanceof Call) {
            ((Call) requestHandle).cancel();
        }
    }

    static Request buildRequest(NetRequestType type, String url, Map<String, Object> headers,
                                Map<String, Object> params, Object body) {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, Object> h : headers.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) {
                    builder.addHeader(h.getKey(), String.valueOf(h.getValue()));
                }
            }
        }
        // A raw body of a post is sent as it is (JSON type when it looks like JSON), the parameters in the query.
        if (body != null && type != NetRequestType.GET && type != NetRequestType.SIMPLE_GET) {
            String text = String.valueOf(body);
            return builder.url(withQuery(url, params)).post(RequestBody.create(
                    text.trim().startsWith("{") || text.trim().startsWith("[") ? JSON : FORM, text)).build();
        }
        switch (type) {
            case GET:
            case SIMPLE_GET:
                return builder.url(withQuery(url, params)).get().build();
            case POST_JSON:
                return builder.url(url).post(RequestBody.create(JSON, new Gson().toJson(params))).build();
            case POST_FILE: {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null) {
                    for (Map.Entry<String, Object> p : params.entrySet()) {
                        Object v = p.getValue();
                        if (v instanceof java.io.File) {
                            java.io.File f = (java.io.File) v;
                            multipart.addFormDataPart(p.getKey(), f.getName(),
                                    RequestBody.create(MediaType.parse("application/octet-stream"), f));
                        } else if (v instanceof byte[]) {
                            multipart.addFormDataPart(p.getKey(), p.getKey(),
                                    RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) v));
                        } else if (v != null) {
                            multipart.addFormDataPart(p.getKey(), JsonFormSerializer.toText(v));
                        }
                    }
                }
                if (params == null || params.isEmpty()) {
                    multipart.addFormDataPart("", "");
                }
                return builder.url(url).post(multipart.build()).build();
            }
            case POST:
            default:
                return builder.url(url).post(RequestBody.create(FORM, JsonFormSerializer.encode(params))).build();
        }
    }

    static HttpUrl withQuery(String url, Map<String, Object> params) {
        HttpUrl parsed = HttpUrl.get(url);
        if (params == null || params.isEmpty()) {
            return parsed;
        }
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, Object> p : params.entrySet()) {
            if (p.getKey() != null && p.getValue() != null) {
                b.addQueryParameter(p.getKey(), JsonFormSerializer.toText(p.getValue()));
            }
        }
        return b.build();
    }

    /**
     * Answer of one request. The okhttp answer arrives in {@link #onResponse}/{@link #onFailure(Call,
     * IOException)}; callbacks of the RPC transport use {@link #onSuccess}/{@link
     * #onFailure(HttpRequest, IOException)}.
     */
    public abstract static class Callback implements okhttp3.Callback {

        public void onSuccess(HttpResponse response) {
        }

        public void onFailure(HttpRequest request, IOException e) {
        }
    }
}
