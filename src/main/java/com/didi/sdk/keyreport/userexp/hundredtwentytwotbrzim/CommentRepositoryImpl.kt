/*
 * Implements CommentRepository by handing each params map and callback unchanged to the injected
 * RpcServiceComment. It holds no state and adds no checks, so key names and values must already
 * match what that service reads.
 */
package com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim

import com.didi.sdk.keyreport.tools.RpcServiceComment
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService

class CommentRepositoryImpl(private val rpcServiceComment: RpcServiceComment): CommentRepository {
    override fun fetchCommentList(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentResult>
    ) {
        rpcServiceComment.fetchCommentList(params, callBack)
    }

    override fun fetchCommentConfig(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentConfig>
    ) {
        rpcServiceComment.fetchCommentConfig(params, callBack)
    }

}
