/*
 * Keeps a single static ParamsProvider; readers get null until setProvider is called, and each
 * call replaces it.
 */
package com.kf.universal.base.holder;

import com.kf.universal.base.service.provider.ParamsProvider;

public class ParamsHolder {
    private static ParamsProvider provider;

    public static ParamsProvider getProvider() {
        return provider;
    }

    public static void setProvider(ParamsProvider paramsProvider) {
        provider = paramsProvider;
    }

}
