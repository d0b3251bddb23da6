package com.didichuxing.diface.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.ApiCallback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the face SDK's JSON requests through the network layer. An answer {code, message, data}
 * with code 100000 is a success (data parsed to the callback's type), any other code a failure;
 * no answer is an error. Callbacks run on the main thread.
 */
public final class DiFaceApi {

    public static final int CODE_SUCCESS = 100000;
    public static final int CODE_NO_ANSWER = -1;

    private static final Map<String, String> HEADERS = new HashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "diface-api");
        t.setDaemon(true);
        return t;
    });
    private static final Gson GSON = new Gson();

    private DiFaceApi() {
    }

    /** A header every later request carries; byte values are sent as text. */
    public static synchronized void setHeader(String name, byte[] value) {
        HEADERS.put(name, value == null ? "" : new String(value, StandardCharsets.UTF_8));
    }

    public static synchronized String getHeader(String name) {
        return HEADERS.get(name);
    }

    public static <T> void post(final String url, Map<String, Object> params, final ApiCallback<T> callback) {
        final Type type = resultType(callback);
        final String body = toJson(params).toString();
        final Map<String, String> headers;
        synchronized (DiFaceApi.class) {
            headers = new HashMap<>(HEADERS);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                Request.Builder b = new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.parse("application/json"), body));
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    b.header(h.getKey(), h.getValue());
                }
                try (Response resp = HttpRpcClient.okHttpClient().newCall(b.build()).execute()) {
                    String text = resp.body() == null ? "" : resp.body().string();
                    if (!resp.isSuccessful()) {
                        main.post(() -> callback.onError(resp.code(), "http " + resp.code()));
                        return;
                    }
                    JSONObject json = new JSONObject(text);
                    final int code = json.optInt("code", CODE_NO_ANSWER);
                    final String msg = json.optString("message");
                    if (code != CODE_SUCCESS) {
                        main.post(() -> callback.onFailure(code, msg));
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    final T result = GSON.fromJson(data == null ? "{}" : data.toString(), type);
                    main.post(() -> callback.onSuccess(result));
                }
            } catch (final Exception e) {
                main.post(() -> callback.onError(CODE_NO_ANSWER, String.valueOf(e)));
            }
        });
    }

    private static JSONObject toJson(Map<String, Object> params) {
        JSONObject json = new JSONObject();
        if (params == null) return json;
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                json.put(e.getKey(), v instanceof byte[] ? Base64.encodeToString((byte[]) v, Base64.NO_WRAP) : v);
            }
        } catch (Exception ignore) {
        }
        return json;
    }

    /** The T of the callback's ApiCallback<T>, Object when it can't be read. */
    private static Type resultType(Object callback) {
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ApiCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
