/*
 * Declares one call that fetches an EventVoteDetail from a string-keyed params map and reports
 * through an RpcService callback.
 */
package com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService

interface IBusinessFunction  {
    fun fetchEventVoteDetail(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<EventVoteDetail>
    )
}
