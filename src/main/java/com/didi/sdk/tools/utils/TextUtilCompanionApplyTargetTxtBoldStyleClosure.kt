/*
 * A stateless singleton (span, start, end) function that returns the result of
 * TextUtil.setBoldSpan for the given range; it holds no settings.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal object TextUtilCompanionApplyTargetTxtBoldStyleClosure : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(
            srcSpanNoEmpty: SpannableString,
            startIndex: Int,
            endIndex: Int): SpannableString {
        return TextUtil.setBoldSpan(srcSpanNoEmpty, startIndex, endIndex)
    }
}
