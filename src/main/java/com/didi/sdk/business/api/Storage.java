package com.didi.sdk.business.api;

/** The app's named stores. */
public interface Storage {

    /** A named store of preferences (the stores {@link StorageFactory#getPrefStore} hands out). */
    interface PrefStore extends KVStorageServiceProvider.Storage {
    }
}
