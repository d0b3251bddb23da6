package com.didi.tools.performance.hook.utils

/** The report flags' store: the hook's preferences file. */
object PrefStore {
    @JvmStatic
    fun getInstance(): SpUtils = SpUtils.instance
}
