package com.didi.sdk.foundation.storage.core.config

/** Whether the storage module was initialised (system log output waits for it). */
class StorageInitializer private constructor() {

    @Volatile
    var initialized: Boolean = false

    companion object {
        @JvmStatic
        val instance = StorageInitializer()
    }
}
