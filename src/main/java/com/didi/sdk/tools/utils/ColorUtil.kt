/*
 * Replaces the alpha byte of a packed ARGB color int; every alias routes to the float or int
 * routine, both clamping alpha to 0–255.
 */
package com.didi.sdk.tools.utils

class ColorUtil {
    companion object {

        /** Same as getColorWithAlpha. */
        fun getWithAlpha(color: Int, alpha: Float): Int = getColorWithAlpha(color, alpha)

        /** Same as getColorWithAlpha. */
        @JvmStatic
        fun withAlpha(color: Int, alpha: Float): Int = getColorWithAlpha(color, alpha)

        /**
         * Set Color Alpha
         *
         * @param alpha float [0,1]
         */
        @JvmStatic
        fun getColorWithAlpha(color: Int, alpha: Float): Int {
            // Scales and truncates, then clamps: 0.5 gives 127, 1.5 gives 255, and negatives give
            // 0.
            val alphaInt = Math.min(255, Math.max(0, (alpha * 255).toInt()))
            // Infix calls run left to right, so the shifted alpha is ORed onto the RGB bits and
            // the old alpha is dropped.
            return alphaInt shl 24 or (color and 0x00ffffff)
        }

        /**
         * Set Color Alpha
         *
         * @param alpha int [0,255]
         */
        @JvmStatic
        fun getColorWithAlphaInt(color: Int, alpha: Int): Int {
            val alphaInt = Math.min(255, Math.max(0, alpha))
            return alphaInt shl 24 or (color and 0x00ffffff)
        }
    }

    /**
     * As a member extension, this is callable only with a ColorUtil instance in scope as receiver.
     */
    fun Int.getWithAlpha(alpha: Float): Int {
        return getColorWithAlpha(this, alpha)
    }

    fun Int.getWithAlphaInt(alpha: Int): Int {
        return getColorWithAlphaInt(this, alpha)
    }
}
