/*
 * Holds an Int font size plus the isDp flag and applies them, as a three-argument function, to a
 * SpannableString range.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString
import kotlin.jvm.functions.Function3

/**
 * <字体大小的dp处理器>
 */
public class SymbolSizeDpSpanFnAlt(
        private val symbolFontSize: Int, private val isDp: Boolean) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * Forwards the range, symbolFontSize and isDp to applySymbolSizeDp and returns what it gives
     * back.
     */
    public override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int,
                               endIndex: Int): SpannableString = srcSpanNoEmpty.applySymbolSizeDp(
            startIndex, endIndex, symbolFontSize, isDp)
}
