/*
 * Binds one color int into a function that styles a chosen index range of a SpannableString.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString
import kotlin.jvm.functions.Function3

/**
 * <颜色处理器>
 */
public class ColorSpanFn(
        private val color: Int) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * Passes the range and the stored color to applyColor and returns that call's result
     * unchanged.
     */
    public override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int,
                               endIndex: Int): SpannableString = srcSpanNoEmpty.applyColor(
            startIndex, endIndex, color)
}
