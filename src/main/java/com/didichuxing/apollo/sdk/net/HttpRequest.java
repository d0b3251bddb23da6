package com.didichuxing.apollo.sdk.net;

import com.didichuxing.apollo.sdk.log.LogUtils;
import com.didichuxing.apollo.sdk.utils.GzipUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The toggle server's address and the GET that fetches toggles from it, sent through the network
 * layer's client. The answer may come gzip-compressed.
 */
public class HttpRequest {
    public static final String DEFAULT_BASE_URL = "https://as.config.example/";
    static final String TOGGLE_PATH = "ep/as/toggles";

    private static volatile String baseUrl = DEFAULT_BASE_URL;
    private static volatile String serverUrl;
    private static volatile boolean debug;

    public static void setBaseUrl(String urlBase) {
        if (urlBase != null && !urlBase.isEmpty()) {
            baseUrl = urlBase.endsWith("/") ? urlBase : urlBase + "/";
        }
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** The full toggle URL; overrides base URL + path. */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        String url = serverUrl;
        return url != null && !url.isEmpty() ? url : baseUrl + TOGGLE_PATH;
    }

    public static void setDebug(boolean httpDebug) {
        debug = httpDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Thrown when the server answers with a status other than 200. */
    public static class HttpException extends IOException {
        public final int code;

        public HttpException(int code, String url) {
            super("HTTP " + code + " from " + url);
            this.code = code;
        }
    }

    /** GETs the toggle URL with the parameters in the query and returns the body as text. */
    public static String get(RequestParams params, int timeoutMs) throws Exception {
        String url = buildUrl(params.url() != null ? params.url() : getServerUrl(), params.params());
        if (debug) {
            LogUtils.error("GET " + url);
        }
        Request.Builder request = new Request.Builder().url(url).get()
                .header("Accept-Encoding", "gzip");
        for (Map.Entry<String, String> header : params.headers().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        OkHttpClient client = HttpRpcClient.okHttpClient(timeoutMs, timeoutMs, timeoutMs);
        try (Response response = client.newCall(request.build()).execute()) {
            if (response.code() != 200) {
                throw new HttpException(response.code(), url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                return "";
            }
            String text = "gzip".equalsIgnoreCase(response.header("Content-Encoding"))
                    ? GzipUtil.decompressToString(body.byteStream()) : readText(body.byteStream());
            if (debug) {
                LogUtils.error("answer " + text);
            }
            return text;
        }
    }

    static String buildUrl(String url, Map<String, Object> params) throws Exception {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            sep = '&';
        }
        return sb.toString();
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
