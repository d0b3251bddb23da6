/*
 * Declares the two comment lookups, list and config, each taking a loose string-keyed params map
 * and answering through an RpcService callback rather than a return value.
 */
package com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService

interface CommentRepository {
    fun fetchCommentList(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentResult>
    )

    fun fetchCommentConfig(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentConfig>
    )
}
