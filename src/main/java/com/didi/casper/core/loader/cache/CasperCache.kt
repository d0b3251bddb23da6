package com.didi.casper.core.loader.cache

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** Downloaded templates by url. */
object CasperCache {
    private val files = ConcurrentHashMap<String, File>()

    @JvmStatic
    fun contains(url: String): Boolean = files[url]?.exists() == true

    @JvmStatic
    fun get(url: String): File? = files[url]?.takeIf { it.exists() }

    @JvmStatic
    fun put(url: String, file: File) {
        files[url] = file
    }

    @JvmStatic
    fun clear() = files.clear()
}
