package com.didi.onehybrid

/**
 * Settings the web container is started with; maxCacheSize bounds the in-memory resource cache
 * in bytes.
 */
class FusionConfig @JvmOverloads constructor(
    val maxCacheSize: Int = DEFAULT_MAX_CACHE_SIZE,
    val whiteHosts: List<String> = emptyList()
) {
    companion object {
        const val DEFAULT_MAX_CACHE_SIZE = 10 * 1024 * 1024
    }
}
