/*
 * Requests time-picker data for order oid and routes the reply to block through
 * PsgStartTimeCallback.
 */
package com.didi.sdk.business.core.sfc.home.util.invite

import com.didi.sdk.business.core.sfc.home.api.SfcHomeApi
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse

/**
 * 获取psg端修改出发时间的参数
 */
internal suspend fun psgStartTimeCoroutine(
    oid: String, block: (SFCTimePickerResponse.Data?, String?) -> Unit
) {
    SfcHomeApi.getSfcTimePicker(oid, PsgStartTimeCallback(block))
}
