package com.didi.onehybrid.util.pool

import java.util.concurrent.ConcurrentHashMap

/**
 * Parsed query parameters by url, so a request's query is parsed once.
 */
object UrlParamPool {
    @JvmField
    val cache: MutableMap<String, Map<String, String>?> = ConcurrentHashMap()
}
