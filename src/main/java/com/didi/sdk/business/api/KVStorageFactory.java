package com.didi.sdk.business.api;

/** Named stores, shared with {@link KVStorageService}. */
public class KVStorageFactory extends KVStorageService {

    private static final KVStorageFactory INSTANCE = new KVStorageFactory();

    protected KVStorageFactory() {
    }

    public static KVStorageFactory getInstance() {
        return INSTANCE;
    }

    public static KVStorageFactory get() {
        return INSTANCE;
    }

    public static KVStorageFactory getDefault() {
        return INSTANCE;
    }

    public static KVStorageServiceProvider getKVStorageServiceProvider() {
        return INSTANCE;
    }
}
