package com.didi.drn.datamodel

import com.didi.drn.api.core.DRNContainer
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.performance.tracker.DRNPerformanceTracker
import org.json.JSONObject

/**
 * One page's instance request: the config it was opened with, the config actually loaded (an
 * offline copy, or the same), its state and who hears about it.
 */
class DRNInstanceInfo(
    val originConfig: DRNInstanceConfig,
    val config: DRNInstanceConfig,
    var state: DRNInstanceState,
    val performanceListener: DRNPerformanceTracker?,
    val engineListener: DRNContainer?,
    val statusExt: JSONObject?
)
