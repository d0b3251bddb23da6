package com.didi.sdk.tools.utils

import java.io.Closeable

object CloseableUtil {
    /** Closes the stream, ignoring any failure; gives it back. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?): Closeable? = closeable.closeQuietly()
}
