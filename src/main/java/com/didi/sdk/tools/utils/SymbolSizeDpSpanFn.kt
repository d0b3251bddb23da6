/*
 * Binds an Int font size and its isDp unit flag into a function that styles an index range of a
 * SpannableString.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString
import kotlin.jvm.functions.Function3

/**
 * <字体大小的dp处理器>
 */
public class SymbolSizeDpSpanFn(
        private val symbolFontSize: Int, private val isDp: Boolean) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * Both stored values go, with the range, to applySymbolSizeDp, whose result is returned
     * directly.
     */
    public override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int,
                               endIndex: Int): SpannableString = srcSpanNoEmpty.applySymbolSizeDp(
            startIndex, endIndex, symbolFontSize, isDp)
}
