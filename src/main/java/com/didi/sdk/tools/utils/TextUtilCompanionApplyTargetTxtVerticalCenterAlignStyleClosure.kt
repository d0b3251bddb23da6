/*
 * Stores symbolFontSizeInPx and, when invoked with a span and range, passes that value unconverted
 * to TextUtil.setVerticalCenterSpan and returns its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure(private val symbolFontSizeInPx: Float) :
        (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString,
                               startIndex: Int,
                               endIndex: Int): SpannableString {
        return TextUtil.setVerticalCenterSpan(
                srcSpanNoEmpty,
                startIndex,
                endIndex,
                symbolFontSizeInPx)
    }
}
