/*
 * Stores one color; invoking it with a span and start and end indices returns what
 * TextUtil.setHighLightSpan produces for that range.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TextUtilCompanionApplyTargetTxtHighLightStyleClosure(private val color: Int) :
        (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString,
                           startIndex: Int,
                           endIndex: Int): SpannableString {
        return TextUtil.setHighLightSpan(srcSpanNoEmpty, startIndex, endIndex, color)
    }
}
