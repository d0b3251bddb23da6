package com.didi.sdk.foundation.hybrid.model

import android.net.Uri

/** What the web container reads from a page url. */
object HybridModel {

    /** The url's query parameters (the first value of a repeated one); empty when the url has none. */
    @JvmStatic
    fun paramsOf(url: String?): Map<String, String> {
        val uri = Uri.parse(url ?: return emptyMap())
        if (uri.isOpaque) return emptyMap()
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
    }
}
