package com.didi.sdk.business.api;

/** Named stores, shared with {@link KVStorageService}. */
public class StorageFactory extends KVStorageService {

    private static final StorageFactory INSTANCE = new StorageFactory();

    protected StorageFactory() {
    }

    public static StorageFactory getInstance() {
        return INSTANCE;
    }

    public static StorageFactory get() {
        return INSTANCE;
    }

    public static StorageFactory getDefault() {
        return INSTANCE;
    }

    public static KVStorageServiceProvider getKVStorageServiceProvider() {
        return INSTANCE;
    }

    /** A named store of the app's preferences (the stores made here are PrefStores). */
    @Override
    public com.didi.sdk.business.api.Storage.PrefStore getPrefStore(String name) {
        return (com.didi.sdk.business.api.Storage.PrefStore) getStorage(name);
    }
}
