package com.didi.onehybrid.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import com.didi.onehybrid.FusionEngine

/**
 * Debug-build check and small url helpers of the web container.
 */
object AppDebugUtil {

    /** Whether the app is debuggable (the engine's application; false before init). */
    @JvmStatic
    fun isDebug(): Boolean {
        val app = FusionEngine.getApplication() ?: return false
        return isDebug(app)
    }

    @JvmStatic
    fun isDebug(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Splits an url at the first '?' into (the part before, the query without '#fragment'). */
    @JvmStatic
    fun splitUrl(url: String): Pair<String, String?> {
        val index = url.indexOf('?')
        if (index < 0) return Pair(url, null)
        var query = url.substring(index + 1)
        val hash = query.indexOf('#')
        if (hash >= 0) query = query.substring(0, hash)
        return Pair(url.substring(0, index), query)
    }

    /** Parses a query "a=1&b=2" into a map, decoding each name and value. */
    @JvmStatic
    fun parseParams(query: String?): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        if (query.isNullOrEmpty()) return params
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val name = if (eq < 0) pair else pair.substring(0, eq)
            val value = if (eq < 0) "" else pair.substring(eq + 1)
            params[Uri.decode(name)] = Uri.decode(value)
        }
        return params
    }
}
