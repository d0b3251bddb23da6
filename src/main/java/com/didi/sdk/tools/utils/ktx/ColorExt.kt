package com.didi.sdk.tools.utils.ktx

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colours of the app's resources. */
object ColorExt {
    @JvmStatic
    @ColorInt
    fun color(@ColorRes res: Int): Int = ContextCompat.getColor(getAppContext(), res)
}
