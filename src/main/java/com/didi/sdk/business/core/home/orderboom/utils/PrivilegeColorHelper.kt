package com.didi.sdk.business.core.home.orderboom.utils

import android.graphics.Color
import androidx.annotation.ColorRes
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.tools.ResourceUtils

/**
 * The colours of a privilege card and its tags, as the backend gives them: a card's colour key
 * holds one or two colours ("#FFD9B8,#FFF1E1"), a tag its background colours. Colours that do not
 * parse fall back to the defaults.
 */
object PrivilegeColorHelper {

    /** The card's fill: the key's colours, else the default gradient. */
    fun getColor(colorKey: String?, defaultStart: String, defaultEnd: String): IntArray =
        parse(colorKey?.split(",")) ?: parse(listOf(defaultStart, defaultEnd)) ?: IntArray(0)

    /** The card's border: the key's first colour, else the colour resource. */
    fun getColor(colorKey: String?, @ColorRes defaultRes: Int): Int =
        parse(colorKey?.split(","))?.first() ?: ResourceUtils.getColor(defaultRes)

    /** A tag's fill: its background colours, else the default gradient. */
    fun getColor(tag: PrivilegeListResponse.PrivilegeData.TagText?, defaultStart: String, defaultEnd: String): IntArray =
        parse(tag?.bgColors) ?: parse(listOf(defaultStart, defaultEnd)) ?: IntArray(0)

    /** A tag's border: its first background colour, else the colour resource. */
    fun getColor(tag: PrivilegeListResponse.PrivilegeData.TagText?, @ColorRes defaultRes: Int): Int =
        parse(tag?.bgColors)?.first() ?: ResourceUtils.getColor(defaultRes)

    private fun parse(colors: List<String>?): IntArray? {
        val parsed = colors?.mapNotNull { c ->
            val text = c.trim()
            if (text.isEmpty()) null else runCatching { Color.parseColor(text) }.getOrNull()
        }
        // All or nothing: one bad colour means the backend's colours are not used.
        return if (parsed.isNullOrEmpty() || parsed.size != colors?.size) null else parsed.toIntArray()
    }
}
