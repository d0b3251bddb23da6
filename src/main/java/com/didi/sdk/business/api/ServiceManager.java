package com.didi.sdk.business.api;

/** Named stores, shared with {@link KVStorageService}. */
public class ServiceManager extends KVStorageService {

    private static final ServiceManager INSTANCE = new ServiceManager();

    protected ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public static ServiceManager get() {
        return INSTANCE;
    }

    public static ServiceManager getDefault() {
        return INSTANCE;
    }

    public static KVStorageServiceProvider getKVStorageServiceProvider() {
        return INSTANCE;
    }
}
