package com.didi.sdk.foundation.storage.core.impl

import android.content.Context
import android.content.SharedPreferences
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.foundation.storage.log.StorageLogger
import com.didi.sdk.tools.utils.ThreadUtils

/** A named store in SharedPreferences; writes are applied at once, [commit] writes and reports. */
internal class SharedPreferencesStorage(
    private val name: String,
    context: Context,
    multiProcess: Boolean,
    private val systemLog: Boolean
) : KVStorageServiceProvider.KVStorage {

    @Suppress("DEPRECATION")
    private val sp: SharedPreferences =
        context.getSharedPreferences(name, if (multiProcess) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE)

    override fun getString(key: String, defValue: String?): String? = sp.getString(key, defValue)
    override fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
    override fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)
    override fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    override fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)
    override fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    override fun getLong(key: String, defValue: Long): Long = sp.getLong(key, defValue)
    override fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    override fun getFloat(key: String, defValue: Float): Float = sp.getFloat(key, defValue)
    override fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()
    override fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>? = sp.getStringSet(key, defValue)
    override fun putStringSet(key: String, value: MutableSet<String>?) =
        sp.edit().putStringSet(key, value?.let { HashSet(it) }).apply()

    override fun put(key: String, value: Any?) {
        val e = sp.edit()
        @Suppress("UNCHECKED_CAST")
        when (value) {
            null -> e.remove(key)
            is String -> e.putString(key, value)
            is Boolean -> e.putBoolean(key, value)
            is Int -> e.putInt(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            is Set<*> -> e.putStringSet(key, HashSet(value as Set<String>))
            else -> e.putString(key, value.toString())
        }
        e.apply()
    }

    override fun contains(key: String): Boolean = sp.contains(key)
    override fun remove(key: String) = sp.edit().remove(key).apply()
    override fun clear() = sp.edit().clear().apply()

    /** Writes on a worker thread; the callback gets the result on the main thread. */
    override fun commit(callback: KVStorageServiceProvider.Storage.Callback?) {
        StorageLogger.log(TAG, "commit $name", systemLog)
        val task = CommitTask(sp.edit(), callback)
        ThreadUtils.execute { task.invoke() }
    }

    companion object {
        private const val TAG = "SharedPreferencesStorage"
    }
}
