package com.didi.onehybrid.util

import android.webkit.MimeTypeMap

/**
 * The mime type of a resource from its address's file extension.
 */
object MimeUtils {

    private val known = mapOf(
        "js" to "application/javascript", "css" to "text/css", "html" to "text/html", "htm" to "text/html",
        "json" to "application/json", "png" to "image/png", "jpg" to "image/jpeg", "jpeg" to "image/jpeg",
        "gif" to "image/gif", "webp" to "image/webp", "svg" to "image/svg+xml", "woff" to "font/woff",
        "woff2" to "font/woff2", "ttf" to "font/ttf"
    )

    @JvmStatic
    fun getExtension(url: String): String {
        val path = url.substringBefore('?').substringBefore('#')
        val name = path.substringAfterLast('/')
        return if (name.contains('.')) name.substringAfterLast('.').lowercase() else ""
    }

    /** The mime type, "" when the extension is unknown. */
    @JvmStatic
    fun getMimeType(url: String): String {
        val ext = getExtension(url)
        if (ext.isEmpty()) return ""
        return known[ext] ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: ""
    }

    /** Static resources the container may cache: scripts, styles, images and fonts. */
    @JvmStatic
    fun isCacheable(url: String): Boolean {
        val mime = getMimeType(url)
        return mime == "application/javascript" || mime == "text/css" || mime.startsWith("image/") || mime.startsWith("font/")
    }
}
