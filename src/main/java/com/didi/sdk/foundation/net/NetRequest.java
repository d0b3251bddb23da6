package com.didi.sdk.foundation.net;

import android.text.TextUtils;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One business request for {@link NetEngine}: where it goes (base URL or host plus API path), its
 * parameters, how it is sent and on which thread its callback runs. Built with {@link Builder},
 * whose setters come in the several spellings the callers use.
 */
public class NetRequest {

    public final String baseUrl;
    public final String path;
    public final Map<String, Object> params;
    public final NetRequestType requestType;
    public final ThreadType threadType;
    public final String tag;
    /** Whether the common parameters of the init callback are added (see NetParam#secure). */
    public final boolean secure;
    /** A raw body (String) posted as it is; null when the parameters make the body. */
    public final Object body;

    protected NetRequest(Builder b) {
        this.baseUrl = b.baseUrl;
        this.path = b.path;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
        this.requestType = b.requestType;
        this.threadType = b.threadType;
        this.tag = b.tag;
        this.secure = b.secure;
        this.body = b.body;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public NetRequestType getRequestType() {
        return requestType;
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSecure() {
        return secure;
    }

    public Object getBody() {
        return body;
    }

    /** The full URL: base URL joined with the path by exactly one '/'. */
    public String getUrl() {
        return NetEngine.joinUrl(baseUrl, path);
    }

    public Builder newBuilder() {
        Builder b = new Builder();
        b.baseUrl = baseUrl;
        b.path = path;
        b.params.putAll(params);
        b.requestType = requestType;
        b.threadType = threadType;
        b.tag = tag;
        b.secure = secure;
        b.body = body;
        return b;
    }

    @Override
    public String toString() {
        return requestType + " " + getUrl() + " " + params;
    }

    public static class Builder {
        String baseUrl = NetEngine.getDefaultBaseUrl();
        String path;
        final Map<String, Object> params = new LinkedHashMap<>();
        NetRequestType requestType = NetRequestType.getDefault();
        ThreadType threadType = ThreadType.MAIN;
        String tag;
        boolean secure = true;
        Object body;

        public Builder() {
        }

        // ---- where: base URL / host -------------------------------------------------------

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            return baseUrl(baseUrl);
        }

        public Builder host(String host) {
            return baseUrl(host);
        }

        public Builder setHost(String host) {
            return baseUrl(host);
        }

        /**
         * An absolute URL (with "://") sets the base URL; anything else is an API path on the
         * default base URL.
         */
        public Builder url(String url) {
            if (url != null && url.contains("://")) {
                return baseUrl(url);
            }
            return path(url);
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        // ---- which API ------------------------------------------------------------------------

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder setPath(String path) {
            return path(path);
        }

        public Builder api(String api) {
            return path(api);
        }

        public Builder setApi(String api) {
            return path(api);
        }

        public Builder apiName(String api) {
            return path(api);
        }

        public Builder setApiName(String api) {
            return path(api);
        }

        public Builder setOperation(String api) {
            return path(api);
        }

        /** The API name (path) of the request. */
        public Builder method(String api) {
            return path(api);
        }

        public Builder setMethod(String api) {
            return path(api);
        }

        // ---- how ------------------------------------------------------------------------------

        /** How the request is sent. */
        public Builder method(NetRequestType type) {
            if (type != null) {
                this.requestType = type;
            }
            return this;
        }

        public Builder setMethod(NetRequestType type) {
            return method(type);
        }

        public Builder type(NetRequestType type) {
            return method(type);
        }

        public Builder setRequestType(NetRequestType type) {
            return method(type);
        }

        public Builder threadType(ThreadType threadType) {
            if (threadType != null) {
                this.threadType = threadType;
            }
            return this;
        }

        public Builder setThreadType(ThreadType threadType) {
            return threadType(threadType);
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTag(String tag) {
            return tag(tag);
        }

        /** false: send only the request's own parameters, without the common ones. */
        public Builder setFlag(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder secure(boolean secure) {
            return setFlag(secure);
        }

        // ---- what -----------------------------------------------------------------------------

        /** Adds a parameter; blank names and null values are left out. */
        public Builder param(String name, Object value) {
            if (name != null && !name.trim().isEmpty() && value != null) {
                params.put(name, value);
            }
            return this;
        }

        public Builder addParam(String name, Object value) {
            return param(name, value);
        }

        public Builder put(String name, Object value) {
            return param(name, value);
        }

        /** Adds every entry of the map (null map: nothing). */
        public Builder params(Map<String, ?> map) {
            if (map != null) {
                for (Map.Entry<String, ?> e : map.entrySet()) {
                    param(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public Builder addParams(Map<String, ?> map) {
            return params(map);
        }

        public Builder putAll(Map<String, ?> map) {
            return params(map);
        }

        public Builder commonParams(Map<String, ?> map) {
            return params(map);
        }

        public Builder setCommonParams(Map<String, ?> map) {
            return params(map);
        }

        public Builder baseParams(Map<String, ?> map) {
            return params(map);
        }

        public Builder addBaseParams(Map<String, ?> map) {
            return params(map);
        }

        public Builder cityId(Object cityId) {
            return param(NetConstants.CommonParams.cityId, cityId);
        }

        public Builder countyId(Object countyId) {
            return param(NetConstants.CommonParams.countyId, countyId);
        }

        public Builder setToken(String token) {
            return param(NetConstants.CommonParams.token, token);
        }

        /**
         * The body: a map's entries become parameters; a String is posted as it is (JSON type
         * when it looks like JSON).
         */
        public Builder body(Object body) {
            if (body instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, ?> map = (Map<String, ?>) body;
                return params(map);
            }
            this.body = body;
            return this;
        }

        public Builder setBody(Object body) {
            return body(body);
        }

        public NetRequest build() {
            return new NetRequest(this);
        }

        boolean hasBaseUrl() {
            return !TextUtils.isEmpty(baseUrl);
        }
    }
}
