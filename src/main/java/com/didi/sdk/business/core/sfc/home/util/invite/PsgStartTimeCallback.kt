/*
 * Turns a time-picker network reply into one call of block, after dismissing the shared loading
 * indicator on both the success and the error path.
 */
package com.didi.sdk.business.core.sfc.home.util.invite

import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 获取psg端出发时间弹窗信息的回调
 */
class PsgStartTimeCallback(private val block: (SFCTimePickerResponse.Data?, String?) -> Unit) :
    NetRequestCallback<SFCTimePickerResponse> {
    override fun onReceiveResponse(id: String?, result: SFCTimePickerResponse?) {
        LoadingHelper.getInstance().dismissLoading()
        // Only errno 0 succeeds; otherwise block gets null data plus errmsg, which is itself null
        // when the result is null.
        if (result != null && result.errno == 0) {
            block(result.data, null)
        } else {
            block(null, result?.errmsg)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingHelper.getInstance().dismissLoading()
        block(null, response?.errmsg)
    }
}
