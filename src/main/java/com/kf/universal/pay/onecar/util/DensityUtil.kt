package com.kf.universal.pay.onecar.util

/** Dp to pixels for the pay page's cards (the system display's density). */
object DensityUtil {

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.dpToPx()

    @JvmStatic
    fun dpToPxFloat(dp: Int): Float = dp.dpToPxFloat()
}
