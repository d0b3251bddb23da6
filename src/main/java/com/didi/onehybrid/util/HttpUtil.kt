package com.didi.onehybrid.util

import java.net.HttpURLConnection

/**
 * Header helpers of the container's own HTTP requests.
 */
object HttpUtil {

    @JvmStatic
    fun addHeaders(conn: HttpURLConnection, headers: Map<String, String>) {
        headers.forEach { (name, value) -> conn.setRequestProperty(name, value) }
    }

    /** The response's headers, one value each (the last one); the status line is left out. */
    @JvmStatic
    fun generateHeadersMap(headerFields: Map<String?, List<String>>?): Map<String, String> {
        val out = HashMap<String, String>()
        headerFields?.forEach { (name, values) ->
            if (name != null && values.isNotEmpty()) out[name] = values.last()
        }
        return out
    }
}
