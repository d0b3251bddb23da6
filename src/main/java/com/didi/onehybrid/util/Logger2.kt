package com.didi.onehybrid.util

/**
 * The container's internal log, written through the configured FusionLogger
 * (see com.didi.onehybrid.util.logger.Logger2).
 */
object Logger2 {

    /** The logger callers write to; the same object. */
    @JvmStatic
    val fusionLogger: Logger2
        get() = this

    @JvmStatic
    fun logInternal(tag: String, message: String) {
        com.didi.onehybrid.util.logger.Logger2.logInternal(tag, message)
    }
}
