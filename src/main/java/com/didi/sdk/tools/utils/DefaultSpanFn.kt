package com.didi.sdk.tools.utils

import android.text.SpannableString
import kotlin.jvm.functions.Function3

/**
 * <默认样式处理器>
 */
public val DefaultSpanFn: Function3<SpannableString, Int, Int, SpannableString> = { srcSpanNoEmpty, startIndex, endIndex ->
    srcSpanNoEmpty.applyDefault(startIndex, endIndex)
}
