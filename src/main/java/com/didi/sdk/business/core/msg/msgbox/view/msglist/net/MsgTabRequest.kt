package com.didi.sdk.business.core.msg.msgbox.view.msglist.net

import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenter
import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Loads one page of a message tab through the IMsgData the message centre was set up with (the
 * backend list when none).
 */
class MsgTabRequest {

    interface Callback {
        fun onReceiveResponse(info: PagerInfo?)
        fun onReceiveError()
    }

    var callback: Callback? = null

    fun requestList(tabType: Int, pageNo: Int) {
        val msgData = MsgCenter.getConfig()?.msgData ?: MsgListData
        msgData.createData(tabType, pageNo, PAGE_SIZE, object : NetRequestCallback<PagerInfo> {
            override fun onReceiveResponse(tag: String?, response: PagerInfo?) {
                callback?.onReceiveResponse(response)
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                callback?.onReceiveError()
            }
        })
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
