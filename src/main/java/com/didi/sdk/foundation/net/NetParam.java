/*
 * Describes one network request as an immutable value built through the nested Builder: the
 * builder collects fields with defaults and chained setters, and the constructor copies them over,
 * so a NetParam is only made from a builder. newBuilder and clone go the other way, filling a
 * fresh builder from an existing instance so a variant can be edited and rebuilt without touching
 * the original. The only field that stays writable is requestHandle, which the request manager
 * assigns once a request is sent and which getRequestHandle exposes through the RequestTagProvider
 * interface. Both copy directions mostly read fields through the static getters on the two
 * classes.
 */
package com.didi.sdk.foundation.net;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.biz.NetRequestObserver;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 请求网络实体参数 com.didi.sdk.foundation.net.NetParam
 */
public final class NetParam implements Cloneable,
        NetRequestObserver.RequestTagProvider {

    /** 当前操作的执行线程 */
    public final ThreadType threadType;

    /** 请求参数 */
    public final Map<String, Object> params;

    /** 请求方式 */
    public final NetRequestType requestType;

    /** 请求路径 */
    public final String path;

    /** 请求是否加密 */
    public final boolean secure;

    /** 请求后台标识 */
    public final boolean background;

    /** 请求BaseUrl */
    public final String baseUrl;

    /** 请求是否走缓存 */
    public final boolean cacheEnabled;

    /**
     * 请求Tag
     */
    @Nullable
    public final String tag;

    /** A raw body (String) posted as it is; null when the parameters make the body. */
    public final Object body;

    /**
     * 请求句柄
     */
    public Object requestHandle;

    /**
     * 由Builder构建NetParam
     *
     * @param builder 构建器
     */
    public NetParam(NetParam.Builder builder) {
        // Fields are copied one by one from the builder; tag and body are read directly while the
        // rest go through the static Builder getters, with the same effect.
        this.requestType = NetParam.Builder.getRequestType(builder);
        this.baseUrl = NetParam.Builder.getBaseUrl(builder);
        this.path = NetParam.Builder.getPath(builder);
        // The params map is wrapped as a read-only view of the builder's own HashMap, not a copy,
        // so puts on the same builder after build appear in this instance, while writes through
        // params throw UnsupportedOperationException.
        this.params = Collections.unmodifiableMap(NetParam.Builder.getParams(builder));
        this.cacheEnabled = NetParam.Builder.isCacheEnabled(builder);
        this.secure = NetParam.Builder.isSecure(builder);
        this.background = NetParam.Builder.getBackground(builder);
        this.threadType = NetParam.Builder.getThreadType(builder);
        this.tag = builder.tag;
        this.body = builder.body;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isSecure() {
        return secure;
    }

    /**
     * TextUtils.isEmpty is true for null and for an empty string; the request manager refuses any
     * NetParam for which this returns true.
     */
    public boolean isBaseUrlEmpty() {
        return TextUtils.isEmpty(baseUrl);
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    /**
     * Serves the RequestTagProvider contract; it stays null until a request is sent with this
     * instance through requestWithLifecycle.
     */
    @Override
    public Object getRequestHandle() {
        return requestHandle;
    }

    public String getPath() {
        return path;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public NetRequestType getRequestType() {
        return requestType;
    }

    public NetParam.Builder newBuilder() {
        return new NetParam.Builder(this);
    }

    /**
     * Does not call Object.clone: it builds a new instance through newBuilder, so the copy gets
     * its own params map, and requestHandle, having no builder field, comes back null.
     */
    @Override
    public NetParam clone() {
        return newBuilder().build();
    }

    public boolean isBackground() {
        return background;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Defaults apply to every new builder: ThreadType.MAIN, NetRequestType.getDefault(), not
     * background, secure and cache on, and a base URL fetched from NetSpiDepsApi each time a
     * builder is created. The copy constructor overwrites all of them.
     */
    public static class Builder {

        /** 当前操作的执行线程 */
        public ThreadType threadType = ThreadType.MAIN;

        /** 请求参数 */
        public final Map<String, Object> params = new HashMap<>();

        /** 请求方式 */
        public NetRequestType requestType = NetRequestType.getDefault();

        /** 请求路径 */
        public String path;

        /** 请求后台标识 */
        public boolean background = false;

        /** 请求BaseUrl */
        public String baseUrl = NetSpiDepsApi.getDefaultBaseUrl();

        /** 请求是否加密 */
        public boolean secure = true;

        /** 请求是否走缓存 */
        public boolean cacheEnabled = true;

        /** 请求Tag */
        public String tag;

        /** 原样发送的请求体 */
        public Object body;

        public Builder() {
        }

        /**
         * Copies every builder-backed field from netParam; params are added with putAll into this
         * builder's own map, so later edits do not reach the source instance.
         */
        public Builder(NetParam netParam) {
            this.requestType = NetParam.getRequestType(netParam);
            this.baseUrl = NetParam.getBaseUrl(netParam);
            this.path = NetParam.getPath(netParam);
            this.cacheEnabled = NetParam.isCacheEnabled(netParam);
            this.secure = NetParam.isSecure(netParam);
            this.background = NetParam.isBackground(netParam);
            this.params.putAll(NetParam.getParams(netParam));
            this.threadType = NetParam.getThreadType(netParam);
            this.tag = NetParam.getTag(netParam);
            this.body = netParam.body;
        }

        /**
         * 设置请求类型
         *
         * @return NetParam.Builder
         */
        public NetParam.Builder setRequestType(NetRequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        /**
         * 设置请求路径，不需要设置host
         *
         * @return NetParam.Builder
         */
        public NetParam.Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * 设置BaseUrl
         *
         * @return NetParam.Builder
         */
        public NetParam.Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 设置请求缓存
         *
         * @return NetParam.Builder
         */
        public NetParam.Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * 设置加密方式
         *
         * @return NetParam.Builder
         */
        public NetParam.Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        /**
         * 设置请求后台标识
         *
         * @return NetParam.Builder
         */
        public NetParam.Builder setBackground(boolean background) {
            this.background = background;
            return this;
        }

        /**
         * 设置请求体
         *
         * @return NetParam.Builder
         */
        public NetParam.Builder putAllParams(Map params) {
            // Null or empty maps are ignored; otherwise entries are added without the filtering
            // putParam applies, so null or "null" values pass, and an existing key is overwritten
            // by the new value.
            if (params != null && !params.isEmpty()) {
                this.params.putAll(params);
            }
            return this;
        }

        /**
         * 设置请求体，忽略空名称、空值及"null"值
         *
         * @return NetParam.Builder
         */
        public NetParam.Builder putParam(String name, Object value) {
            // A name counts only if something remains after trimming, and the value must be
            // non-null and not equal to the String "" or "null". For example putParam(" ", 1) and
            // putParam("a", "null") are dropped, putParam("a", 0) is kept, and a repeated name
            // replaces the earlier value.
            boolean valid = name != null && name.trim().length() > 0
                    && value != null && !"".equals(value) && !"null".equals(value);
            if (valid) {
                this.params.put(name, value);
            }
            return this;
        }

        /**
         * 设置线程类型
         *
         * @return NetParam.Builder
         */
        public NetParam.Builder setThreadType(ThreadType threadType) {
            this.threadType = threadType;
            return this;
        }

        /**
         * 设置请求Tag
         *
         * @param tag 请求Tag
         * @return NetParam.Builder
         */
        public NetParam.Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** A raw body (String) posted as it is; the parameters then go in the query. */
        public NetParam.Builder setBody(Object body) {
            this.body = body;
            return this;
        }

        /** Same as {@link #putParam}. */
        public NetParam.Builder addParam(String name, Object value) {
            return putParam(name, value);
        }

        /** Same as {@link #setBaseUrl}. */
        public NetParam.Builder baseUrl(String baseUrl) {
            return setBaseUrl(baseUrl);
        }

        /** Same as {@link #setPath}. */
        public NetParam.Builder apiName(String path) {
            return setPath(path);
        }

        /** Same as {@link #setThreadType}. */
        public NetParam.Builder threadType(ThreadType threadType) {
            return setThreadType(threadType);
        }

        /**
         * 构建实体参数
         */
        public NetParam build() {
            // Each call makes a new NetParam over the same builder map, so two builds from one
            // builder share their params view.
            return new NetParam(this);
        }

        /**
         * These static getters feed the NetParam constructor; the matching NetParam statics below
         * feed the Builder copy constructor.
         */
        public static String getPath(NetParam.Builder builder) {
            return builder.path;
        }

        public static String getBaseUrl(NetParam.Builder builder) {
            return builder.baseUrl;
        }

        public static Map getParams(NetParam.Builder builder) {
            return builder.params;
        }

        public static boolean isSecure(NetParam.Builder builder) {
            return builder.secure;
        }

        public static boolean getBackground(NetParam.Builder builder) {
            return builder.background;
        }

        public static NetRequestType getRequestType(NetParam.Builder builder) {
            return builder.requestType;
        }

        public static boolean isCacheEnabled(NetParam.Builder builder) {
            return builder.cacheEnabled;
        }

        public static ThreadType getThreadType(NetParam.Builder builder) {
            return builder.threadType;
        }

    }

    /**
     * Static counterparts of the instance getters, read by Builder(NetParam); getParams returns
     * the unmodifiable view, which putAll only reads from.
     */
    public static ThreadType getThreadType(NetParam netParam) {
        return netParam.threadType;
    }

    public static Map getParams(NetParam netParam) {
        return netParam.params;
    }

    public static NetRequestType getRequestType(NetParam netParam) {
        return netParam.requestType;
    }

    public static boolean isCacheEnabled(NetParam netParam) {
        return netParam.cacheEnabled;
    }


    public static String getPath(NetParam netParam) {
        return netParam.path;
    }

    public static boolean isBackground(NetParam netParam) {
        return netParam.background;
    }

    public static String getBaseUrl(NetParam netParam) {
        return netParam.baseUrl;
    }

    public static boolean isSecure(NetParam netParam) {
        return netParam.secure;
    }

    public static String getTag(NetParam netParam) {
        return netParam.tag;
    }

}
