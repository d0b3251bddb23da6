/*
 * Holds a single Float scale and applies it, as a three-argument function, to an index range of a
 * SpannableString.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString
import kotlin.jvm.functions.Function3

/**
 * 缩放比例处理器
 */
public class ScaleSpanFnAlt(
        private val symbolScale: Float) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * Forwards startIndex, endIndex and symbolScale to applyScale and returns what it gives back.
     */
    public override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int,
                               endIndex: Int): SpannableString = srcSpanNoEmpty.applyScale(
            startIndex, endIndex, symbolScale)
}
