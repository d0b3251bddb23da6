package com.didi.sdk.keyreport.tools

import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType
import com.didichuxing.foundation.net.rpc.http.annotation.Post
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.BodyParameter
import com.didichuxing.foundation.rpc.annotation.Path

/**
 * Car circle service: posting a comment on an event and giving or taking back a "great".
 * The request's fields are sent as a JSON body.
 */
interface RpcServiceCarCircle : RpcService {

    @Post
    @ContentType("application/json")
    @Path("/carcircle/comment/post")
    fun postExpComment(
        @BodyParameter("") request: ExpPostCommentRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    )

    @Post
    @ContentType("application/json")
    @Path("/carcircle/great/add")
    fun addExpGreat(
        @BodyParameter("") request: ExpGreatRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    )

    @Post
    @ContentType("application/json")
    @Path("/carcircle/great/del")
    fun delExpGreat(
        @BodyParameter("") request: ExpGreatRequest,
        callBack: RpcService.Callback<ExpPostCommentEntry>
    )
}
