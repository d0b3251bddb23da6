package com.didi.sdk.foundation.core.audiorecorder.recorder

import com.didi.sdk.business.api.Apollo

/**
 * 行程结束后延长录音的开关
 */
object ExtendRecordControlApollo {

    private const val TOGGLE_NAME = "hh_driver_extend_record_toggle"

    fun isEnabled(): Boolean = Apollo.getInstance().isAllow(TOGGLE_NAME, false)

    fun isExtendRecordEnabled(): Boolean = isEnabled()
}
