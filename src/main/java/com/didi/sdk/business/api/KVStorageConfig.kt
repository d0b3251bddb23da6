package com.didi.sdk.business.api

import android.app.Application

/**
 * How the foundation's key-value stores are made: in which app, with debug logging or not, as
 * SharedPreferences (storageType 1) or MMKV (2), and whether SharedPreferences are opened for
 * several processes.
 */
data class KVStorageConfig(
    val app: Application,
    val isDebug: Boolean,
    val storageType: Int,
    val multiProcess: Boolean
)
