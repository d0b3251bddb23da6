/*
 * Defines an asynchronous paged message fetch for one tab, with the page delivered through a
 * network callback.
 */
package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

import com.didi.sdk.business.core.msg.api.model.PagerInfo
import com.didi.sdk.foundation.net.NetRequestCallback

interface IMsgData {

    fun createData(tabType: Int, pageNo: Int, pageSize: Int, callback: NetRequestCallback<PagerInfo>)
}
