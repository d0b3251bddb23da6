package com.didi.onehybrid

import android.content.Context
import android.net.Uri

/**
 * The business side of the web container: which pages may use the bridge (white hosts).
 */
open class BusinessAgent(val context: Context) {

    open fun getWhiteHost(): List<String> = FusionEngine.config.whiteHosts

    /**
     * An url is white when its host is one of the white hosts or a sub-domain of one.
     */
    open fun isWhiteUrl(context: Context?, url: String): Boolean {
        if (context == null) return false
        val host = Uri.parse(url).host ?: return false
        return getWhiteHost().any { white -> host == white || host.endsWith(".$white") }
    }

    open fun refreshAppLocale(context: Context) {
    }

    open fun getName(): String? = null

    /** Whether the agent handles the url itself instead of the web view loading it. */
    open fun shouldOverrideUrl(context: Context, url: String): Boolean = false
}
