/*
 * Binds one Float scale factor into a function that styles a chosen index range of a
 * SpannableString.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString
import kotlin.jvm.functions.Function3

/**
 * 缩放比例处理器
 */
public class ScaleSpanFn(
        private val symbolScale: Float) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * Hands the range and symbolScale to applyScale and returns that call's result as is.
     */
    public override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int,
                               endIndex: Int): SpannableString = srcSpanNoEmpty.applyScale(
            startIndex, endIndex, symbolScale)
}
