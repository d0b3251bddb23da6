package com.didi.sdk.business.api;

/** Named stores, shared with {@link KVStorageService}. */
public class StorageService extends KVStorageService {

    private static final StorageService INSTANCE = new StorageService();

    protected StorageService() {
    }

    public static StorageService getInstance() {
        return INSTANCE;
    }
}
