package com.didi.safety.onesdk.business;

/** The one-SDK gateway: the URL of a path and the query every one-SDK request carries. */
public final class IBusinessFunction {
    public static final String GATEWAY = "https://gateway.example/";
    public static final String API_VERSION = "1.0.0";

    private IBusinessFunction() {}

    /** The gateway URL of path (relative to the gateway root). */
    public static String buildUrl(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return GATEWAY + p;
    }

    /** The query the gateway asks every one-SDK request to carry. */
    public static String getQueryValue() {
        return "apiVersion=" + API_VERSION;
    }
}
