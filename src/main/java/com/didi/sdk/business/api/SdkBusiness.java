package com.didi.sdk.business.api;

/**
 * The business SDK's services as the setting pages reach them.
 */
public final class SdkBusiness {

    private SdkBusiness() {
    }

    public static KVStorageServiceProvider getKvStorageServiceProvider() {
        return ServiceFactory.getKVStorageServiceProvider();
    }
}
