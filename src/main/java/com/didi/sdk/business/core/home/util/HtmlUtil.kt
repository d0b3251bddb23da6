package com.didi.sdk.business.core.home.util

import androidx.core.text.HtmlCompat

/** Server texts in HTML. */
object HtmlUtil {

    /** The styled text of html; empty for null or empty html. */
    @JvmStatic
    fun fromHtml(html: String?): CharSequence =
        if (html.isNullOrEmpty()) "" else HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
