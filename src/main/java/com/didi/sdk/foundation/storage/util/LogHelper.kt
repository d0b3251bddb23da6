/*
 * Routes storage log messages either to Logger2 or to the Android system log, chosen per call by
 * systemLog.
 */
package com.didi.sdk.foundation.storage.util

import android.util.Log
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.storage.core.config.StorageInitializer

object LogHelper {

    fun d(tag: String, msg: String, systemLog: Boolean) {
        if (!systemLog) {
            Logger2.instance.info("$tag $msg")
            return
        }

        // System-log messages sent before StorageInitializer reports initialized are dropped
        // silently, not queued or redirected to Logger2.
        if (StorageInitializer.instance.initialized) {
            Log.d(tag, msg)
        }
    }

    fun e(tag: String, msg: String, throwable: Throwable?, systemLog: Boolean) {
        if (!systemLog) {
            Logger2.instance.error(tag, msg, throwable)
            return
        }
        if (StorageInitializer.instance.initialized) {
            Log.e(tag, msg, throwable)
        }
    }
}
