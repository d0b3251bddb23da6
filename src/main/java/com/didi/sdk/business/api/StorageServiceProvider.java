package com.didi.sdk.business.api;

/**
 * Named stores of numbers (the stores of {@link StorageService}).
 */
public interface StorageServiceProvider {

    /** A named store. */
    interface Storage {
        long getLong(String key, long defValue);

        void putLong(String key, long value);

        default void setLong(String key, long value) {
            putLong(key, value);
        }
    }
}
