package com.didi.sdk.keyreport.tools

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.net.rpc.http.annotation.Get
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter

/**
 * Vote service of a reported traffic event: the vote counts of one event.
 */
interface RpcServiceEventVote : RpcService {

    @Get
    @Path("/event/vote/detail")
    fun fetchEventVoteDetail(
        @QueryParameter("") params: HashMap<String, Any>,
        callBack: RpcService.Callback<EventVoteDetail>
    )
}
