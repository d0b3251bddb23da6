package com.didi.sdk.tools.utils

import android.util.Base64

/**
 * Encodes a text for a request parameter: its UTF-8 bytes in URL-safe Base64 without padding.
 */
object StringCodec {

    fun encode(text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        return Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
