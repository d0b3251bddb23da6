package com.didi.sdk.tools.utils

import java.io.Closeable

// Closes the receiver, ignoring any failure, and returns it
fun Closeable?.closeQuietly() = this?.apply {
    // Exceptions from close are swallowed; a null receiver returns null.
    runCatching<Unit> {
        close()
    }
}
