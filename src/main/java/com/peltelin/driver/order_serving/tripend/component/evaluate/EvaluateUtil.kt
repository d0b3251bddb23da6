package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.didi.sdk.business.api.OmegaTracker

/**
 * 评价组件的埋点
 */
object EvaluateUtil {

    @JvmStatic
    fun trackEvaluateClick(stateEvaluate: Int) {
        OmegaTracker.getInstance().trackEvent("hh_tripfinish_evaluate_ck", mapOf<String, Any?>("state_evaluate" to stateEvaluate))
    }
}
