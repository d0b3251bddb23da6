package com.didi.sdk.business.api;

/**
 * The backend host of {@link ApiConfig}.
 */
public final class t {

    private static final t INSTANCE = new t();

    public static t hundredtwentytwotbrzim() {
        return INSTANCE;
    }

    public String hundredtwentytwodawnvsu() {
        return ApiConfig.getInstance().getHost();
    }
}
