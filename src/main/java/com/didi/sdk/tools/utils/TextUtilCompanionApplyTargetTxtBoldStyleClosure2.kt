/*
 * A stateless singleton with the same body as TextUtilCompanionApplyTargetTxtBoldStyleClosure,
 * forwarding each range to TextUtil.setBoldSpan and returning its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal object TextUtilCompanionApplyTargetTxtBoldStyleClosure2 : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(
            srcSpanNoEmpty: SpannableString,
            startIndex: Int,
            endIndex: Int): SpannableString {
        return TextUtil.setBoldSpan(srcSpanNoEmpty, startIndex, endIndex)
    }
}
