package com.didi.sdk.business.api;

/**
 * The backend host of {@link ApiConfig}.
 */
public final class ApiHostProvider {

    private static final ApiHostProvider INSTANCE = new ApiHostProvider();

    public static ApiHostProvider getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return ApiConfig.getInstance().getHost();
    }
}
