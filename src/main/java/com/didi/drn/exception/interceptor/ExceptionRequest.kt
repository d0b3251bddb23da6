package com.didi.drn.exception.interceptor

import com.didi.drn.performance.tracker.DRNPerformanceTracker
import org.json.JSONObject

/**
 * An error of a page for the exception interceptors: the exception, the page's tracker and extras
 * (e.g. "isFatal").
 */
class ExceptionRequest @JvmOverloads constructor(
    val exception: Exception,
    val tracker: DRNPerformanceTracker? = null,
    val ext: JSONObject? = null
) {
    fun isFatal(): Boolean = ext?.optBoolean("isFatal", false) ?: false
}
