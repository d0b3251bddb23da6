/*
 * Builds named key-value stores, backed by MMKV or SharedPreferences, from one process-wide
 * config. The companion holds that config and a flag. The first init call wins. If no caller has
 * run init, create builds a default config on first use. getStorage and the one-argument create
 * both route into the two-argument create, which picks the backend and logs the choice.
 */
package com.didi.sdk.foundation.storage.core.hundredtwentytwotbrzim

import android.os.Build
import android.util.Log
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.KVStorageConfig
import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.foundation.storage.core.impl.MmkvStorage
import com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage
import com.didi.sdk.foundation.storage.log.StorageLogger
import com.tencent.mmkv.MMKV

class KVStorageFactory: StorageFactory, KVStorageServiceProvider {
    companion object {
        private const val TAG = "KVStorageFactory"

        /**
         * Volatile so the unlocked check in ensureInitConfig sees a flag set on another thread.
         * init repeats the check under its lock, so two racing callers initialize only once.
         */
        @Volatile
        private var initialized = false

        /**
         * lateinit throws if read before any init call. create avoids this by calling
         * ensureInitConfig first.
         */
        lateinit var config: KVStorageConfig

        @JvmStatic
        @Synchronized
        fun init(config: KVStorageConfig) {
            if (!initialized) {
                Log.d(TAG, "KVStorageFactory init")
                this.config = config
                // MMKV is started here even when storageType selects SharedPreferences.
                val mmkvInitResult = MMKV.initialize(config.app.applicationContext)
                Log.d(TAG, "KVStorageFactory mmkv init: $mmkvInitResult")
                initialized = true
            }
        }

        private fun ensureInitConfig() {
            if (!initialized) {
                init(constructDefaultConfig())
            }
        }

        @JvmStatic
        fun constructDefaultConfig(): KVStorageConfig {
            val app = ContextProviderService.getInstance().app
            val appInfo = AppInfoService.getInstance()
            val appIsDebug = appInfo.isDebug
            // 1: SharedPreferences on Android 10 and 11, 2: MMKV elsewhere
            val storageType = when (Build.VERSION.SDK_INT) {
                Build.VERSION_CODES.Q, Build.VERSION_CODES.R -> 1
                else -> 2
            }
            // Only SharedPreferencesStorage receives this value; MmkvStorage is built without it.
            val multiProcess = true
            return KVStorageConfig(app, appIsDebug, storageType, multiProcess)
        }
    }

    /** The program's key-value stores (ServiceHub hands this factory out as the storage provider). */
    override fun getStorage(name: String): KVStorageServiceProvider.Storage = create(name)

    override fun create(name: String): KVStorageServiceProvider.KVStorage {
        return create(name, false)
    }

    override fun create(name: String, systemLog: Boolean): KVStorageServiceProvider.KVStorage {
        ensureInitConfig()
        // Only exactly 2 selects MMKV. Any other value, e.g. 1 from the default config on Android
        // 10, falls through to SharedPreferences.
        return if (config.storageType == 2) {
            MmkvStorage(name, config.app.applicationContext, systemLog).also {
                StorageLogger.log(TAG, "create MmkvStorage: $name", systemLog)
            }
        } else {
            SharedPreferencesStorage(name, config.app.applicationContext, config.multiProcess, systemLog).also {
                StorageLogger.log(TAG, "create SharedPreferencesStorage: $name", systemLog)
            }
        }
    }
}
