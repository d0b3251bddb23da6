package com.didi.sdk.business.core.home.util

import android.net.Uri

/** Adds query parameters to a page url. */
class UrlBuilder(private val url: String) {

    private val params = LinkedHashMap<String, String>()

    fun addParam(key: String, value: String?): UrlBuilder {
        if (value != null) params[key] = value
        return this
    }

    fun build(): String {
        if (params.isEmpty()) return url
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        return builder.build().toString()
    }
}
