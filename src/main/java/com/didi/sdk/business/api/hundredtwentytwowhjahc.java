package com.didi.sdk.business.api;

/**
 * The city of {@link ConfigCenter}.
 */
public final class hundredtwentytwowhjahc {

    private static final hundredtwentytwowhjahc INSTANCE = new hundredtwentytwowhjahc();

    public static hundredtwentytwowhjahc hundredtwentytwotbrzim() {
        return INSTANCE;
    }

    public String hundredtwentytwocnjtatgl() {
        return ConfigCenter.getInstance().getCityId();
    }
}
