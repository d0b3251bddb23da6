package com.didi.sdk.keyreport.userexp.entry

/** The comments of an event as the comment service lists them. */
data class ExpCommentResult(
    var errno: Int = 0,
    var errmsg: String? = null,
    var comments: List<ExpComment>? = null
)

/** One comment of the list. */
data class ExpComment(var commentId: String? = null, var content: String? = null, var greatNum: Int = 0)
