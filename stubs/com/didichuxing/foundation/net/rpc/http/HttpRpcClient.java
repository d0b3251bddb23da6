// Stand-in for the maker's foundation HTTP RPC library (com.didichuxing.foundation.net.rpc.http): not served anywhere.
package com.didichuxing.foundation.net.rpc.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP transport of the network layer. The hosts the app names are never called: every request
 * is sent to the backend stand-in named by the system property "backend.url" (path and query are
 * kept). Without that property a request fails with an IOException.
 */
public final class HttpRpcClient {

    public static final String BACKEND_URL_PROPERTY = "backend.url";

    private static volatile OkHttpClient client;

    private HttpRpcClient() {
    }

    /** The shared OkHttp client whose requests all go to the backend stand-in. */
    public static OkHttpClient okHttpClient() {
        if (client == null) {
            synchronized (HttpRpcClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .addInterceptor(new BackendHostInterceptor())
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /** A client with the given timeouts (milliseconds, 0 keeps the default). */
    public static OkHttpClient okHttpClient(long connectMs, long readMs, long writeMs) {
        OkHttpClient.Builder b = okHttpClient().newBuilder();
        if (connectMs > 0) b.connectTimeout(connectMs, TimeUnit.MILLISECONDS);
        if (readMs > 0) b.readTimeout(readMs, TimeUnit.MILLISECONDS);
        if (writeMs > 0) b.writeTimeout(writeMs, TimeUnit.MILLISECONDS);
        return b.build();
    }

    /** The URL the request is really sent to: the backend stand-in with the app URL's path and query. */
    public static HttpUrl redirect(HttpUrl url) throws IOException {
        String base = System.getProperty(BACKEND_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            throw new IOException("no backend: system property " + BACKEND_URL_PROPERTY + " is not set");
        }
        HttpUrl backend = HttpUrl.parse(base);
        if (backend == null) {
            throw new IOException("bad " + BACKEND_URL_PROPERTY + ": " + base);
        }
        String prefix = backend.encodedPath();
        if (prefix.endsWith("/")) {
            prefix = prefix.substring(0, prefix.length() - 1);
        }
        return url.newBuilder()
                .scheme(backend.scheme())
                .host(backend.host())
                .port(backend.port())
                // a base URL ending in "/" joined with a path starting with "/" gives "//": one slash, as
                // servers merge them (the stand-in would read "//seg" as a host and lose the segment)
                .encodedPath((prefix + url.encodedPath()).replaceAll("/{2,}", "/"))
                .build();
    }

    /** Sends a request built by the RPC layer and reads its whole answer. */
    public static HttpResponse execute(HttpRequest request, OkHttpClient okHttp) throws IOException {
        HttpUrl url = HttpUrl.parse(request.getUrl());
        if (url == null) {
            throw new IOException("bad url: " + request.getUrl());
        }
        Request.Builder b = new Request.Builder().url(url);
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            b.addHeader(h.getKey(), h.getValue() == null ? "" : h.getValue());
        }
        String method = request.getMethod() == null ? "GET" : request.getMethod().toUpperCase();
        if ("GET".equals(method)) {
            b.get();
        } else {
            byte[] body = request.getBody() == null ? new byte[0] : request.getBody();
            String type = request.getContentType() == null ? "application/x-www-form-urlencoded" : request.getContentType();
            b.method(method, RequestBody.create(MediaType.parse(type), body));
        }
        try (Response response = okHttp.newCall(b.build()).execute()) {
            ResponseBody rb = response.body();
            byte[] bytes = rb == null ? new byte[0] : rb.bytes();
            String type = rb == null || rb.contentType() == null ? null : rb.contentType().toString();
            return new HttpResponse(request, response.code(), new HttpBody(type, bytes));
        }
    }

    /** Rewrites the host of every request to the backend stand-in. */
    static final class BackendHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
        }
    }
}
