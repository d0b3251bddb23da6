/*
 * Holds a single color int and applies it, as a three-argument function, to an index range of a
 * SpannableString.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString
import kotlin.jvm.functions.Function3

/**
 * <颜色处理器>
 */
public class ColorSpanFnAlt(
        private val color: Int) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * Forwards startIndex, endIndex and color to applyColor and returns what it gives back.
     */
    public override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int,
                               endIndex: Int): SpannableString = srcSpanNoEmpty.applyColor(startIndex,
            endIndex, color)
}
