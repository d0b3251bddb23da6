package com.didi.sdk.business.core.msg.msgbox.view.msglist.net

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.IMsgData
import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * The message list from the driver backend (dGetMsgList), used when the app configured no
 * IMsgData of its own.
 */
object MsgListData : IMsgData {

    override fun createData(tabType: Int, pageNo: Int, pageSize: Int, callback: NetRequestCallback<PagerInfo>) {
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.getInstance().getBaseUrl())
            .path("dGetMsgList")
            .param("tab_type", tabType)
            .param("page_no", pageNo)
            .param("page_size", pageSize)
            .commonParams(ApiConfig.getInstance().commonParams())
            .build()
        NetEngine.getInstance().send(request, callback)
    }
}
