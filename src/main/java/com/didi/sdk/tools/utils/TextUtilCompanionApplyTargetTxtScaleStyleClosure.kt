/*
 * Stores one scale factor; invoking it with a span and a start and end index returns the result of
 * TextUtil.setScaleSpan for that range and factor.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TextUtilCompanionApplyTargetTxtScaleStyleClosure(private val symbolScale: Float) :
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
