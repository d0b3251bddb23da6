package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.business.api.Apollo

/**
 * 录音触发类型过滤：Apollo开关下发的类型（逗号分隔）不触发录音变更
 */
object RecordTypeFilter {

    private const val TOGGLE_NAME = "hh_driver_record_type_filter"
    private const val PARAM_TYPES = "types"

    fun shouldFilter(type: String): Boolean {
        val toggle = Apollo.getInstance().getToggle(TOGGLE_NAME, false)
        if (toggle == null || !toggle.allow()) {
            return false
        }
        val types = toggle.experiment?.getParam(PARAM_TYPES, "") ?: ""
        return types.split(",").any { it.trim() == type }
    }
}
