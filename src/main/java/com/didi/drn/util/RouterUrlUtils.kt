package com.didi.drn.util

/**
 * The url helpers the DRN router calls, over this package's url functions.
 */
object UrlUtils {

    /** An address split at its first '?': the part before it and the query after it. */
    class UrlParts(private val base: String, private val query: String) {
        fun base(): String = base
        fun query(): String = query

        /** The offline package of a bundle address: its file name without the extension. */
        val pkgName: String
            get() = base.substringAfterLast('/').substringBefore('.')
    }

    @JvmStatic
    fun isHttpPath(url: String): Boolean = com.didi.drn.util.isHttpPath(url)

    /** A drn:// address of the DRN router. */
    @JvmStatic
    fun isDrnUrl(url: String): Boolean = isDrnSchemePath(url)

    @JvmStatic
    fun urlSplit(url: String): UrlParts {
        val (base, query) = com.didi.drn.util.urlSplit(url)
        return UrlParts(base, query)
    }

    @JvmStatic
    fun parseQuery(query: String): Map<String, String> = urlQuerySplit(query)

    @JvmStatic
    fun urlDecode(value: String): String = com.didi.drn.util.urlDecode(value)
}
