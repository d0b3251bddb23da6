package com.didi.sdk.business.api;

/**
 * The city of {@link ConfigCenter}.
 */
public final class CurrentCity {

    private static final CurrentCity INSTANCE = new CurrentCity();

    public static CurrentCity getInstance() {
        return INSTANCE;
    }

    public String getCityId() {
        return ConfigCenter.getInstance().getCityId();
    }
}
