/*
 * Holds a Float pixel font size and applies it, as a three-argument function, to an index range of
 * a SpannableString.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString
import kotlin.jvm.functions.Function3

/**
 * <字体大小的px处理器>
 */
public class SymbolSizePxSpanFnAlt(
        private val symbolFontSizeInPx: Float) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * Passes startIndex, endIndex and symbolFontSizeInPx to applySymbolSizePx and returns what it
     * gives back.
     */
    public override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int,
                               endIndex: Int): SpannableString = srcSpanNoEmpty.applySymbolSizePx(
            startIndex, endIndex, symbolFontSizeInPx)
}
