package com.didi.sdk.business.api;

/** Named stores, shared with {@link KVStorageService}. */
public class ServiceFactory extends KVStorageService {

    private static final ServiceFactory INSTANCE = new ServiceFactory();

    /** The named stores (Kotlin callers read it as a property). */
    public static final KVStorageServiceProvider kvStorageServiceProvider = INSTANCE;

    protected ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    public static ServiceFactory get() {
        return INSTANCE;
    }

    public static ServiceFactory getDefault() {
        return INSTANCE;
    }

    public static KVStorageServiceProvider getKVStorageServiceProvider() {
        return INSTANCE;
    }
}
