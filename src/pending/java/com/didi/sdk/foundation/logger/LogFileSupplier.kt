/*
 * Adapts a LogConfig into a Supplier that reads the configured file name from it on each get call.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.business.api.LogConfig
import com.didi.sdk.logging.util.Supplier

/**
 * 以Supplier的形式提供Log配置中的文件名
 *
 */

internal class LogFileSupplier<T>(private val config: LogConfig) : Supplier<String?> {

    override fun get(): String? {
        // The result may be null, which the nullable Supplier type passes through unchanged.
        return config.getFileName()
    }
}
