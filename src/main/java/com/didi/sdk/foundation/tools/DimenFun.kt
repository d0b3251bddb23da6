package com.didi.sdk.foundation.tools

import androidx.annotation.DimenRes

/** A dimension resource in whole pixels. */
fun dimenPixelSize(@DimenRes resId: Int): Int = ResourceUtils.getDimensionPixelSize(resId)
