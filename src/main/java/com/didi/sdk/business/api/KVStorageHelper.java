package com.didi.sdk.business.api;

/** Named stores, shared with {@link KVStorageService}. */
public class KVStorageHelper extends KVStorageService {

    private static final KVStorageHelper INSTANCE = new KVStorageHelper();

    protected KVStorageHelper() {
    }

    public static KVStorageHelper getInstance() {
        return INSTANCE;
    }

    public static KVStorageHelper get() {
        return INSTANCE;
    }

    public static KVStorageHelper getDefault() {
        return INSTANCE;
    }

    public static KVStorageServiceProvider getKVStorageServiceProvider() {
        return INSTANCE;
    }
}
