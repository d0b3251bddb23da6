package com.didi.sdk.foundation.net.core;

import android.content.Context;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.core.initconfig.INetConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy;
import com.didi.sdk.foundation.net.core.initconfig.INetResponseInterceptor;

import java.util.List;
import java.util.Map;

/**
 * What the app gives the network layer at {@code NetRequestManager.init}: its context, the common
 * headers and parameters of each request, the default base URL, and its answers to errors that
 * every business shares (such as an expired ticket). Only the context and the debug flag are
 * required; the rest default to "none".
 */
public interface NetInitCallBack {

    Context getAppContext();

    boolean isDebuggable();

    /** Base URL of requests that name only an API path. */
    default String getDefaultBaseUrl() {
        return null;
    }

    default String getProcessName() {
        return null;
    }

    /** Shows a tip to the user (e.g. why they were signed out). */
    default void setTipsMsg(String tipsMsg) {
    }

    default List<String> getLogFiles() {
        return null;
    }

    /** Common parameters added to a secure request to the URL. */
    default Map<String, Object> getRequestParams(NetParam param, String url) {
        return null;
    }

    /** Common headers of a request to the URL. */
    default Map<String, Object> getCommonParams(String url) {
        return null;
    }

    /** Whether an answer with this errno is an error every business shares. */
    default boolean shouldHandleErrno(int errno) {
        return false;
    }

    /** Handles a shared error (runs on the main thread). */
    default void onCommonBizError() {
    }

    default INetResponseInterceptor getResponseInterceptor() {
        return null;
    }

    default INetPrivacyParamStrategy getPrivacyParamStrategy() {
        return null;
    }

    default INetConfig getNetConfig() {
        return null;
    }

    default INetIDCConfig getIdcConfig() {
        return null;
    }

    default INetNewRequestConfig getNewRequestConfig() {
        return null;
    }
}
