package com.didi.sdk.business.api;

/**
 * The city of {@link ConfigCenter}.
 */
public final class CityProvider {

    private static final CityProvider INSTANCE = new CityProvider();

    public static CityProvider getInstance() {
        return INSTANCE;
    }

    public String getCityId() {
        return ConfigCenter.getInstance().getCityId();
    }
}
