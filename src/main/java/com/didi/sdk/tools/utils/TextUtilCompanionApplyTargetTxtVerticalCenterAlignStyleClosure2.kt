/*
 * Does the same forwarding as TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure: the
 * stored symbolFontSizeInPx goes unchanged, with the span range, to
 * TextUtil.setVerticalCenterSpan.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure2(private val symbolFontSizeInPx: Float) :
        (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString,
                               startIndex: Int, endIndex: Int): SpannableString {
        return TextUtil.setVerticalCenterSpan(
                srcSpanNoEmpty,
                startIndex,
                endIndex,
                symbolFontSizeInPx)
    }
}
