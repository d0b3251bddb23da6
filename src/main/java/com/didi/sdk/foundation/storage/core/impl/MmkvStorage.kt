package com.didi.sdk.foundation.storage.core.impl

import android.content.Context
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.tools.utils.ThreadUtils
import com.tencent.mmkv.MMKV

/** A named store in MMKV: every write is persisted at once, so [commit] only reports success. */
internal class MmkvStorage(
    private val name: String,
    context: Context,
    private val systemLog: Boolean
) : KVStorageServiceProvider.KVStorage {

    private val kv: MMKV = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE)

    override fun getString(key: String, defValue: String?): String? = kv.decodeString(key, defValue)
    override fun putString(key: String, value: String?) {
        if (value == null) kv.removeValueForKey(key) else kv.encode(key, value)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean = kv.decodeBool(key, defValue)
    override fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    override fun getInt(key: String, defValue: Int): Int = kv.decodeInt(key, defValue)
    override fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    override fun getLong(key: String, defValue: Long): Long = kv.decodeLong(key, defValue)
    override fun putLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    override fun getFloat(key: String, defValue: Float): Float = kv.decodeFloat(key, defValue)
    override fun putFloat(key: String, value: Float) {
        kv.encode(key, value)
    }

    override fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>? =
        kv.decodeStringSet(key, defValue)

    override fun putStringSet(key: String, value: MutableSet<String>?) {
        if (value == null) kv.removeValueForKey(key) else kv.encode(key, value)
    }

    override fun put(key: String, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (value) {
            null -> kv.removeValueForKey(key)
            is String -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Set<*> -> kv.encode(key, value as Set<String>)
            else -> kv.encode(key, value.toString())
        }
    }

    override fun contains(key: String): Boolean = kv.containsKey(key)
    override fun remove(key: String) = kv.removeValueForKey(key)
    override fun clear() = kv.clearAll()

    override fun commit(callback: KVStorageServiceProvider.Storage.Callback?) {
        if (callback != null) {
            ThreadUtils.runOnUiThread { callback.onResult(true) }
        }
    }
}
