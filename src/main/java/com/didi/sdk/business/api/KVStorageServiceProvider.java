package com.didi.sdk.business.api;

import java.util.Set;

/** Named key-value stores. */
public interface KVStorageServiceProvider {

    /** The store with the given name (the same data for the same name). */
    Storage getStorage(String name);

    /** A named key-value store. */
    interface Storage extends KvStorage.Store, StorageServiceProvider.Storage {
        /** Told whether an asynchronous commit succeeded. */
        interface Callback {
            void onResult(boolean success);
        }

        String getString(String key, String defValue);

        void putString(String key, String value);

        boolean getBoolean(String key, boolean defValue);

        /** The flag under key, false when it was never put. */
        default boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        void putBoolean(String key, boolean value);

        int getInt(String key, int defValue);

        void putInt(String key, int value);

        long getLong(String key, long defValue);

        void putLong(String key, long value);

        float getFloat(String key, float defValue);

        void putFloat(String key, float value);

        Set<String> getStringSet(String key, Set<String> defValue);

        void putStringSet(String key, Set<String> value);

        /** Stores a String, Boolean, Integer, Long, Float or Set of Strings; null removes the key. */
        void put(String key, Object value);

        boolean contains(String key);

        void remove(String key);

        void clear();

        /** Writes pending changes and reports the result on the main thread. */
        void commit(Callback callback);
    }

    /** A Storage made by a storage factory. */
    interface KVStorage extends Storage, com.didi.sdk.business.api.Storage.PrefStore {
    }
}
