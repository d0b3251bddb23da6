package com.facebook.drawable.base

/**
 * A class which can be used to clear various caches/pools associated with it
 */
interface DrawableWithCaches {
    /** Drop any cached properties or pools */
    fun dropCaches()
}
