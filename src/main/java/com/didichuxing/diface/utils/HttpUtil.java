package com.didichuxing.diface.utils;

import android.text.TextUtils;

/** URLs of the face requests. */
public final class HttpUtil {

    /** The gateway the face requests go to when the business gives none. */
    public static final String DEFAULT_BASE_URL = "https://gateway.example/";
    /** Path of the request that opens a face session. */
    public static final String SESSION_PATH = "sec/risk-gateway/common/dd_face_get_session";

    /** Path of the request that compares the liveness check's best face with the user's. */
    public static final String COMPARE_PATH = "sec/risk-gateway/common/dd_face_compare";

    private HttpUtil() {
    }

    /** The session request's URL under baseUrl (the default gateway when empty). */
    public static String buildUrl(String baseUrl) {
        String base = TextUtils.isEmpty(baseUrl) ? DEFAULT_BASE_URL : baseUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + SESSION_PATH + "?apiVersion=1.0.0";
    }

    /** The compare request's URL under baseUrl (the default gateway when empty). */
    public static String buildCompareUrl(String baseUrl) {
        String base = TextUtils.isEmpty(baseUrl) ? DEFAULT_BASE_URL : baseUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + COMPARE_PATH + "?apiVersion=1.0.0";
    }
}
