/*
 * Shared loader helpers: time-unit conversion, a close-after-use wrapper, an xxHash64 digest of a
 * stream, and four reporters. Each reporter builds a string map tagged by an "event" value and
 * passes it to a LoadReporter under SoLoader.reportKey on its own GlobalScope coroutine. Reporters
 * do nothing when the reporter is null, and reports from consecutive calls may arrive out of call
 * order.
 */
package com.didi.tools.ultron.loader.util

import com.didi.tools.ultron.loader.LoadReporter
import com.didi.tools.ultron.loader.SoLoader
import java.io.Closeable
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.jpountz.xxhash.XXHashFactory

/**
 * 将秒数转毫秒
 */
internal fun Long.secondsToMillis():Long = TimeUnit.SECONDS.toMillis(this)

/**
 * The conversion is done in Long and then narrowed with toInt, so 5 gives 5000.
 */
internal fun Int.secondsToMillisInt():Int = TimeUnit.SECONDS.toMillis(this.toLong()).toInt()

/**
 * Unlike use, close runs only when block returns normally; if block throws, the receiver stays
 * open and the exception propagates.
 */
internal inline fun <T : Closeable, R> T.useCloseable(block: (T) -> R):R{
    return block(this).also {
        this.close()
    }
}

/**
 * Reads the stream to its end, closes it and returns its xxHash64 (seed 0) as a decimal string.
 */
internal fun InputStream.computeStreamHash():String{
    return use { inStream ->
        val hasher = XXHashFactory.safeInstance().newStreamingHash64(0)
        val buffer = ByteArray(8192)
        while (true){
            // A read may fill less than the buffer, so only bytesRead bytes are hashed.
            val bytesRead = inStream.read(buffer)
            if (bytesRead == -1){
                break
            }
            hasher.update(buffer, 0, bytesRead)
        }
        inStream.close()
        // The hash value is a Long, so the string can be negative.
        hasher.value.toString()
    }
}

internal fun reportDownloadSoInfo(reporter: LoadReporter?, libraryName:String, costTime:Long,
                                  downloadStatus:String, retryCount:Int, throwable: Throwable?){
    reporter?.also { reporter ->
        GlobalScope.launch {
            val reportMap:MutableMap<String, String> = mutableMapOf(
                "event" to "download",
                "lib" to libraryName,
                "cost_time" to costTime.toString() + "ms",
                "download_status" to downloadStatus,
                "retry_count" to retryCount.toString()
            )
            // The "info" entry is added only when a throwable is given, using its message or, if
            // that is null, its toString.
            throwable?.run { reportMap["info"] = throwable.message?:throwable.toString() }
            reporter.report(SoLoader.reportKey, reportMap)
        }
    }
}

internal fun reportLoadFailure(reporter: LoadReporter?, libraryName: String, throwable: Throwable, processTime: Long){
    reporter?.also { reporter ->
        GlobalScope.launch {
            val reportMap = mapOf(
                "event" to "failure",
                "lib" to libraryName,
                "start" to processTime.toString(),
                "info" to (throwable.message?:throwable.toString())
            )
            reporter.report(SoLoader.reportKey, reportMap)
        }
    }
}

internal fun reportLoadSuccess(reporter: LoadReporter?, libraryName: String, processTime: Long, startTime: Long){
    reporter?.also { reporter ->
        GlobalScope.launch {
            val reportMap = mapOf(
                "event" to "success",
                "lib" to libraryName,
                "start" to processTime.toString(),
                "time" to (System.currentTimeMillis() - startTime).toString()
            )
            reporter.report(SoLoader.reportKey, reportMap)
        }
    }
}

internal fun reportLoadStart(reporter: LoadReporter?, libraryName: String, processTime: Long){
    reporter?.also { reporter ->
        GlobalScope.launch {
            val reportMap = mapOf(
                "event" to "start",
                "lib" to libraryName,
                "start" to processTime.toString()
            )
            reporter.report(SoLoader.reportKey, reportMap)
        }
    }
}

/**
 * Closes [closeable], ignoring any exception. Does nothing if [closeable] is null.
 */
internal fun <T : Closeable> closeQuietly(closeable: T?){
    if (closeable == null) return
    // Any Exception thrown by close is swallowed.
    try {
        closeable.close()
    } catch (e: Exception) {
    }
}

/**
 * The extension and this function would both compile to a static computeStreamHash(InputStream) in
 * the same file class, so this one gets a distinct JVM name.
 */
@JvmName("computeHashOf")
internal fun computeStreamHash(input: InputStream): String = input.computeStreamHash()
