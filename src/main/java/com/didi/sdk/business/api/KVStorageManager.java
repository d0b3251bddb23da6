package com.didi.sdk.business.api;

/** Named stores, shared with {@link KVStorageService}. */
public class KVStorageManager extends KVStorageService {

    private static final KVStorageManager INSTANCE = new KVStorageManager();

    protected KVStorageManager() {
    }

    public static KVStorageManager getInstance() {
        return INSTANCE;
    }
}
