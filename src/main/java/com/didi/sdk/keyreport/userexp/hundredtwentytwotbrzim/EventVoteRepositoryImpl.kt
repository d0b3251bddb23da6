/*
 * Implements IBusinessFunction by passing the vote-detail params and callback straight to
 * RpcServiceEventVote, keeping no state, so the result reaches callers only through that callback.
 */
package com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim

import com.didi.sdk.keyreport.tools.RpcServiceEventVote
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService

class EventVoteRepositoryImpl(private val rpcServiceEventVote: RpcServiceEventVote) : IBusinessFunction {
    override fun fetchEventVoteDetail(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<EventVoteDetail>
    ) {
        rpcServiceEventVote.fetchEventVoteDetail(params, callBack)
    }

}
