/*
 * Captures a font size and its isDp flag once, so callers can pass this as a (span, start, end)
 * function that applies TextUtil.setFontSizeSpan.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TextUtilCompanionApplyEnclosedInBracketsTxtFontSizeStyleClosure(private val symbolFontSize: Int, private val isDp: Boolean) :
        (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString,
                          startIndex: Int,
                          endIndex: Int): SpannableString {
        return TextUtil.setFontSizeSpan(srcSpanNoEmpty, startIndex, endIndex, symbolFontSize, isDp)
    }
}
