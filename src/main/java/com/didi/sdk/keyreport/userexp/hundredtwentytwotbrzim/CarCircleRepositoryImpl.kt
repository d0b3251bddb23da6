/*
 * Hands the three car-circle actions (posting an exp comment, adding an exp great, deleting one)
 * to the injected RpcServiceCarCircle, passing each request and callback through unchanged. It
 * keeps no state, so results and errors reach callers only through the callback the service is
 * given.
 */
package com.didi.sdk.keyreport.userexp.hundredtwentytwotbrzim

import com.didi.sdk.keyreport.tools.RpcServiceCarCircle
import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest
import com.didichuxing.foundation.rpc.RpcService

class CarCircleRepositoryImpl(private val rpcServiceCarCircle: RpcServiceCarCircle):CarCircleRepository {
    override fun postExpComment(
        request: ExpPostCommentRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    ) {
        rpcServiceCarCircle.postExpComment(request, callBack)
    }

    override fun addExpGreat(
        request: ExpGreatRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    ) {
        rpcServiceCarCircle.addExpGreat(request, callBack)
    }

    /**
     * Both great calls take an ExpGreatRequest and answer with ExpPostCommentEntry, the same type
     * postExpComment answers with.
     */
    override fun delExpGreat(
        request: ExpGreatRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    ) {
        rpcServiceCarCircle.delExpGreat(request, callBack)
    }

}
