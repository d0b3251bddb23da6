/*
 * Stores a font size with its isDp flag and, used as a (span, start, end) function, returns the
 * result of TextUtil.setFontSizeSpan for each range it is given.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TextUtilCompanionApplyTargetTxtFontSizeStyleClosure(private val symbolFontSize: Int, private val isDp: Boolean) :
        (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString,
                          startIndex: Int,
                          endIndex: Int): SpannableString {
        return TextUtil.setFontSizeSpan(srcSpanNoEmpty, startIndex, endIndex, symbolFontSize, isDp)
    }
}
