/*
 * Helpers used by the loader to close resources, convert seconds to milliseconds, hash a stream
 * with 64-bit xxHash, and send load and download events to an optional Reporter. Each report
 * function does nothing when the reporter is null. Otherwise it builds a map of string fields and
 * passes it to report with ReportEvent.event(), inside a coroutine launched on GlobalScope, so the
 * caller returns without waiting for the report.
 */
package com.didi.tools.ultron.loader.util

import com.didi.tools.ultron.loader.ReportEvent
import com.didi.tools.ultron.loader.Reporter
import java.io.Closeable
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.jpountz.xxhash.XXHashFactory

/**
 * close runs only after block returns normally; if block throws, the exception propagates and
 * close is not called.
 */
internal inline fun <T : Closeable, R> T.runAutoClose(block: T.() -> R): R {
    val result = block()
    close()
    return result
}

/**
 * A null receiver returns at once, and any Exception from close is swallowed, so callers cannot
 * tell whether closing failed.
 */
internal fun <T : Closeable> T?.closeQuietly() {
    if (this == null) {
        return
    }
    try {
        this.close()
    } catch (ex: Exception) {
    }
}

// Treats the value as seconds and converts it to milliseconds.
internal val Long.s: Long
    get() = TimeUnit.SECONDS.toMillis(this)

// Treats the value as seconds and converts it to milliseconds.
internal val Int.s: Int
    get() = TimeUnit.SECONDS.toMillis(this.toLong()).toInt()

/**
 * Feeds the stream in 8192-byte chunks to a streaming hash seeded with 0 and returns the 64-bit
 * value as a signed decimal string; use closes the stream even if reading throws.
 */
internal fun InputStream.getFileHashByXxHash(): String {
    return use {
        val factory = XXHashFactory.safeInstance()
        val hash64 = factory.newStreamingHash64(0)
        val buf = ByteArray(8192)
        var len: Int
        while (it.read(buf).also { len = it } != -1) {
            hash64.update(buf, 0, len)
        }
        it.close()
        hash64.value.toString()
    }
}


internal fun reportLoadStart(reporter: Reporter?, libraryName: String, processTime: Long) {
    reporter?.run {
        GlobalScope.launch {
            mapOf(
                "event" to "start",
                "lib" to libraryName,
                "start" to "$processTime"
            ).run {
                report(ReportEvent.event(), this)
            }
        }
    }
}

/**
 * info holds the throwable's message, or its toString when the message is null.
 */
internal fun reportLoadFailure(reporter: Reporter?, libraryName: String, throwable: Throwable, processTime: Long) {
    reporter?.run {
        GlobalScope.launch {
            mapOf(
                "event" to "failure",
                "lib" to libraryName,
                "start" to "$processTime",
                "info" to (throwable.message ?: "$throwable")
            ).run {
                report(ReportEvent.event(), this)
            }
        }
    }
}

/**
 * time is measured when the coroutine runs, so any delay before it starts is counted in the
 * elapsed milliseconds.
 */
internal fun reportLoadSuccess(reporter: Reporter?, libraryName: String, processTime: Long, startTime: Long) {
    reporter?.run {
        GlobalScope.launch {
            mapOf(
                "event" to "success",
                "lib" to libraryName,
                "start" to "$processTime",
                "time" to "${System.currentTimeMillis() - startTime}"
            ).run {
                report(ReportEvent.event(), this)
            }
        }
    }
}
/**
 * cost_time gets an "ms" suffix, and the map is mutable so info can be added only when a throwable
 * is given.
 */
internal fun reportDownloadSoInfo(reporter: Reporter?, libraryName: String, costTime: Long, downloadStatus: String, retryCount: Int, throwable: Throwable?) {
    reporter?.run {
        GlobalScope.launch {
            mutableMapOf(
                "event" to "download",
                "lib" to libraryName,
                "cost_time" to "${costTime}ms",
                "download_status" to downloadStatus,
                "retry_count" to "$retryCount"
            ).apply {
                if (throwable != null) {
                    set("info", throwable.message ?: "$throwable")
                }
            }.run {
                report(ReportEvent.event(), this)
            }
        }
    }
}
