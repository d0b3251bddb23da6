package com.kf.universal.base.holder;

import com.kf.universal.base.service.provider.StringParamsProvider;

/**
 * Process-wide holder for the host's string params provider (registered through ServiceManager);
 * null until registered, and the last registration wins.
 */
public class StringParams {
    private static StringParamsProvider provider;

    public static StringParamsProvider getProvider() {
        return provider;
    }

    public static void register(StringParamsProvider stringParamsProvider) {
        provider = stringParamsProvider;
    }
}
