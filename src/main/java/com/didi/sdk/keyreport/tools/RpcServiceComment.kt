package com.didi.sdk.keyreport.tools

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.net.rpc.http.annotation.Get
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter

/**
 * Comment service of the user experience panel: the comments of an event and the comment box's
 * configuration.
 */
interface RpcServiceComment : RpcService {

    @Get
    @Path("/exp/comment/list")
    fun fetchCommentList(
        @QueryParameter("") params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentResult>
    )

    @Get
    @Path("/exp/comment/config")
    fun fetchCommentConfig(
        @QueryParameter("") params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentConfig>
    )
}
