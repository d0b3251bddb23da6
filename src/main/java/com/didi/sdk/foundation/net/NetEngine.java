package com.didi.sdk.foundation.net;

import android.text.TextUtils;

import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.initconfig.INetConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of business requests: {@link #send} (and its other names execute/request/sendRequest)
 * hands a {@link NetRequest} to {@link NetRequestManager}, which adds the common headers and
 * parameters, sends it and gives the parsed answer, or the error, to the callback on the
 * request's thread. Requests with a tag can be cancelled by it.
 */
public final class NetEngine {

    private static final NetEngine INSTANCE = new NetEngine();

    private final Map<String, Object> handlesByTag = new ConcurrentHashMap<>();

    private final String baseUrl;

    private NetEngine() {
        this(null);
    }

    private NetEngine(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** An engine whose requests that name only an API path go to the given base URL. */
    public static NetEngine create(String baseUrl) {
        return new NetEngine(baseUrl);
    }

    /** This engine's base URL: the one it was created with, else the app's default. */
    public String getBaseUrl() {
        return TextUtils.isEmpty(baseUrl) ? getDefaultBaseUrl() : baseUrl;
    }

    public static NetEngine getInstance() {
        return INSTANCE;
    }

    public static NetEngine get() {
        return INSTANCE;
    }

    /** Base URL of requests that name only an API path (given by the app at init). */
    public static String getDefaultBaseUrl() {
        return NetSpiDepsApi.getDefaultBaseUrl();
    }

    /** A host as an https URL: the scheme is replaced by https, or added when missing. */
    public static String buildUrl(String host) {
        return NetRequestManager.toHttpsUrl(host);
    }

    /** The given parameters with the app's common parameters added (the given ones win). */
    public static Map<String, Object> addBaseParams(Map<String, ?> params) {
        Map<String, Object> result = new LinkedHashMap<>();
        NetInitCallBack callBack = NetRequestManager.getInstance().getInitCallBack();
        if (callBack != null) {
            Map<String, Object> common = callBack.getRequestParams(null, "");
            if (common != null) {
                result.putAll(common);
            }
        }
        if (params != null) {
            result.putAll(params);
        }
        return result;
    }

    /** The app's network configuration, or null before init. */
    public INetConfig getNetConfig() {
        NetInitCallBack callBack = NetRequestManager.getInstance().getInitCallBack();
        return callBack == null ? null : callBack.getNetConfig();
    }

    public boolean isPrivacyRemoveEnabled() {
        INetConfig config = getNetConfig();
        return config != null && config.isPrivacyRemoveEnabled();
    }

    static String joinUrl(String baseUrl, String path) {
        String base = baseUrl == null ? "" : baseUrl;
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.isEmpty() && !base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /** The request as the request manager takes it (the base URL already joined with the path). */
    static NetParam toParam(NetRequest request) {
        return toParam(request, null);
    }

    private static NetParam toParam(NetRequest request, String engineBaseUrl) {
        // A request left on the app's default base URL (the builder's default) goes to the engine's.
        boolean useEngineBase = !TextUtils.isEmpty(engineBaseUrl) && (TextUtils.isEmpty(request.getBaseUrl())
                || request.getBaseUrl().equals(getDefaultBaseUrl()));
        return new NetParam.Builder()
                .setBaseUrl(useEngineBase ? joinUrl(engineBaseUrl, request.getPath())
                        : TextUtils.isEmpty(request.getBaseUrl()) ? null : request.getUrl())
                .setPath("")
                .putAllParams(request.getParams())
                .setRequestType(request.getRequestType())
                .setThreadType(request.getThreadType())
                .setSecure(request.isSecure())
                .setTag(request.getTag())
                .setBody(request.getBody())
                .build();
    }

    /**
     * Sends the request; returns its handle, or null when it could not be sent (no base URL, or
     * the network layer is not initialised).
     */
    public <T> Object send(NetRequest request, NetRequestCallback<T> callback) {
        if (request == null) {
            return null;
        }
        Object handle = NetRequestManager.getInstance().sendRequest(toParam(request, baseUrl), callback);
        if (handle != null && request.getTag() != null) {
            handlesByTag.put(request.getTag(), handle);
        }
        return handle;
    }

    public <T> Object execute(NetRequest request, NetRequestCallback<T> callback) {
        return send(request, callback);
    }

    public <T> Object request(NetRequest request, NetRequestCallback<T> callback) {
        return send(request, callback);
    }

    public <T> Object sendRequest(NetRequest request, NetRequestCallback<T> callback) {
        return send(request, callback);
    }

    /** Sends a request given as the request manager's own parameters. */
    public <T> Object request(NetParam param, NetRequestCallback<T> callback) {
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /** Cancels by tag or by the handle a send returned. */
    public void cancel(Object tagOrHandle) {
        if (tagOrHandle == null) {
            return;
        }
        Object handle = handlesByTag.remove(String.valueOf(tagOrHandle));
        NetRequestManager.getInstance().cancelRequest(handle != null ? handle : tagOrHandle);
    }
}
