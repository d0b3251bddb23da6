package com.didi.sdk.tools.utils

/**
 *
 *  防止用户快速点击的工具类
 */
class DoubleClickUtil {
    companion object {
        private var sLastClickTime: Long = 0
        private const val CONSTANT_1000 = 1000

        @JvmStatic
        fun isFastDoubleClick(): Boolean = isFastDoubleClick(CONSTANT_1000)

        /** Same as isFastDoubleClick(): a click within a second of the last accepted one. */
        @JvmStatic
        fun isFastClick(): Boolean = isFastDoubleClick(CONSTANT_1000)

        /** Same as isFastDoubleClick(): a click within a second of the last accepted one. */
        @JvmStatic
        fun isDoubleClick(): Boolean = isFastDoubleClick(CONSTANT_1000)

        @JvmStatic
        fun isFastDoubleClick(timeLength: Int): Boolean {
            val time = System.currentTimeMillis()
            val timeD = time - sLastClickTime
            // A gap of 0 ms or a negative gap from a clock change does not count as fast, so the
            // click passes and resets the mark.
            if (timeD in 1 until timeLength) {
                return true
            }
            // The mark only moves on accepted clicks, so steady tapping under the window keeps
            // being rejected.
            sLastClickTime = time
            return false
        }
    }
}
