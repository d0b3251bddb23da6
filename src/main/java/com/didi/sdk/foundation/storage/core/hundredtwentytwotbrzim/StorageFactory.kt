/*
 * Contract for creating a named key-value store; the second form adds a systemLog flag.
 */
package com.didi.sdk.foundation.storage.core.hundredtwentytwotbrzim

import com.didi.sdk.business.api.KVStorageServiceProvider

interface StorageFactory {
    fun create(name: String): KVStorageServiceProvider.KVStorage
    fun create(name: String, systemLog: Boolean): KVStorageServiceProvider.KVStorage
}
