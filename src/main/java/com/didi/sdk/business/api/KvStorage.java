package com.didi.sdk.business.api;

/** Named key-value stores of the app (the stores of {@link StorageFactory}). */
public class KvStorage {

    /** One named store. */
    public interface Store {
        boolean contains(String key);

        String getString(String key, String defValue);

        void putString(String key, String value);

        void remove(String key);
    }

    private static final KvStorage INSTANCE = new KvStorage();

    public static KvStorage getInstance() {
        return INSTANCE;
    }

    /** The store with the given name (the same data for the same name). */
    public KVStorageServiceProvider.Storage get(String name) {
        return StorageFactory.getDefault().getStorage(name);
    }
}
