/*
 * Helpers for download code: URL strings parsed with java.net.URL, an atomic counter, a builder
 * that fills a BundleDownloadResult and passes it to a callback, and one handler that prints and
 * logs uncaught coroutine failures, which the getter and downloadContext both return.
 */
package com.didi.drn.download.pkg.utils

import com.didi.drn.download.pkg.model.BundleDownloadResult
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Starts at 0, so the first increment returns 1.
 */
internal val counter = AtomicInteger(0)

internal fun incrementCounter(): Int {
    return counter.incrementAndGet()
}

internal fun String.baseUrl(): String {
    val url = URL(this)
    return "${url.protocol}://${url.host}"
}

internal fun String.path(): String {
    val url = URL(this)
    return url.path
}

@Throws(MalformedURLException::class)
internal fun String.getFileNameFromUrl(): String {
    val url = URL(this)
    val path = url.path
    // An empty path, or one ending in '/', gives an empty name.
    return path.substring(path.lastIndexOf('/') + 1)
}

// Creates an empty result, lets [result] fill it, then hands it to this callback
internal fun ((BundleDownloadResult?) -> Unit).result(result: BundleDownloadResult.() -> Unit) {
    BundleDownloadResult().let {
        result(it)
        this(it)
    }
}

val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
    throwable.printStackTrace()
    DownloadLogger.error("--> throwable = $throwable")
}

val coroutineExceptionHandler: CoroutineExceptionHandler get() = exceptionHandler

internal fun getBaseUrl(url: String): String = url.baseUrl()

internal fun getUrlPath(url: String): String = url.path()

/** The context the downloads run in: failures are logged. */
fun downloadContext(): CoroutineExceptionHandler = exceptionHandler

internal fun nextCounter(): Int = incrementCounter()
