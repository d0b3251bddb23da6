/*
 * Sends an Omega event when a Bluetooth scan times out, carrying the collect type and the timeout
 * in seconds.
 */
package com.didi.sdk.business.core.safety.collect.util

import com.didi.sdk.business.api.OmegaTracker

object SafetyCollectOmegaUtil {

    /**
     * 蓝牙扫描超时
     */
    @JvmStatic
    fun hh_safety_collect_timeout_bt(collectType: Int, timeoutSecond: Long) {
        OmegaTracker.getInstance().trackEvent("hh_safety_collect_timeout_bt", mapOf(
            "collect_type" to collectType,
            "timeout_second" to timeoutSecond
        ))
    }
}
