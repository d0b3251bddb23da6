/*
 * Holds one scale factor and acts as a (span, start, end) function; each call forwards the range
 * and symbolScale to TextUtil.setScaleSpan and returns its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TextUtilCompanionApplyEnclosedInBracketsTxtScaleStyleClosure(private val symbolScale: Float) :
        (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString,
                       startIndex: Int,
                       endIndex: Int): SpannableString {
        return TextUtil.setScaleSpan(
                srcSpanNoEmpty,
                startIndex,
                endIndex,
                symbolScale)
    }
}
